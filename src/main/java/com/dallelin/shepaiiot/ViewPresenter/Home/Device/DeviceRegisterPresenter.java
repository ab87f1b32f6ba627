/*
 * Issues the device registration screen's appliance requests and forwards each reply to the
 * attached view. Most methods build a request body from the user id, token and pin code or product
 * number, then hand it to RestService.ApiSubscribe. Each is paired with a BaseObserver that
 * captures the view current at call time. getPrdNo instead chains two requests itself, turning a
 * MAC address into a product number and that into a pin code, and reports through the same view
 * callback as getPinCode. The view field is null until onViewAttached and again after
 * onViewDetached.
 */
package com.dallelin.shepaiiot.ViewPresenter.Home.Device;

import io.reactivex.android.schedulers.AndroidSchedulers;

import com.dallelin.shepaiiot.APIModel.Appliance.ApplianceCommand;
import com.dallelin.shepaiiot.APIModel.Appliance.ApplianceInfo;
import com.dallelin.shepaiiot.APIModel.Appliance.BindEqBody;
import com.dallelin.shepaiiot.APIModel.Appliance.PrdMacBody;
import com.dallelin.shepaiiot.APIModel.Appliance.PrdNoBody;
import com.dallelin.shepaiiot.APIModel.Common.ApplianceBody;
import com.dallelin.shepaiiot.APIModel.Common.BaseResult;
import com.dallelin.shepaiiot.APIModel.Common.TokenInfo;
import com.dallelin.shepaiiot.APIService.ApplianceService;
import com.dallelin.shepaiiot.Util.MyApplication;
import com.dallelin.shepaiiot.base.BaseObserver;
import com.dallelin.shepaiiot.base.BasePresenter;
import com.dallelin.shepaiiot.base.RestService;

public class DeviceRegisterPresenter implements DeviceRegisterContract.Presenter,BasePresenter<DeviceRegisterContract.View> {
    private DeviceRegisterContract.View view;
    private ApplianceService service = RestService.createService(ApplianceService.class);

    @Override
    public void onDestroyed() {
        ;
    }

    @Override
    public void getInfo(TokenInfo info, String pinCode) {
        RestService.ApiSubscribe(service.getInfo(MyApplication.getApplianceBody(info,pinCode)),
                new BaseObserver<ApplianceInfo, DeviceRegisterContract.View>(view,
                (data, vi) -> {
                    vi.loadInfo(data);
                }));
    }

    @Override
    public void getPinCode(TokenInfo info, String prdNo) {
        final PrdNoBody body = new PrdNoBody();
        body.setUserId(info.getUserId());
        body.setToken(info.getToken());
        body.setPrdNo(prdNo);
        // The pin code inside the ApplianceBody reply goes to getPinCodeOnSuccess.
        RestService.ApiSubscribe(service.getPinCode(body),
                new BaseObserver<ApplianceBody, DeviceRegisterContract.View>(view,
                (data, vi) -> {
                    vi.getPinCodeOnSuccess(data.getPinCode());
                }));
    }

    @Override
    public void bindDevice(BindEqBody body) {
        RestService.ApiSubscribe(service.bind(body),
                new BaseObserver<BaseResult, DeviceRegisterContract.View>(false,view,
                (data, vi) -> {
                    vi.bindOnSuccess();
                }));
    }

    @Override
    public void unBindDevice(TokenInfo info, String pinCode) {
        RestService.ApiSubscribe(service.unBind(MyApplication.getApplianceBody(info,pinCode)),
                new BaseObserver<BaseResult, DeviceRegisterContract.View>(false,view,
                        (data, vi) -> {
                            vi.unBindOnSuccess();
                        }));
    }

    @Override
    public void updateGroupName(TokenInfo info, String pinCode, String groupName) {
        // Group name changes reuse the bind body type, filled with only user id, token, pin code
        // and the new name.
        BindEqBody body = new BindEqBody();
        body.setUserId(info.getUserId());
        body.setToken(info.getToken());
        body.setPinCode(pinCode);
        body.setGroupName(groupName);
        RestService.ApiSubscribe(service.updateAppliance(body),
                new BaseObserver<BaseResult, DeviceRegisterContract.View>(false,view,
                        (data, vi) -> {
                            // Two view calls follow a successful update: the screen-specific
                            // callback, then showSuccess.
                            vi.updateOnsuccess();
                            vi.showSuccess();
                        }));
    }

    @Override
    public void babyLock(TokenInfo info, String pinCode,boolean isOpen) {

        ApplianceCommand command = new ApplianceCommand();
        command.setUserId(info.getUserId());
        command.setToken(info.getToken());
        command.setPinCode(pinCode);
        command.setInstructionName("babyLock");
        // The lock flag travels as text: true sends "1" and false sends "0".
        command.setInstructionVal(Integer.toString(isOpen ? 1 : 0));
        command.setPatternName("");
        RestService.ApiSubscribe(service.sendCommand(command),
                new BaseObserver<BaseResult, DeviceRegisterContract.View>(false,view,
                        (data, vi) -> {}
                        ,(e,vi)->{
                            vi.babyLockOnFailure(!isOpen);
                        }));
    }

    @Override
    public void getPrdNo(TokenInfo info, String mac) {
        PrdMacBody macBody = new PrdMacBody();
        macBody.setUserId(info.getUserId());
        macBody.setToken(info.getToken());
        macBody.setMac(mac);
        // The product number lookup runs on the io scheduler, and the second observeOn(io) keeps
        // the flatMap step on io threads too.
        service.getPrdNo(macBody)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.schedulers.Schedulers.io())
                .flatMap(body->{
                    final PrdNoBody prdNoBody = new PrdNoBody();
                    prdNoBody.setUserId(info.getUserId());
                    prdNoBody.setToken(info.getToken());
                    prdNoBody.setPrdNo(body.getPrdNo());
                    return service.getPinCode(prdNoBody);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<ApplianceBody, DeviceRegisterContract.View>(view, (data, vi) -> {
                    vi.getPinCodeOnSuccess(data.getPinCode());
                }));
    }

    @Override
    public void onViewAttached(DeviceRegisterContract.View view) {
        this.view = view;
    }

    @Override
    public void onViewDetached() {
        this.view = null;
    }
}
