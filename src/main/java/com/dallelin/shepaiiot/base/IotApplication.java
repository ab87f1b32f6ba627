/*
 * Application class that installs the crash handler and LeakCanary at startup and enforces an app
 * lock screen through activity lifecycle callbacks. The static isLock flag starts true. When any
 * activity other than the splash or unlock screen starts while the flag is set, the lock setting
 * decides whether UnlockActivity is launched or the flag is cleared. onTrimMemory sets the flag
 * again when the UI is hidden, so returning from the background asks for unlocking again.
 */
package com.dallelin.shepaiiot.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.dallelin.shepaiiot.Util.CrashHandlers;
import com.dallelin.shepaiiot.Util.MyApplication;
import com.dallelin.shepaiiot.ViewPresenter.Main.SplashActivity;
import com.dallelin.shepaiiot.ViewPresenter.Main.UnlockActivity;
import com.squareup.leakcanary.LeakCanary;
import com.squareup.leakcanary.RefWatcher;

public class IotApplication extends Application implements Application.ActivityLifecycleCallbacks {


    /**
     * Stays true after UnlockActivity is launched; only setLock or a disabled lock setting clears
     * it.
     */
    private static boolean isLock = true;


    @Override
    public void onCreate() {
        super.onCreate();
        CrashHandlers.getInstance().init(this.getApplicationContext());
        //给activity添加监听器
        registerActivityLifecycleCallbacks(this);
        watcher = LeakCanary.install(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (activity instanceof SplashActivity)
            return;
        if (activity instanceof UnlockActivity)
            return;
        if (!isLock)
            return;
        if (MyApplication.getUseSetting(getApplicationContext()).isEnableLockScreen()) {
            Intent intent = new Intent(activity, UnlockActivity.class);
            // NEW_TASK is needed because startActivity is called on the Application, not on an
            // Activity; EXCLUDE_FROM_RECENTS keeps the unlock screen out of the recent-apps list.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
            startActivity(intent);
        } else
            isLock = false;
    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // TRIM_MEMORY_UI_HIDDEN arrives when all of the app's UI has gone to the background.
        if (level == TRIM_MEMORY_UI_HIDDEN)
            isLock = true;
    }

    //LeakCanary
    private static RefWatcher watcher;
    public static RefWatcher getWatcher()
    {
        return watcher;
    }
    public static void setLock(boolean isLock){
        IotApplication.isLock = isLock;
    }
}
