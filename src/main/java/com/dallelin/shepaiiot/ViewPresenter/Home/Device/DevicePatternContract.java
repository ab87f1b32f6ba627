/*
 * Defines the two sides of the device pattern screen. The view side has the methods the presenter
 * calls with device data, subscriptions and command results. The presenter side has the requests
 * the activity makes, each keyed by a token and the device's pincode.
 */
package com.dallelin.shepaiiot.ViewPresenter.Home.Device;

import com.dallelin.shepaiiot.APIModel.Appliance.AppliancePower;
import com.dallelin.shepaiiot.APIModel.Common.TokenInfo;
import com.dallelin.shepaiiot.APIModel.Subscribe.SubscribeDetail;
import com.dallelin.shepaiiot.Model.AppliancePatternInfo;
import com.dallelin.shepaiiot.base.BaseView;

import java.util.List;

public interface DevicePatternContract {
    interface View extends BaseView {
        void showEnvironmentInfo(AppliancePower appliancePower);

        void showPatternInfo(AppliancePower appliancePower);

        void showSubscribe(List<SubscribeDetail> list);

        void commandFailere(boolean isTemperature);

        void temperatureSuccess();

        void powerOnOffSuccess();
    }

    interface Presenter {
        void getEnvironmentInfo(TokenInfo token, String pincode);

        void getPatternInfo(TokenInfo token, String pincode);

        /**
         * The activity passes true for a dial change and false for a tab switch, matching how it
         * reads the flag in commandFailere.
         */
        void setPattern(TokenInfo token, String pincode, AppliancePatternInfo info, boolean isTmprCommand);

        void listSubscribe(TokenInfo token, String pincode);

        void powerOnOff(TokenInfo token, String pincode, boolean onoffState);
    }
}
