/*
 * Retrofit interface for user accounts. init and token return a Call, which sends nothing until
 * execute or enqueue is called and so can run synchronously; the other methods return Observables
 * that send the request on subscribe.
 */
package com.dallelin.shepaiiot.APIService;

import io.reactivex.Observable;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import com.dallelin.shepaiiot.APIModel.Appliance.ApplianceList;
import com.dallelin.shepaiiot.APIModel.Common.BaseResult;
import com.dallelin.shepaiiot.APIModel.Common.TokenInfo;
import com.dallelin.shepaiiot.APIModel.Common.UserInfo;
import com.dallelin.shepaiiot.APIModel.User.CaptchaBody;
import com.dallelin.shepaiiot.APIModel.User.CaptchaInfo;
import com.dallelin.shepaiiot.APIModel.User.ShareCodeInfo;
import com.dallelin.shepaiiot.APIModel.User.UserFullInfo;
import com.dallelin.shepaiiot.Model.UserProfile;

public interface UserService {
    @GET("getNewUser")
    Call<UserInfo> init(@Query("type") String type);

    @POST("token")
    Call<TokenInfo> token(@Body UserProfile body);

    @POST("getCaptcha")
    Observable<BaseResult> captcha(@Body CaptchaBody body);

    @POST("bindPhone")
    Observable<BaseResult> bindPhone(@Body CaptchaInfo body);

    @POST("bindShare")
    Observable<BaseResult> shareInfo(@Body ShareCodeInfo body);

    /**
     * Pairs with saveUser: both use UserFullInfo, so a profile read here can be modified and
     * posted back.
     */
    @POST("personalInfo")
    Observable<UserFullInfo> getFull(@Body TokenInfo body);

    @POST("user")
    Observable<BaseResult> saveUser(@Body UserFullInfo body);

    @POST("userPrdEqList")
    Observable<ApplianceList> listAppliance(@Body TokenInfo body);
}
