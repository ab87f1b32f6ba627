/*
 * Turns settings actions into REST calls and reports results to the attached SettingContract.View.
 * Each method builds a request body from the TokenInfo and subscribes the service call, either
 * through RestService.ApiSubscribe or its own scheduler chain. It hands a BaseObserver a callback
 * that receives the result and the view. The view field is set by onViewAttached and nulled by
 * onViewDetached, and each observer gets the value the field holds when its request starts.
 */
package com.dallelin.shepaiiot.ViewPresenter.Home;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import com.dallelin.shepaiiot.APIModel.Common.BaseResult;
import com.dallelin.shepaiiot.APIModel.Common.TokenInfo;
import com.dallelin.shepaiiot.APIModel.System.OneTouch;
import com.dallelin.shepaiiot.APIModel.System.PasswordInfo;
import com.dallelin.shepaiiot.APIModel.System.TOUPriceConfig;
import com.dallelin.shepaiiot.APIModel.User.UserFullInfo;
import com.dallelin.shepaiiot.APIService.SystemService;
import com.dallelin.shepaiiot.APIService.UserService;
import com.dallelin.shepaiiot.Util.MyApplication;
import com.dallelin.shepaiiot.base.BaseObserver;
import com.dallelin.shepaiiot.base.BasePresenter;
import com.dallelin.shepaiiot.base.RestService;

/**
 * SettingPresenter
 */
public class SettingPresenter implements SettingContract.Presenter,
        BasePresenter<SettingContract.View> {

    /**
     * Both services are created once per presenter and reused for every request.
     */
    private SystemService systemService = RestService.createService(SystemService.class);
    private UserService userService = RestService.createService(UserService.class);
    private SettingContract.View view;

    /**
     * Get user full info.
     *
     * @param token Token info.
     */
    @Override
    public void getSettings(TokenInfo token) {
        RestService.ApiSubscribe(userService.getFull(token), new BaseObserver<UserFullInfo, SettingContract.View>(view,
                (info, v) -> {
            v.loadInfo(info);
        }));
    }

    @Override
    public void onDestroyed() {

    }

    @Override
    public void onViewAttached(SettingContract.View view) {
        this.view = view;
    }

    @Override
    public void onViewDetached() {
        this.view = null;
    }

    /**
     * One touch.
     *
     * @param token Token info.
     * @param isOff Isoff.
     */
    @Override
    public void oneTouch(TokenInfo token, boolean isOff) {
        OneTouch touch = new OneTouch();
        touch.setUserId(token.getUserId());
        touch.setToken(token.getToken());
        // isOff true sends "off"; false sends "on".
        touch.setOnOff(isOff ? "off" : "on");
        RestService.ApiSubscribe(systemService.oneTouch(touch), new BaseObserver<BaseResult, SettingContract.View>(false, view,
                (t, v) -> {
            v.powerOnOffSuccess();
        }));
    }

    @Override
    public void saveUserInfo(UserFullInfo userFull, TokenInfo token) {
        TOUPriceConfig touPrice = new TOUPriceConfig();
        // touPrice is passed to MyApplication.beanTransalte together with userFull before its
        // token is set, so the setToken call below decides that field.
        MyApplication.beanTransalte(userFull, touPrice);
        touPrice.setToken(token.getToken());
        // merge subscribes to the save-user and TOU-config requests at the same time and sends
        // every item from either one to a single observer. The work runs on the io scheduler and
        // the callbacks on the main thread.
        Observable.merge(userService.saveUser(userFull), systemService.touConfig(touPrice))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).unsubscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<BaseResult, SettingContract.View>(false, view,
                        (t, v) -> { v.showSuccess(); v.saveOnSuccess(); }));
    }

    @Override
    public void updatePassword(TokenInfo token, String oldPassword, String newPassword) {
        PasswordInfo passwordInfo = new PasswordInfo();
        passwordInfo.setUserId(token.getUserId());
        passwordInfo.setToken(token.getToken());
        passwordInfo.setOldPassword(oldPassword);
        passwordInfo.setPassword(newPassword);
        RestService.ApiSubscribe(systemService.updatePassword(passwordInfo),
                new BaseObserver<BaseResult, SettingContract.View>(false, view,
                        (t, v) -> {
            // The view receives the new password string that was passed in, not a value from the
            // response.
            v.passwordRefresh(newPassword);
        }));
    }

}
