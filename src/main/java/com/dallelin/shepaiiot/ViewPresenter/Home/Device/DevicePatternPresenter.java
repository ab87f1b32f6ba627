/*
 * Sends appliance requests for a device's pattern screen and routes each reply to the attached
 * view. Every method builds a request from the user's token info and the device pin code, then
 * subscribes it through RestService.ApiSubscribe. Each request is paired with a BaseObserver that
 * holds the view captured at that moment and a callback that invokes one view method.
 * onViewAttached must run before any request, since the view field starts null and is copied into
 * each observer when the observer is built.
 */
package com.dallelin.shepaiiot.ViewPresenter.Home.Device;

import com.dallelin.shepaiiot.APIModel.Appliance.ApplianceCommand;
import com.dallelin.shepaiiot.APIModel.Appliance.AppliancePower;
import com.dallelin.shepaiiot.APIModel.Common.BaseResult;
import com.dallelin.shepaiiot.APIModel.Common.TokenInfo;
import com.dallelin.shepaiiot.APIModel.Subscribe.SubscribeInfo;
import com.dallelin.shepaiiot.APIService.ApplianceService;
import com.dallelin.shepaiiot.APIService.SubscribeService;
import com.dallelin.shepaiiot.Model.AppliancePatternInfo;
import com.dallelin.shepaiiot.Util.MyApplication;
import com.dallelin.shepaiiot.base.BaseObserver;
import com.dallelin.shepaiiot.base.BasePresenter;
import com.dallelin.shepaiiot.base.RestService;

public class DevicePatternPresenter implements DevicePatternContract.Presenter,BasePresenter<DevicePatternContract.View> {
    /**
     * Set by onViewAttached and cleared by onViewDetached; each request reads it once, when its
     * observer is created.
     */
    private DevicePatternContract.View view;
    private ApplianceService service = RestService.createService(ApplianceService.class);
    private SubscribeService subscribeService = RestService.createService(SubscribeService.class);
    @Override
    public void onDestroyed() {
        ;
    }

    @Override
    public void getPatternInfo(TokenInfo info,String pinCode) {
        // Same getPower request as getEnvironmentInfo; only the observer's constructor form and
        // the view method that receives the AppliancePower differ.
        RestService.ApiSubscribe(service.getPower(MyApplication.getApplianceBody(info,pinCode)),
                new BaseObserver<AppliancePower, DevicePatternContract.View>(view,
                (data, vi) -> {
                    vi.showPatternInfo(data);
                }));
    }

    @Override
    public void listSubscribe(TokenInfo info,String pinCode) {
        RestService.ApiSubscribe(subscribeService.list(MyApplication.getApplianceBody(info,pinCode)),
                new BaseObserver<SubscribeInfo, DevicePatternContract.View>(view,
                (data, vi) -> {
                    // Only the list inside the SubscribeInfo reply reaches the view.
                    vi.showSubscribe(data.getList());
                }));
    }

    /**
     * The callbacks use the view given to the observer at subscribe time, which stays set after
     * onViewDetached.
     */
    @Override
    public void setPattern(TokenInfo info,String pinCode,AppliancePatternInfo patternInfo,boolean isTemperature) {
        ApplianceCommand command = new ApplianceCommand();
        command.setUserId(info.getUserId());
        command.setToken(info.getToken());
        command.setPinCode(pinCode);
        command.setPatternName(patternInfo.getFullName());
        // The one pattern name listed here sends only the pattern name with no instruction; every
        // other pattern also sends a setTemperature instruction.
        switch (patternInfo.getFullName()){
            case "预约模式":
                break;
            default:
                command.setInstructionName("setTemperature");
                // The temperature becomes text through Double.toString, so a current temperature
                // of 26 is sent as "26.0".
                command.setInstructionVal(Double.toString(patternInfo.getCurrentTemperature()));
        }
        RestService.ApiSubscribe(service.sendCommand(command),
                new BaseObserver<BaseResult, DevicePatternContract.View>(false,view,
                        (data, vi) -> {
                            // A success reaches the view only for temperature changes, while a
                            // failure always reaches commandFailere with the same flag.
                            if(isTemperature){
                                vi.temperatureSuccess();
                            }
                        },(data,vi)->{vi.commandFailere(isTemperature);}));
    }

    @Override
    public void powerOnOff(TokenInfo info, String pinCode, boolean isOpen) {
        ApplianceCommand command = new ApplianceCommand();
        command.setUserId(info.getUserId());
        command.setToken(info.getToken());
        command.setPinCode(pinCode);
        // The instruction is the opposite of the flag: isOpen true sends "off" and false sends
        // "on", with value and pattern name left empty.
        command.setInstructionName(isOpen ? "off" : "on");
        command.setInstructionVal("");
        command.setPatternName("");

        RestService.ApiSubscribe(service.sendCommand(command),
                new BaseObserver<BaseResult, DevicePatternContract.View>(false,view,
                        (data, vi) -> {
                            vi.powerOnOffSuccess();
                        }));
    }

    @Override
    public void getEnvironmentInfo(TokenInfo info, String pinCode) {
        RestService.ApiSubscribe(service.getPower(MyApplication.getApplianceBody(info,pinCode)),
                new BaseObserver<AppliancePower, DevicePatternContract.View>(view, true,
                        (data, vi) -> {
                            vi.showEnvironmentInfo(data);
                        }));
    }

    @Override
    public void onViewAttached(DevicePatternContract.View view) {
        this.view = view;
    }

    @Override
    public void onViewDetached() {
        this.view = null;
    }
}
