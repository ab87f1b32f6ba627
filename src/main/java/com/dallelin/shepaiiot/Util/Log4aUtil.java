/*
 * Builds and moves log text: app and device details, timestamped messages, the log directory,
 * reading a log file back into one string, and starting the services that upload logs. getDevInfo
 * supplies the header both for a new log file in createFile and for the crash report from
 * getFullErrorMessage. formatLogMsg adds thread name and time through one SimpleDateFormat shared
 * by every call. The upload overloads only start a service, one with no extras and one carrying an
 * install id and the text.
 */
package com.dallelin.shepaiiot.Util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.dallelin.shepaiiot.Util.LogUpload.UploadService;
import com.dallelin.shepaiiot.Util.LogUpload.UploadTextService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class Log4aUtil {
    /**
     * description: 日志格式化输出格式
     */
    private static SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SS", Locale.getDefault());

    /**
     * description: 创建日志文件并写入设备信息
     */
    public static void createFile(String path, Context context) {
        // Never overwrites: an existing file, even an empty one, is left as it is, so the device
        // header is written only when the file is first created.
        File logFile = new File(path);

        // 文件存在时，不做处理
        if ((logFile.exists())) {
            return;
        }

        StringBuilder builder = getDevInfo(context);
        // 创建新文件
        try {
            if (logFile.exists() || logFile.createNewFile()) {
                FileOutputStream fos = new FileOutputStream(logFile);
                // String.getBytes encodes with the platform default charset.
                fos.write(builder.toString().getBytes());
                fos.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * description: 格式化输出msg
     */
    private static String formatLogMsg(String msg) {
        // Produces "ThreadName: <thread>|Time: <timestamp> > <msg>", where the timestamp is the
        // current time in fmt's pattern, with milliseconds last.
        String timeStr = fmt.format(Calendar.getInstance().getTime());
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("ThreadName:　").append(Thread.currentThread().getName())
                .append("|")
                .append("Time: ")
                .append(timeStr)
                .append(" > ")
                .append(msg);
        return stringBuilder.toString();
    }

    /**
     * description: 构建应用及手机信息
     */
    private static StringBuilder getDevInfo(Context mApplicationContext) {
        // Returns the builder rather than a String, so callers can append more text after the
        // trailing blank line.
        StringBuilder builder = new StringBuilder();
        builder.append("Application Information");
        builder.append('\n');
        PackageManager pm = mApplicationContext.getPackageManager();
        ApplicationInfo pi = mApplicationContext.getApplicationInfo();

        builder.append("App Name : ").append(pm.getApplicationLabel(pi)).append('\n');

        try {
            // If the package lookup fails, the two version lines are left out and the device
            // section still follows.
            PackageInfo mPackageInfo = pm.getPackageInfo(pi.packageName, 0);
            builder.append("Version Code: ").append(mPackageInfo.versionCode).append('\n');
            builder.append("Version Name: ").append(mPackageInfo.versionName).append('\n');
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        builder.append('\n');
        builder.append("DEVICE INFORMATION").append('\n');
        builder.append("ID: ").append(Build.ID).append('\n');
        builder.append("VERSION.RELEASE: ").append(Build.VERSION.RELEASE).append('\n');
        builder.append("BOOTLOADER: ").append(Build.BOOTLOADER).append('\n');
        builder.append("BRAND: ").append(Build.BRAND).append('\n');
        builder.append("DEVICE: ").append(Build.DEVICE).append('\n');
        builder.append("HARDWARE: ").append(Build.HARDWARE).append('\n');
        builder.append('\n');
        return builder;
    }

    /**
     * Appends "E/", the tag and ":" to the header, then the formatted message; for the tag
     * "MyApplication" the report line starts "E/MyApplication:ThreadName:".
     */
    public static String getFullErrorMessage(String TAG, String message, Context context) {
        return getDevInfo(context).append("E/").append(TAG).append(":")
                .append(formatLogMsg(message))
                .toString();
    }

    /**
     * description: 本应用log路径
     */
    public static File getLogDir(Context context) {

        // App-specific external storage comes first; a null result, as when that storage is
        // unavailable, falls back to a logs folder in internal storage.
        File mLogDir = context.getExternalFilesDir("logs");

        if (mLogDir == null) {
            mLogDir = new File(context.getFilesDir(), "logs");
        }

        if (!mLogDir.exists()) {
            mLogDir.mkdir();
        }
        return mLogDir;
    }

    /**
     * description: 获取log Text 信息
     */
    public static String getLogText(File logFile) {
        // A missing file gives null, not an empty string, so callers must check for it.
        if (!logFile.exists()) {
            return null;
        }
        String logFileText;
        StringBuilder logfileTextBuilder = new StringBuilder();
        BufferedReader br = null;
        try {
            String lineContent;
            br = new BufferedReader(new FileReader(logFile));
            while ((lineContent = br.readLine()) != null) {
                // Each line, the last one included, gets a single "\n", so Windows line endings
                // come back as "\n" and a file without a final newline gains one.
                logfileTextBuilder.append(lineContent);
                logfileTextBuilder.append("\n");
            }
            logFileText = logfileTextBuilder.toString();
        } catch (IOException e) {
            e.printStackTrace();
            // A read error keeps the lines read so far instead of dropping them.
            logFileText = logfileTextBuilder.toString();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return logFileText;
    }

    /**
     * description:开启上传日志文件 服务IntentService
     */
    public static void upload(Context context) {
        //开启IntentService
        Intent startServiceIntent = new Intent(context, UploadService.class);
        // No extras are attached; the intent names only the service class.
        context.startService(startServiceIntent);
    }

    /**
     * description:开启上传日志文本 服务IntentService
     */
    public static void upload(Context context, String mUuId, String logText) {
        //开启IntentService
        Intent startServiceIntent = new Intent(context, UploadTextService.class);
        // The install id and the text travel under the shared AppConsts keys "installId" and
        // "logtext".
        startServiceIntent.putExtra(AppConsts.BUNDLE_INSTALLID, mUuId);
        startServiceIntent.putExtra(AppConsts.BUNDLE_LOGTEXT, logText);
        context.startService(startServiceIntent);
    }
}
