package com.dallelin.shepaiiot.base;

/**
 * 成功时的监听器
 *
 * @param <T>
 */
public interface ObserverOnNextListener<T, V> {
    void onNext(T t, V view);

}
