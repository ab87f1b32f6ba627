/*
 * Reply carrying a subject and a content URL beside BaseResult's fields; with getters only, code
 * reads it but never fills it.
 */
package com.dallelin.shepaiiot.APIModel.Help;

import com.dallelin.shepaiiot.APIModel.Common.BaseResult;

public class HelpDetailInfo extends BaseResult {
    private String subject;
    private String contentUrl;

    public String getContentUrl() {
        return contentUrl;
    }

    public String getSubject() {
        return subject;
    }
}
