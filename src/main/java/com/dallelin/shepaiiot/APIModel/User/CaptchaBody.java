/*
 * Request body adding a phone number to the inherited token fields.
 */
package com.dallelin.shepaiiot.APIModel.User;

import com.dallelin.shepaiiot.APIModel.Common.TokenInfo;

public class CaptchaBody extends TokenInfo {
    private String phone;

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
