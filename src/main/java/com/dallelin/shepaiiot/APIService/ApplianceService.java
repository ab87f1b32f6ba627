package com.dallelin.shepaiiot.APIService;

import a.a.e_2;

import c.c.a_2;
import c.c.o;

import com.dallelin.shepaiiot.APIModel.Appliance.ApplianceCommand;
import com.dallelin.shepaiiot.APIModel.Appliance.ApplianceInfo;
import com.dallelin.shepaiiot.APIModel.Appliance.AppliancePower;
import com.dallelin.shepaiiot.APIModel.Appliance.ApplianceStatusInfo;
import com.dallelin.shepaiiot.APIModel.Appliance.BillBody;
import com.dallelin.shepaiiot.APIModel.Appliance.BillInfo;
import com.dallelin.shepaiiot.APIModel.Appliance.BindEqBody;
import com.dallelin.shepaiiot.APIModel.Appliance.PrdMacBody;
import com.dallelin.shepaiiot.APIModel.Appliance.PrdNoBody;
import com.dallelin.shepaiiot.APIModel.Common.ApplianceBody;
import com.dallelin.shepaiiot.APIModel.Common.BaseResult;

public interface ApplianceService {
    @o(a = "billStatistics")
    e_2<BillInfo> getBill(@a_2 BillBody body);

    /**
     * bind and updateAppliance take the same BindEqBody and differ only in path.
     */
    @o(a = "bindEpq")
    e_2<BaseResult> bind(@a_2 BindEqBody body);

    @o(a = "controlInstruction")
    e_2<BaseResult> sendCommand(@a_2 ApplianceCommand body);

    @o(a = "eqpInfo")
    e_2<ApplianceInfo> getInfo(@a_2 ApplianceBody body);

    @o(a = "getEqpStatus")
    e_2<ApplianceStatusInfo> getStatus(@a_2 ApplianceBody body);

    /**
     * getPrdNo turns a PrdMacBody into a PrdNoBody. This call takes that PrdNoBody and yields the
     * ApplianceBody whose pinCode the ApplianceBody calls use.
     */
    @o(a = "getPinCode")
    e_2<ApplianceBody> getPinCode(@a_2 PrdNoBody body);

    @o(a = "getPrdNo")
    e_2<PrdNoBody> getPrdNo(@a_2 PrdMacBody body);

    @o(a = "powerRate")
    e_2<AppliancePower> getPower(@a_2 ApplianceBody body);

    @o(a = "updateGroupName")
    e_2<BaseResult> updateAppliance(@a_2 BindEqBody body);

    @o(a = "unbindEpq")
    e_2<BaseResult> unBind(@a_2 ApplianceBody body);
}
