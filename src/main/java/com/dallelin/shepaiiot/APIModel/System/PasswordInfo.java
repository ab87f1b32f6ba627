/*
 * Request body holding a new and an old password beside the token fields; BaseObserverTest unlocks
 * with only the new one set.
 */
package com.dallelin.shepaiiot.APIModel.System;

import com.dallelin.shepaiiot.APIModel.Common.TokenInfo;

public class PasswordInfo extends TokenInfo {
    private String password;
    private String oldPassword;

    public void setOldPassword(String oldPassword) {
        this.oldPassword = oldPassword;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
