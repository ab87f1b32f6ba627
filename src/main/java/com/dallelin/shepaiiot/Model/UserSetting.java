/*
 * Adds lock-screen settings, a password string and an on/off flag, to the fields inherited from
 * UserFullInfo. The two are stored independently, so enabling the lock does not require a password
 * to be set.
 */
package com.dallelin.shepaiiot.Model;

import com.dallelin.shepaiiot.APIModel.User.UserFullInfo;

public class UserSetting extends UserFullInfo {
    private String lockScreenPassword;
    private boolean enableLockScreen;

    public String getLockScreenPassword() {
        return lockScreenPassword;
    }

    public boolean isEnableLockScreen() {
        return enableLockScreen;
    }

    public void setEnableLockScreen(boolean enableLockScreen) {
        this.enableLockScreen = enableLockScreen;
    }

    public void setLockScreenPassword(String lockScreenPassword) {
        this.lockScreenPassword = lockScreenPassword;
    }
}
