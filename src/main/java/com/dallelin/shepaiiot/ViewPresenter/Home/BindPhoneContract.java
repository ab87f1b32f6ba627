/*
 * Declares the phone-binding presenter and view pair: the presenter requests a captcha and submits
 * the binding, and the view is told to start its countdown or that binding succeeded.
 */
package com.dallelin.shepaiiot.ViewPresenter.Home;

import com.dallelin.shepaiiot.APIModel.Common.TokenInfo;
import com.dallelin.shepaiiot.base.BaseView;

public interface BindPhoneContract {
    interface Presenter {
        void getCaptcha(TokenInfo tokenInfo, String phone);

        void bindPhone(TokenInfo tokenInfo, String phone, String captcha);
    }

    interface View extends BaseView {
        void bindOnSuccess(String phone);
        void waitCaptcha();
    }
}
