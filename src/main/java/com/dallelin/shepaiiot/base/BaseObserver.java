/*
 * Observer for API calls that reports progress and results on a BaseView. Subscribing shows a
 * loading dialog, either after a one-second delay through a Handler or at once. Responses whose
 * operation result is "S" go to the success listener; any other response shows an error and
 * reaches the optional failure listener. onComplete and onError cancel the pending dialog, set
 * isFinish and close any dialog. A null view skips both the UI work and the listeners.
 */
package com.dallelin.shepaiiot.base;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import android.os.Handler;
import android.util.Log;

import com.dallelin.shepaiiot.APIModel.Common.BaseResult;

public class BaseObserver<T extends BaseResult, V extends BaseView> implements Observer<T> {
    private static final String TAG = "BaseObserver";
    private static final int DELAYMS = 1000;
    /**
     * When true (the default), the loading dialog is delayed by DELAYMS; when false, the
     * submitting dialog is shown at once.
     */
    private boolean delayLoading = true;
    //静默，不显示加载视图
    private boolean isSlient = false;
    //网络请求是否完成（无论成功失败）
    private boolean isFinish = false;
    private ObserverOnNextListener<T, V> listener;
    private ObserverOnFailureListener<T, V> failureListener;
    private V view;
    /**
     * The Handler is bound to the looper of the thread that creates the observer, so the delayed
     * callback runs there.
     */
    private Handler handler = new Handler();

    public BaseObserver(V view, ObserverOnNextListener<T, V> listener) {
        this.listener = listener;
        this.view = view;
    }

    /***
     *
     * @param view BaseView
     * @param listener ObserverOnNextListener
     * @param isSlient 是否不显示加载view
     */
    public BaseObserver(V view, Boolean isSlient, ObserverOnNextListener<T, V> listener) {
        this.listener = listener;
        this.view = view;
        this.isSlient = isSlient;
    }

    public BaseObserver(boolean delayLoading, V view, ObserverOnNextListener<T, V> listener) {
        this.listener = listener;
        this.view = view;
        this.isSlient = false;
        this.delayLoading = delayLoading;
    }

    public BaseObserver(boolean delayLoading, V view, ObserverOnNextListener<T, V> listener, ObserverOnFailureListener<T, V> failureListener) {
        this.listener = listener;
        this.view = view;
        this.isSlient = false;
        this.delayLoading = delayLoading;
        this.failureListener = failureListener;
    }


    @Override
    public void onSubscribe(Disposable d) {
        //网络请求开始时触发
        if (this.view == null)
            return;
        if (!isSlient) {
            //有时网络加载比较快，没有必要显示加载框，可以延迟显示加载框的时间，1秒后显示
            if (delayLoading)
            {
                // If the request ends within 1000 ms, onComplete or onError removes this callback
                // and no dialog appears; isFinish is checked again when it runs.
                handler.postDelayed(()->{
                    if (!isFinish)
                        this.view.showLoading(true);
                }, DELAYMS);
            }
            else
                this.view.showLoading(false);
        }
    }

    @Override
    public void onNext(T response) {
        //数据返回，解析。。。
        if (this.view == null)
            return;
        // The comparison ignores case, so "s" also counts as success, and a null opResult falls
        // into the failure branch.
        if ("S".equalsIgnoreCase(response.getOpResult()))
            listener.onNext(response, this.view);
        else {
            // A null or empty description falls back to the generic unsuccessful text.
            if (response.getDescribe() == null || response.getDescribe().length() == 0)
                this.view.showError(this.view.getUnSuccessString());
            else
                this.view.showError(response.getDescribe());
            //通知错误监听器
            if (failureListener != null)
                failureListener.onFailure(response, this.view);
        }
    }

    @Override
    public void onError(Throwable e) {
        //网络请求失败...
        handler.removeCallbacksAndMessages(null);
        // Set together with removing the pending callback, so the delayed dialog cannot appear
        // after the request has ended.
        isFinish = true;
        Log.e(TAG, "onError: ", e);
        //隐藏动画
        if (this.view == null)
            return;
        this.view.dismissLoading();
        this.view.showError(this.view.getFailureString());
    }

    @Override
    public void onComplete() {
        //网络请求完成
        handler.removeCallbacksAndMessages(null);
        isFinish = true;
        //隐藏动画
        if (this.view == null)
            return;
        this.view.dismissLoading();
    }
}
