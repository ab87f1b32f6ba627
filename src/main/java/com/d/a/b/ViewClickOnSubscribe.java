package com.d.a.b;

import a.a.a.a_2;
import a.a.e_2;
import a.a.g_2;
import com.d.a.a.Preconditions;

import android.view.View;

final class ViewClickOnSubscribe extends e_2<Object> {

    private final View view;

    ViewClickOnSubscribe(View view) {
        this.view = view;
    }

    @Override
    protected void a(g_2<? super Object> observer) {
        // Off the main thread the observer has already had onSubscribe and an error, so nothing is
        // registered.
        if (!Preconditions.checkMainThread(observer)) {
            return;
        }
        ClickListener listener = new ClickListener(view, observer);
        observer.onSubscribe(listener);
        // This replaces any click listener the view already had; dispose sets it to null rather
        // than restoring the old one.
        view.setOnClickListener(listener);
    }

    static final class ClickListener extends a_2 implements View.OnClickListener {

        private final View view;
        private final g_2<? super Object> observer;

        ClickListener(View view, g_2<? super Object> observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override
        protected void b_() {
            view.setOnClickListener(null);
        }

        @Override
        public void onClick(View v) {
            // Clicks that arrive after dispose are dropped.
            if (!b()) {
                observer.onNext(com.d.a.a.a_2.INSTANCE);
            }
        }
    }
}
