// Stand-in for the Hiflying SmartLink SDK's v7 MulticastSmartLinker. No module can answer here, so after
// start() the listener only hears onTimeOut, on the main thread, once the timeout has passed; there is nothing to retry,
// so the retry count is not kept.
package com.hiflying.smartlink.v7;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.hiflying.smartlink.ISmartLinker;
import com.hiflying.smartlink.OnSmartLinkListener;

public class MulticastSmartLinker implements ISmartLinker {
    private static MulticastSmartLinker instance;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnSmartLinkListener listener;
    private final Runnable timeout = () -> {
        if (listener != null) listener.onTimeOut();
    };
    private int timeoutPeriod = 60000;

    public static synchronized MulticastSmartLinker getInstance() {
        if (instance == null) instance = new MulticastSmartLinker();
        return instance;
    }

    public void setMaxRetryTimes(int maxRetryTimes) {
    }

    @Override
    public void setTimeoutPeriod(int timeoutPeriod) {
        this.timeoutPeriod = timeoutPeriod;
    }

    @Override
    public void setOnSmartLinkListener(OnSmartLinkListener listener) {
        this.listener = listener;
    }

    @Override
    public void start(Context context, String password, String... ssid) throws Exception {
        handler.removeCallbacks(timeout);
        handler.postDelayed(timeout, timeoutPeriod);
    }

    @Override
    public void stop() {
        handler.removeCallbacks(timeout);
    }
}
