/*
 * Retrofit interface for subscriptions: list fetches one SubscribeInfo from an ApplianceBody,
 * listAll fetches a SubscribeList from the token data, and save and delete both post a
 * SubscribeInfo and return only a BaseResult.
 */
package com.dallelin.shepaiiot.APIService;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

import com.dallelin.shepaiiot.APIModel.Common.ApplianceBody;
import com.dallelin.shepaiiot.APIModel.Common.BaseResult;
import com.dallelin.shepaiiot.APIModel.Common.TokenInfo;
import com.dallelin.shepaiiot.APIModel.Subscribe.SubscribeInfo;
import com.dallelin.shepaiiot.APIModel.Subscribe.SubscribeList;

public interface SubscribeService {
    @POST("delSubscribe")
    Observable<BaseResult> delete(@Body SubscribeInfo body);

    @POST("setSubscribe")
    Observable<BaseResult> save(@Body SubscribeInfo body);

    @POST("subscribe")
    Observable<SubscribeInfo> list(@Body ApplianceBody body);

    @POST("subscribeList")
    Observable<SubscribeList> listAll(@Body TokenInfo body);
}
