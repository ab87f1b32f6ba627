package com.d.a;

import a.a.e_2;
import a.a.g_2;

/**
 * 一个 Observable<T> 在 onSubscribe() 时发出最新的 T
 */
public abstract class InitialValueObservable<T> extends e_2<T> {

    /**
     * Subclasses attach their listener here; initialValue() is emitted only after this returns.
     */
    protected abstract void subscribeTo(g_2<? super T> observer);
    protected abstract T initialValue();

    @Override
    protected final void a(g_2<? super T> observer) {
        subscribeTo(observer);
        // Sent after subscribeTo, so it follows any onSubscribe call the subclass has made.
        observer.onNext(initialValue());
    }

}
