/*
 * Turns clicks on one view into a stream of a shared placeholder object. Subscribing on the main
 * thread creates a listener that is both the view's click listener and the observer's disposable,
 * and disposing it clears the view's listener.
 */
package com.d.a.b;

import io.reactivex.android.MainThreadDisposable;
import io.reactivex.Observable;
import io.reactivex.Observer;
import com.d.a.a.Preconditions;

import android.view.View;

final class ViewClickOnSubscribe extends Observable<Object> {

    private final View view;

    ViewClickOnSubscribe(View view) {
        this.view = view;
    }

    @Override
    protected void subscribeActual(Observer<? super Object> observer) {
        // Off the main thread, checkMainThread has already sent onSubscribe and onError, so
        // nothing more may be sent.
        if (!Preconditions.checkMainThread(observer)) {
            return;
        }
        ClickListener listener = new ClickListener(view, observer);
        // The observer gets its disposable before the listener is set, so it can dispose before
        // any click arrives.
        observer.onSubscribe(listener);
        // setOnClickListener replaces any earlier listener, so a second subscription on the same
        // view takes over clicks from the first.
        view.setOnClickListener(listener);
    }

    /**
     * MainThreadDisposable runs onDispose on the main thread, where the view may be touched.
     */
    static final class ClickListener extends MainThreadDisposable implements View.OnClickListener {

        private final View view;
        private final Observer<? super Object> observer;

        ClickListener(View view, Observer<? super Object> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override
        protected void onDispose() {
            view.setOnClickListener(null);
        }

        @Override
        public void onClick(View v) {
            // Clicks that arrive after dispose are dropped.
            if (!isDisposed()) {
                observer.onNext(com.jakewharton.rxbinding2.internal.Notification.INSTANCE);
            }
        }
    }
}
