/*
 * Contract for sending log files tagged with an install id and reporting a single success or error
 * through the nested listener.
 */
package com.dallelin.shepaiiot.Util.LogUpload;

import java.io.File;
import java.util.List;
import java.util.UUID;

/**
 * 上传文件
 */

public interface ILogUpload
{

    /**
     * 发送文件
     * @param installId
     * @param logFileList
     */
    void sendFile(UUID installId, List<File> logFileList, OnUploadFinishedListener listener);
    interface OnUploadFinishedListener{
        void onSuceess();
        void onError(String msg);
    }
}
