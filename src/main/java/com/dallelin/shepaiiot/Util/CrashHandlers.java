/*
 * Installs a process-wide handler for uncaught exceptions that builds an error report, starts its
 * upload, then passes the crash to the handler that was the default before. The single instance
 * comes from getInstance, and init must run before any crash so the saved handler and the context
 * are set.
 */
package com.dallelin.shepaiiot.Util;

import io.reactivex.Observable;

import android.content.Context;

import java.util.concurrent.TimeUnit;

/**
 * UncaughtException 处理类,当程序发生Uncaught异常的时候,由该类来接管程序, 并记录发送错误报告.
 */
public class CrashHandlers implements Thread.UncaughtExceptionHandler {
    private Context context; // 程序的Context对象
    private Thread.UncaughtExceptionHandler mDefaultHandler; // 系统默认的
    private static CrashHandlers instance;

    private CrashHandlers() {
    }

    /**
     * 获取CustomCrashHandler实例 ,单例模式
     */
    public static synchronized CrashHandlers getInstance() {
        if (instance == null) {
            instance = new CrashHandlers();
        }
        return instance;
    }

    /**
     * 初始化,注册Context对象, 获取系统默认的UncaughtException处理器, 设置该CrashHandler为程序的默认处理器
     *
     * @param ctx
     */
    public void init(Context ctx) {
        // Saved before the swap, so the previous default handler, not this object, is the one
        // called at the end of uncaughtException.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
        this.context = ctx;
    }


    /**
     * 当UncaughtException发生时会转入该函数来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // Runs on the crashing thread: the report is built and the upload service started inside
        // defer, then delay and blockingSubscribe hold this thread for two seconds before the
        // crash goes on to the saved handler.
        Observable
                .defer(() -> {
                    // 生成错误信息，上传服务器
                    String logText = Log4aUtil.getFullErrorMessage("MyApplication", ExceptionUtil.getStackTrace(ex), context);
                    Log4aUtil.upload(context, MyApplication.getInstallId(context).toString(), logText);
                    return Observable.just(1);
                })
                .delay(2L, TimeUnit.SECONDS)
                .blockingSubscribe();

        mDefaultHandler.uncaughtException(thread, ex);
    }
}
