/*
 * Background service that collects the .txt files in the log directory and hands them to
 * TextReporter. On reported success it deletes exactly those files; on error it only logs, so the
 * files stay for a later run. The upload finishes asynchronously, so the callbacks run on IO
 * threads after onHandleIntent has returned.
 */
package com.dallelin.shepaiiot.Util.LogUpload;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

import com.dallelin.shepaiiot.Util.Log4aUtil;
import com.dallelin.shepaiiot.Util.MyApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadService extends IntentService
{
    public static final String TAG = "UploadService";

    public UploadService()
    {
        super("UploadService");
    }

    @Override
    protected void onHandleIntent(Intent intent)
    {
        File logDir = Log4aUtil.getLogDir(this.getApplicationContext());
        // Stops early when the directory is missing or has no entries at all.
        if(!logDir.exists() || logDir.listFiles().length == 0)
        {
            return;
        }
        List<File> textFiles = new ArrayList<>();
        // Only names ending in ".txt" are sent; other files are neither uploaded nor deleted.
        for(File item : logDir.listFiles())
        {
            if(item.getName().endsWith(".txt")) textFiles.add(item);
        }
        // Nothing to send when the directory holds only non-text files.
        if(textFiles.size() == 0) return;
        ILogUpload logUpload = new TextReporter();
        logUpload.sendFile(MyApplication.getInstallId(this.getApplicationContext()),
                textFiles, new ILogUpload.OnUploadFinishedListener()
                {
                    @Override
                    public void onSuceess()
                    {
                        // Deletes only the files that were sent; delete's result is ignored, so a
                        // file that cannot be removed is sent again next time.
                        for(File file : textFiles)
                        {
                            file.delete();
                        }
                    }

                    @Override
                    public void onError(String msg)
                    {
                        Log.e(TAG, "onError: " + msg);
                    }
                });
    }
}
