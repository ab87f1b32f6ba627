/*
 * Base for an observable that, on each subscription, first lets the subclass attach its source and
 * then emits the source's current value.
 */
package com.d.a;

import io.reactivex.Observable;
import io.reactivex.Observer;

/**
 * 一个 Observable<T> 在 onSubscribe() 时发出最新的 T
 */
public abstract class InitialValueObservable<T> extends Observable<T> {

    /**
     * Must attach the source and call observer.onSubscribe, because subscribeActual sends onNext
     * right after this returns.
     */
    protected abstract void subscribeTo(Observer<? super T> observer);
    protected abstract T initialValue();

    @Override
    protected final void subscribeActual(Observer<? super T> observer) {
        subscribeTo(observer);
        observer.onNext(initialValue());
    }

}
