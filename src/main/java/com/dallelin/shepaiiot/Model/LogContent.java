/*
 * Holds a uuid string paired with exception text, with one getter and setter for each and no other
 * behaviour.
 */
package com.dallelin.shepaiiot.Model;

public class LogContent {
    String uuid;
    String exceptionContent;

    public String getExceptionContent() {
        return exceptionContent;
    }

    public String getUuId() {
        return uuid;
    }

    public void setExceptionContent(String exceptionContent) {
        this.exceptionContent = exceptionContent;
    }

    public void setUuId(String uuId) {
        this.uuid = uuId;
    }
}
