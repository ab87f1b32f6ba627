package com.dallelin.shepaiiot.base;

/***
 * 请求操作不成功 监听器
 * @param <T>
 * @param <V>
 */
public interface ObserverOnFailureListener<T, V> {
    void onFailure(T t, V view);
}
