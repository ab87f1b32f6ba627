package com.dallelin.shepaiiot.APIService;

import a.a.e_2;

import c.c.a_2;
import c.c.c_2;
import c.c.e;
import c.c.l;
import c.c.o;
import c.c.q;
import c.m;

import com.dallelin.shepaiiot.APIModel.Common.BaseResult;
import com.dallelin.shepaiiot.APIModel.Common.TokenInfo;
import com.dallelin.shepaiiot.APIModel.System.CustomerServiceInfo;
import com.dallelin.shepaiiot.APIModel.System.OneTouch;
import com.dallelin.shepaiiot.APIModel.System.PasswordInfo;
import com.dallelin.shepaiiot.APIModel.System.SlideshowInfo;
import com.dallelin.shepaiiot.APIModel.System.TOUPriceConfig;
import com.dallelin.shepaiiot.APIModel.System.WeatherInfo;

import okhttp3.ab;
import okhttp3.w;

public interface SystemService {
    @o(a = "getBroadcastChart")
    e_2<SlideshowInfo> listSlideshow(@a_2 TokenInfo body);

    @o(a = "getPhone")
    e_2<CustomerServiceInfo> getCustomerService(@a_2 TokenInfo body);

    /**
     * unlock and updatePassword send the same PasswordInfo type to different paths.
     */
    @o(a = "unlock")
    e_2<BaseResult> unlock(@a_2 PasswordInfo body);

    @o(a = "updatePassword")
    e_2<BaseResult> updatePassword(@a_2 PasswordInfo body);

    @o(a="onOff")
    e_2<BaseResult> oneTouch(@a_2 OneTouch body);

    @o(a = "electricPrice ")
    e_2<BaseResult> touConfig(@a_2 TOUPriceConfig body);

    @o(a = "weather")
    e_2<WeatherInfo> getWeather(@a_2 TokenInfo body);

    /**
     * This is the only absolute path in these interfaces. Unlike the other calls, it sends the two
     * named fields uuid and exceptionContent and takes no TokenInfo.
     */
    @e
    @o(a = "http://server.example/app/exceptionController/saveException")
    e_2<m<Void>> uploadLogString(
            @c_2(a = "uuid") String id,
            @c_2(a = "exceptionContent") String exceptionContent
    );

    /**
     * Takes an id part and a file part instead of a TokenInfo body.
     */
    @l
    @o(a = "uploadlog")
    e_2<BaseResult> uploadLogFile(@q(a = "id") ab id, @q w.b_2 file);
}
