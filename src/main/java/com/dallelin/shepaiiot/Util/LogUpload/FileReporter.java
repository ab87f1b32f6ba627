package com.dallelin.shepaiiot.Util.LogUpload;

import a.a.b.b_2;
import a.a.e_2;
import a.a.g_2;
import a.a.h.a_2;

import com.dallelin.shepaiiot.APIModel.Common.BaseResult;
import com.dallelin.shepaiiot.APIService.SystemService;
import com.dallelin.shepaiiot.base.RestService;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import okhttp3.ab;
import okhttp3.v;
import okhttp3.w;

public class FileReporter implements ILogUpload
{

    @Override
    public void sendFile(UUID installId, List<File> logFileList, OnUploadFinishedListener listener)
    {
        SystemService systemService = RestService.createService(SystemService.class);
        ab requestBody = ab.a(v.a("multipart/form-data"),installId.toString());
        List<e_2<BaseResult>> requests = new ArrayList<>(logFileList.size());
        for(File log : logFileList){
            ab fileBody = ab.a(v.a("text/plain"), log);
            w.b_2 filePart = w.b_2.a("log", log.getName(), fileBody);
            e_2<BaseResult> request = systemService.uploadLogFile(requestBody, filePart)
                    .b(a_2.b());
            requests.add(request);
        }
        // The combined result is true only if every response's OpResult is "S". A single other
        // result reports "upload part error".
        e_2.a(requests, results -> {
            for(Object baseResult : results){
                if(!"S".equalsIgnoreCase(((BaseResult)baseResult).getOpResult())) return false ;
            }
            return true ;
        }).c(new g_2<Boolean>()
        {
            @Override
            public void onSubscribe(b_2 disposable)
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
                // A thrown error passes its message to the listener instead of the fixed text.
                listener.onError(e.getMessage());
            }

            @Override
            public void onComplete()
            {

            }
        });
    }

}
