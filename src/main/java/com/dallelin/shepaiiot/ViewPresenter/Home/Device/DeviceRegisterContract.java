/*
 * Declares the two interfaces that the device registration screen and its presenter implement. The
 * presenter requests device info, pin codes, binding, unbinding, group name changes, the child
 * lock and product numbers, and the view callbacks receive each result.
 */
package com.dallelin.shepaiiot.ViewPresenter.Home.Device;

import com.dallelin.shepaiiot.APIModel.Appliance.ApplianceInfo;
import com.dallelin.shepaiiot.APIModel.Appliance.BindEqBody;
import com.dallelin.shepaiiot.APIModel.Common.TokenInfo;
import com.dallelin.shepaiiot.base.BaseView;

public interface DeviceRegisterContract {
    interface View extends BaseView {
        void loadInfo(ApplianceInfo info);
        void getPinCodeOnSuccess(String pinCode);
        void unBindOnSuccess();
        void bindOnSuccess();
        void updateOnsuccess();
        /**
         * Receives the negation of the flag that the failed babyLock call requested.
         */
        void babyLockOnFailure(boolean isLock);
    }
    interface Presenter {
        void getInfo(TokenInfo info, String pinCode);
        void getPinCode(TokenInfo info, String prdNo);
        void bindDevice(BindEqBody body);
        void unBindDevice(TokenInfo info,String pinCode);
        void updateGroupName(TokenInfo info,String pinCode, String groupName);
        void babyLock(TokenInfo info, String pinCode, boolean isOpen);
        void getPrdNo(TokenInfo info, String mac);
    }
}
