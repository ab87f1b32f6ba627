/*
 * Static guard checks: one throws on a null reference, the other reports a call from the wrong
 * thread to an observer instead of throwing.
 */
package com.d.a.a;

import io.reactivex.disposables.Disposables;
import io.reactivex.Observer;

import android.os.Looper;

/**
 * 前置条件
 */
public final class Preconditions {

    /**
     * 校验不为空
     */
    public static void checkNotNull(Object reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }
    }

    /**
     * 检测是否是在主线程
     */
    public static boolean checkMainThread(Observer<?> observer) {
        // A thread with no looper gets null from myLooper, so it fails this check as well.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            // An empty disposable goes first because an observer must receive onSubscribe before
            // onError.
            observer.onSubscribe(Disposables.empty());
            observer.onError(new IllegalStateException(
                    "Expected to be called on the main thread but was " + Thread.currentThread().getName()));
            return false;
        }
        return true;
    }
}
