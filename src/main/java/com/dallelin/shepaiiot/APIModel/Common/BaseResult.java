/*
 * Base response type holding a describe text and an opResult string, both read through getters.
 */
package com.dallelin.shepaiiot.APIModel.Common;

public class BaseResult {
    /**
     * There are no setters, so subclasses and callers can only read these two fields.
     */
    private String describe;
    private String opResult;

    public String getDescribe() {
        return describe;
    }

    public String getOpResult() { return opResult; }
}
