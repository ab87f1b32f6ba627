/*
 * Turns HomeFragment requests into REST calls. Each method passes a service call to
 * RestService.ApiSubscribe along with a BaseObserver whose lambda maps the response and hands it
 * to the view. The four service proxies are created once per presenter when its fields are
 * initialised. The view field is set by onViewAttached and cleared by onViewDetached, and each
 * request captures whichever value it holds when the call is made.
 */
package com.dallelin.shepaiiot.ViewPresenter.Home;

import com.dallelin.shepaiiot.APIModel.Appliance.ApplianceCommand;
import com.dallelin.shepaiiot.APIModel.Common.TokenInfo;
import com.dallelin.shepaiiot.APIModel.Notice.MessageInfo;
import com.dallelin.shepaiiot.APIModel.System.SlideshowInfo;
import com.dallelin.shepaiiot.APIService.ApplianceService;
import com.dallelin.shepaiiot.APIService.NoticeService;
import com.dallelin.shepaiiot.APIService.SystemService;
import com.dallelin.shepaiiot.APIService.UserService;
import com.dallelin.shepaiiot.Util.MyApplication;
import com.dallelin.shepaiiot.base.BaseObserver;
import com.dallelin.shepaiiot.base.BasePresenter;
import com.dallelin.shepaiiot.base.RestService;

import java.util.ArrayList;
import java.util.List;

public class HomePresenter implements HomeContract.Presenter , BasePresenter<HomeContract.View> {

    /**
     * Null between onViewDetached and the next onViewAttached; a request started then passes null
     * into its BaseObserver.
     */
    private HomeContract.View view;
    private SystemService sysService= RestService.createService(SystemService.class);
    private UserService userService= RestService.createService(UserService.class);

    private NoticeService noticeService=RestService.createService(NoticeService.class);

    private ApplianceService applianceService=RestService.createService(ApplianceService.class);
    public HomePresenter(){
    }

    @Override
    public void onViewAttached(HomeContract.View view) {
        this.view=view;
    }

    @Override
    public void onViewDetached() {
        this.view=null;
    }

    @Override
    public void onDestroyed() {

    }

    @Override
    public void getSlideshow(TokenInfo token) {
        // Keeps only each slide's address, in server order.
        RestService.ApiSubscribe(sysService.listSlideshow(token),new BaseObserver<>(this.view, true, (slideshowInfo, view) -> {
            List<String> imgUrls=new ArrayList<>();
            for(SlideshowInfo.ImageUrl info:slideshowInfo.getList()){
                imgUrls.add(info.getAddress());
            }
            view.setSlideshow(imgUrls);
        }));
    }

    @Override
    public void powerOnOff(TokenInfo token, String pinCode, boolean isPowerOn,int index) {

        ApplianceCommand command=new ApplianceCommand();
        command.setUserId(token.getUserId());
        command.setToken(token.getToken());
        command.setPinCode(pinCode);
        // The command is the opposite of the current state: true sends "off", false sends "on".
        String instructionName=isPowerOn?"off":"on";
        command.setInstructionName(instructionName);
        command.setInstructionVal("");
        //默认为空
        command.setPatternName("");
        RestService.ApiSubscribe(applianceService.sendCommand(command),new BaseObserver<>(false,view,(baseResult, view) -> {
            // index is not used in the request; it is passed back so the view can tell which tile
            // was toggled.
            view.powerOnOffSuccess(index);
        }));
    }

    @Override
    public void getWeatherUrl(TokenInfo token) {
        RestService.ApiSubscribe(sysService.getWeather(token),new BaseObserver<>(this.view, true, (weatherInfo, view) -> {
            view.showWeather(weatherInfo.getWeatherUrl());
        }));
    }

    @Override
    public void listAppiance(TokenInfo token) {
        RestService.ApiSubscribe(userService.listAppliance(token),new BaseObserver<>(this.view, true, (list, view) -> {
            // Only the eqpInfoList part of the response reaches the view.
            view.showAppianceList(list.getEqpInfoList());
        }));
    }

    @Override
    public void getNotice(TokenInfo token) {
        RestService.ApiSubscribe(noticeService.list(token),new BaseObserver<>(this.view, (noticeInfo, view) -> {
            view.showNotice(noticeInfo.getMessageList());
        }));
    }

    @Override
    public void readNotice(TokenInfo token, int messageId) {
        MessageInfo info=new MessageInfo();
        MyApplication.beanTransalte(token,info);
        info.setMessageId(messageId);
        // The success callback is empty; nothing in the view changes after marking a notice read.
        RestService.ApiSubscribe(noticeService.read(info),new BaseObserver<>(this.view, (baseResult, view) -> {
        }));
    }
}
