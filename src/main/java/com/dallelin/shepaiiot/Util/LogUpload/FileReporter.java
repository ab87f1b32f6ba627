/*
 * Uploads a batch of log files as separate multipart requests and reports one combined outcome to
 * the listener. Each file becomes a request that pairs the install id body with a "log" file part
 * and runs on the IO scheduler. zip waits for one result from every request and folds them into a
 * single Boolean. The observer maps that Boolean, or any request error, onto the listener's two
 * callbacks.
 */
package com.dallelin.shepaiiot.Util.LogUpload;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.schedulers.Schedulers;

import com.dallelin.shepaiiot.APIModel.Common.BaseResult;
import com.dallelin.shepaiiot.APIService.SystemService;
import com.dallelin.shepaiiot.base.RestService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.RequestBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;

public class FileReporter implements ILogUpload
{

    @Override
    public void sendFile(UUID installId, List<File> logFileList, OnUploadFinishedListener listener)
    {
        SystemService systemService = RestService.createService(SystemService.class);
        // One RequestBody holding the install id string is shared as the first part of every
        // file's request.
        RequestBody requestBody = RequestBody.create(MediaType.parse("multipart/form-data"),installId.toString());
        List<Observable<BaseResult>> requests = new ArrayList<>(logFileList.size());
        for(File log : logFileList){
            RequestBody fileBody = RequestBody.create(MediaType.parse("text/plain"), log);
            MultipartBody.Part filePart = MultipartBody.Part.createFormData("log", log.getName(), fileBody);
            // subscribeOn(Schedulers.io()) keeps each upload off the calling thread, so sendFile
            // returns before any result arrives.
            Observable<BaseResult> request = systemService.uploadLogFile(requestBody, filePart)
                    .subscribeOn(Schedulers.io());
            requests.add(request);
        }
        // True only when every result's op result equals "S" ignoring case; with results "S" and
        // "F" the loop stops at "F" and yields false. An error in any request skips this and goes
        // to onError, and an empty file list makes zip complete without emitting, so neither
        // listener callback runs.
        Observable.zip(requests, results -> {
            for(Object baseResult : results){
                if(!"S".equalsIgnoreCase(((BaseResult)baseResult).getOpResult())) return false ;
            }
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
                // False here means every request answered, but at least one reported a non-"S"
                // result.
                if(value) listener.onSuceess();
                else listener.onError("upload part error");
            }

            @Override
            public void onError(Throwable e)
            {
                // Network or conversion failures of any single request end the whole batch here,
                // passing only the exception message.
                listener.onError(e.getMessage());
            }

            @Override
            public void onComplete()
            {

            }
        });
    }

}
