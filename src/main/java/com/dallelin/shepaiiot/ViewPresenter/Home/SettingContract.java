/*
 * Declares the calls between the settings screen and its presenter. The presenter fetches
 * settings, changes the password, toggles power and saves user info, each with the caller's token,
 * and the View receives the matching results.
 */
package com.dallelin.shepaiiot.ViewPresenter.Home;

import com.dallelin.shepaiiot.APIModel.Common.TokenInfo;
import com.dallelin.shepaiiot.APIModel.User.UserFullInfo;
import com.dallelin.shepaiiot.base.BaseView;

public interface SettingContract {
    interface View extends BaseView {
        void loadInfo(UserFullInfo userFullInfo);
        void passwordRefresh(String password);
        void powerOnOffSuccess();
        void saveOnSuccess();
    }

    interface Presenter {
        void getSettings(TokenInfo tokenInfo);
        void updatePassword(TokenInfo tokenInfo, String oldPwd, String newPwd);
        /**
         * The settings screen passes its shutdown flag as isOff.
         */
        void oneTouch(TokenInfo tokenInfo, boolean isOff);
        void saveUserInfo(UserFullInfo userFullInfo, TokenInfo tokenInfo);
    }
}
