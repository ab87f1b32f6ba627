/*
 * Sends one log text received through the "installId" and "logtext" intent extras as a single
 * string upload, blocking the service's worker thread until the request ends.
 */
package com.dallelin.shepaiiot.Util.LogUpload;

import android.app.IntentService;
import android.content.Intent;

import com.dallelin.shepaiiot.APIService.SystemService;
import com.dallelin.shepaiiot.base.RestService;

public class UploadTextService extends IntentService
{
    public static final String TAG = "UploadService";

    public UploadTextService()
    {
        super("UploadService");
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        if(intent == null) return;
        String installId = intent.getStringExtra("installId");
        String logText = intent.getStringExtra("logtext");
        SystemService logService = RestService.createService(SystemService.class);
        // blockingSubscribe keeps onHandleIntent from returning before the request finishes.
        logService.uploadLogString(installId, logText).blockingSubscribe();
    }
}
