/*
 * Retrofit interface for system settings and log upload. Most calls post a token-based body and
 * return an RxJava Observable, while the two log uploads use form and multipart encoding instead
 * of a single body.
 */
package com.dallelin.shepaiiot.APIService;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.Response;

import com.dallelin.shepaiiot.APIModel.Common.BaseResult;
import com.dallelin.shepaiiot.APIModel.Common.TokenInfo;
import com.dallelin.shepaiiot.APIModel.System.CustomerServiceInfo;
import com.dallelin.shepaiiot.APIModel.System.OneTouch;
import com.dallelin.shepaiiot.APIModel.System.PasswordInfo;
import com.dallelin.shepaiiot.APIModel.System.SlideshowInfo;
import com.dallelin.shepaiiot.APIModel.System.TOUPriceConfig;
import com.dallelin.shepaiiot.APIModel.System.WeatherInfo;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;

public interface SystemService {
    @POST("getBroadcastChart")
    Observable<SlideshowInfo> listSlideshow(@Body TokenInfo body);

    @POST("getPhone")
    Observable<CustomerServiceInfo> getCustomerService(@Body TokenInfo body);

    @POST("unlock")
    Observable<BaseResult> unlock(@Body PasswordInfo body);

    @POST("updatePassword")
    Observable<BaseResult> updatePassword(@Body PasswordInfo body);

    @POST("onOff")
    Observable<BaseResult> oneTouch(@Body OneTouch body);

    @POST("electricPrice")
    Observable<BaseResult> touConfig(@Body TOUPriceConfig body);

    @POST("weather")
    Observable<WeatherInfo> getWeather(@Body TokenInfo body);

    @FormUrlEncoded
    @POST("http://server.example/app/exceptionController/saveException")
    Observable<Response<Void>> uploadLogString(
            @Field("uuid") String id,
            @Field("exceptionContent") String exceptionContent
    );

    @Multipart
    @POST("uploadlog")
    Observable<BaseResult> uploadLogFile(@Part("id") RequestBody id, @Part MultipartBody.Part file);
}
