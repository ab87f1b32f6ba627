/*
 * Emits a text view's text: the current text right after subscription, then the whole new text on
 * every change. The subscription registers a watcher that doubles as the observer's disposable and
 * removes itself from the text view when disposed. No main-thread check is made here before the
 * watcher is attached.
 */
package com.d.a.c;

import io.reactivex.android.MainThreadDisposable;
import io.reactivex.Observer;
import com.d.a.InitialValueObservable;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

final class TextViewTextOnSubscribe extends InitialValueObservable {

    private final TextView textView;

    TextViewTextOnSubscribe(TextView textView) {
        this.textView = textView;
    }

    @Override
    protected void subscribeTo(Observer observer) {
        TextWatcherListener listener = new TextWatcherListener(textView, observer);
        // The observer holds its disposable before the watcher is added, so it can dispose before
        // the first change callback.
        observer.onSubscribe(listener);
        textView.addTextChangedListener(listener);
    }

    /**
     * Reads the text live from the view on each call; nothing is cached.
     */
    protected CharSequence text() {
        return textView.getText();
    }

    @Override
    protected Object initialValue() {
        // Runs after subscribeTo, so the first value is the text as it stands once the watcher is
        // attached.
        return text();
    }

    static final class TextWatcherListener extends MainThreadDisposable implements TextWatcher {

        private final Observer<? super CharSequence> observer;

        private final TextView textView;

        TextWatcherListener(TextView textView, Observer<? super CharSequence> observer) {
            this.textView = textView;
            this.observer = observer;
        }

        @Override
        protected void onDispose() {
            textView.removeTextChangedListener(this);
        }

        /**
         * Only onTextChanged emits; this callback and afterTextChanged are left empty.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // s is the full new text, so start, before and count are not needed; changes after
            // dispose are dropped.
            if (!isDisposed()) {
                observer.onNext(s);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
}
