/*
 * Retrofit interface for messages: list posts the token data and yields a NoticeInfo, and read
 * posts a MessageInfo and yields only BaseResult's status fields.
 */
package com.dallelin.shepaiiot.APIService;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

import com.dallelin.shepaiiot.APIModel.Common.BaseResult;
import com.dallelin.shepaiiot.APIModel.Common.TokenInfo;
import com.dallelin.shepaiiot.APIModel.Notice.MessageInfo;
import com.dallelin.shepaiiot.APIModel.Notice.NoticeInfo;

public interface NoticeService {
    @POST("message")
    Observable<NoticeInfo> list(@Body TokenInfo body);

    @POST("setmessage")
    Observable<BaseResult> read(@Body MessageInfo body);
}
