/*
 * Retrofit interface for help content: list posts a HelpBody and yields a HelpInfo of subjects,
 * and get posts a HelpDetailBody and yields one HelpDetailInfo.
 */
package com.dallelin.shepaiiot.APIService;

import io.reactivex.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

import com.dallelin.shepaiiot.APIModel.Help.HelpBody;
import com.dallelin.shepaiiot.APIModel.Help.HelpDetailBody;
import com.dallelin.shepaiiot.APIModel.Help.HelpDetailInfo;
import com.dallelin.shepaiiot.APIModel.Help.HelpInfo;

public interface HelpService {
    @POST("getHelpSubject")
    Observable<HelpDetailInfo> get(@Body HelpDetailBody body);

    @POST("helpSubjectList")
    Observable<HelpInfo> list(@Body HelpBody body);
}
