/*
 * Sends the captcha and phone-binding requests through a UserService made by RestService. Each
 * method copies the token and user id from TokenInfo into a request body, together with the
 * entered values. It then subscribes through RestService.ApiSubscribe with a BaseObserver that
 * holds the current view and, on success, calls waitCaptcha or bindOnSuccess on it. onViewAttached
 * sets the view and onViewDetached clears it.
 */
package com.dallelin.shepaiiot.ViewPresenter.Home;

import com.dallelin.shepaiiot.APIModel.Common.BaseResult;
import com.dallelin.shepaiiot.APIModel.Common.TokenInfo;
import com.dallelin.shepaiiot.APIModel.User.CaptchaBody;
import com.dallelin.shepaiiot.APIModel.User.CaptchaInfo;
import com.dallelin.shepaiiot.APIService.UserService;
import com.dallelin.shepaiiot.base.BaseObserver;
import com.dallelin.shepaiiot.base.BasePresenter;
import com.dallelin.shepaiiot.base.RestService;

public class BindPhonePresenter implements BindPhoneContract.Presenter, BasePresenter<BindPhoneContract.View> {
    private BindPhoneContract.View view;
    private UserService service;

    public BindPhonePresenter() {
        service = RestService.createService(UserService.class);
    }

    @Override
    public void getCaptcha(TokenInfo tokenInfo, String phone) {
        CaptchaBody body = new CaptchaBody();
        body.setToken(tokenInfo.getToken());
        body.setUserId(tokenInfo.getUserId());
        body.setPhone(phone);

        // The observer takes the view as it is at call time and hands it to the success callback
        // as v.
        RestService.ApiSubscribe(service.captcha(body), new BaseObserver<BaseResult, BindPhoneContract.View>(view, (result, v) -> {
            v.waitCaptcha();
        }));
    }

    @Override
    public void bindPhone(TokenInfo tokenInfo, String phone, String captcha) {
        CaptchaInfo info = new CaptchaInfo();
        info.setUserId(tokenInfo.getUserId());
        info.setToken(tokenInfo.getToken());
        info.setPhone(phone);
        info.setCaptcha(captcha);

        // On success the submitted number is passed back, so the activity can return it as its
        // result.
        RestService.ApiSubscribe(service.bindPhone(info), new BaseObserver<BaseResult, BindPhoneContract.View>(false, view, (result, v) -> {
            v.bindOnSuccess(phone);
        }));
    }

    @Override
    public void onDestroyed() {

    }

    @Override
    public void onViewDetached() {
        // After detach, requests started later pass a null view to BaseObserver.
        view = null;
    }

    @Override
    public void onViewAttached(BindPhoneContract.View _view) {
        view = _view;
    }
}
