/*
 * Request body pairing a phone number with the captcha typed for it, beside the inherited user id
 * and token.
 */
package com.dallelin.shepaiiot.APIModel.User;

import com.dallelin.shepaiiot.APIModel.Common.TokenInfo;

public class CaptchaInfo extends TokenInfo {
    private String phone;
    private String captcha;

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
