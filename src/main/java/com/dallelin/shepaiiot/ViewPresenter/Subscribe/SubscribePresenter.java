/*
 * Turns each contract request into a call on a SubscribeService made by RestService, and
 * subscribes to it through RestService.ApiSubscribe with a BaseObserver whose lambda forwards the
 * result to the matching view callback. Each observer gets the view field as it stands when the
 * request starts; onViewAttached and onViewDetached set and clear that field.
 */
package com.dallelin.shepaiiot.ViewPresenter.Subscribe;

import com.dallelin.shepaiiot.APIModel.Common.ApplianceBody;
import com.dallelin.shepaiiot.APIModel.Common.BaseResult;
import com.dallelin.shepaiiot.APIModel.Common.TokenInfo;
import com.dallelin.shepaiiot.APIModel.Subscribe.SubscribeInfo;
import com.dallelin.shepaiiot.APIModel.Subscribe.SubscribeList;
import com.dallelin.shepaiiot.APIService.SubscribeService;
import com.dallelin.shepaiiot.Util.MyApplication;
import com.dallelin.shepaiiot.base.BaseObserver;
import com.dallelin.shepaiiot.base.BasePresenter;
import com.dallelin.shepaiiot.base.RestService;

import io.reactivex.Observable;

public class SubscribePresenter implements SubscribeContract.Presenter, BasePresenter<SubscribeContract.View> {
    private SubscribeService service;
    private SubscribeContract.View view;

    /**
     * One service instance serves every request of this presenter.
     */
    public SubscribePresenter(){
        this.service = RestService.createService(SubscribeService.class);
    }

    @Override
    public void listData(TokenInfo token) {
        Observable<SubscribeList> observable = service.listAll(token);
        RestService.ApiSubscribe(observable, new BaseObserver<SubscribeList, SubscribeContract.View>(view, (resultData, mView) -> {
            mView.loadList(resultData.getSubscribeList());
        }));
    }

    @Override
    public void getData(TokenInfo token, String pinCode) {
        ApplianceBody body = MyApplication.getApplianceBody(token, pinCode);
        Observable<SubscribeInfo> observable = service.list(body);
        RestService.ApiSubscribe(observable, new BaseObserver<SubscribeInfo, SubscribeContract.View>(view, (SubscribeInfo resultData, SubscribeContract.View mView) -> {
            mView.loadData(resultData);
        }));
    }

    @Override
    public void save(SubscribeInfo subscribeInfo) {
        Observable<BaseResult> observable = service.save(subscribeInfo);
        // save and delete pass false as the first BaseObserver argument, unlike listData and
        // getData.
        RestService.ApiSubscribe(observable, new BaseObserver<BaseResult, SubscribeContract.View>(false, view, (resultData, mView) -> {
            mView.saveOnSuccess();
        }));
    }

    @Override
    public void delete(TokenInfo token, String pinCode, String subscribeKey) {
        // The delete request carries the user id and token copied from token, plus the pin code
        // and subscribe key; the same key is handed back to deleteOnSuccess.
        SubscribeInfo info = new SubscribeInfo();
        info.setUserId(token.getUserId());
        info.setToken(token.getToken());
        info.setPinCode(pinCode);
        info.setSubscribeKey(subscribeKey);

        Observable<BaseResult> observable = service.delete(info);
        RestService.ApiSubscribe(observable, new BaseObserver<BaseResult, SubscribeContract.View>(false, view, (resultData, mView) -> {
            mView.deleteOnSuccess(subscribeKey);
        }));
    }

    @Override
    public void onDestroyed() {

    }

    @Override
    public void onViewAttached(SubscribeContract.View view)
    {
        this.view = view;
    }

    @Override
    public void onViewDetached() {
        // Requests started after detach receive a null view.
        this.view = null;
    }
}
