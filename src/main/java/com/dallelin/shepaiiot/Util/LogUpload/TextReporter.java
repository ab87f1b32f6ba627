package com.dallelin.shepaiiot.Util.LogUpload;

import a.a.b.b_2;
import a.a.e_2;
import a.a.g_2;
import a.a.h.a_2;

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
        List<e_2<String>> requests = new ArrayList<>(logFileList.size());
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
            // The raw log text is sent, read again from the file.
            e_2<String> request = systemService.uploadLogString(installId.toString(), Log4aUtil.getLogText(log))
                    .b(a_2.b());
            requests.add(request);
        }
        // The combiner ignores the responses and always yields true. Failure is only reported
        // through onError, with the thrown error's message.
        e_2.a(requests, results -> {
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
                listener.onError(e.getMessage());
            }

            @Override
            public void onComplete()
            {

            }
        });
    }
}
