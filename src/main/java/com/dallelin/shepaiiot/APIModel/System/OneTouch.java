/*
 * Request body for SystemService.oneTouch: the inherited token data plus an onOff value kept as a
 * string.
 */
package com.dallelin.shepaiiot.APIModel.System;

import com.dallelin.shepaiiot.APIModel.Common.TokenInfo;

public class OneTouch extends TokenInfo {
    private String onOff;

    public String getOnOff() {
        return onOff;
    }

    public void setOnOff(String value) {
        this.onOff = value;
    }
}
