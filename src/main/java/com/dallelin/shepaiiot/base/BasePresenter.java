/*
 * Lifecycle contract for presenters: views attach and detach them, and their loader destroys them.
 */
package com.dallelin.shepaiiot.base;

public interface BasePresenter<V> {

    void onViewAttached(V view);
    //V不可为空

    void onViewDetached();
    //V可为空

    void onDestroyed();
}
