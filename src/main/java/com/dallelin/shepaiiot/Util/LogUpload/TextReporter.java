/*
 * Uploads each log file's text as a plain string request keyed by the install id string and
 * reports one combined outcome. All requests run on the IO scheduler and are joined by zip, whose
 * combiner always yields true. Success therefore means only that every request emitted a response;
 * response contents and status are not checked here.
 */
package com.dallelin.shepaiiot.Util.LogUpload;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;
import retrofit2.Response;

import com.dallelin.shepaiiot.APIService.SystemService;
import com.dallelin.shepaiiot.Model.LogContent;
import com.dallelin.shepaiiot.Util.Log4aUtil;
import com.dallelin.shepaiiot.base.RestService;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class TextReporter implements ILogUpload
{
    @Override
    public void sendFile(UUID installId, List<File> logFileList, OnUploadFinishedListener listener)
    {
        SystemService systemService = RestService.createService(SystemService.class);
        List<Observable<Response<Void>>> requests = new ArrayList<>(logFileList.size());
        for(File log : logFileList){
            LogContent logContent = new LogContent();
            logContent.setUuId(installId.toString());
            try
            {
                logContent.setExceptionContent(URLEncoder.encode(Log4aUtil.getLogText(log),"utf-8"));
            }
            catch(UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }
            // The request carries the install id and the text returned by Log4aUtil.getLogText for
            // this file, read a second time here.
            Observable<Response<Void>> request = systemService.uploadLogString(installId.toString(), Log4aUtil.getLogText(log))
                    .subscribeOn(Schedulers.io());
            requests.add(request);
        }
        // Every emitted tuple maps to true, so onNext's else branch is not reached from this zip.
        // A failed request reaches onError instead, and an empty list completes without emitting,
        // so no callback runs.
        Observable.zip(requests, results -> {
            return true ;
        }).subscribe(new Observer<Boolean>()
        {
            @Override
            public void onSubscribe(Disposable disposable)
            {

            }

            @Override
            public void onNext(Boolean value)
            {
                if(value) listener.onSuceess();
                else listener.onError("upload part error");
            }

            @Override
            public void onError(Throwable e)
            {
                // Any single request's exception ends the batch and passes only its message.
                listener.onError(e.getMessage());
            }

            @Override
            public void onComplete()
            {

            }
        });
    }
}
