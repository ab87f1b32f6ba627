/*
 * Retrofit interface for appliance endpoints: each method POSTs its body to a path relative to the
 * base URL and returns an RxJava Observable that sends the request when subscribed. The request
 * types chain: getPrdNo takes a PrdMacBody and yields a PrdNoBody, getPinCode takes that and
 * yields an ApplianceBody, and that is the body getInfo, getStatus, getPower and unBind accept.
 */
package com.dallelin.shepaiiot.APIService;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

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
    @POST("billStatistics")
    Observable<BillInfo> getBill(@Body BillBody body);

    @POST("bindEpq")
    Observable<BaseResult> bind(@Body BindEqBody body);

    @POST("controlInstruction")
    Observable<BaseResult> sendCommand(@Body ApplianceCommand body);

    @POST("eqpInfo")
    Observable<ApplianceInfo> getInfo(@Body ApplianceBody body);

    @POST("getEqpStatus")
    Observable<ApplianceStatusInfo> getStatus(@Body ApplianceBody body);

    @POST("getPinCode")
    Observable<ApplianceBody> getPinCode(@Body PrdNoBody body);

    @POST("getPrdNo")
    Observable<PrdNoBody> getPrdNo(@Body PrdMacBody body);

    @POST("powerRate")
    Observable<AppliancePower> getPower(@Body ApplianceBody body);

    /**
     * Shares BindEqBody with bind, so a field added to that type reaches both endpoints.
     */
    @POST("updateGroupName")
    Observable<BaseResult> updateAppliance(@Body BindEqBody body);

    @POST("unbindEpq")
    Observable<BaseResult> unBind(@Body ApplianceBody body);
}
