package com.d.a.b;

import io.reactivex.Observable;
import com.d.a.a.Preconditions;

import android.view.View;

/**
 * <p>可观察的点击事件</p>
 * <p>调用 onNext() 时发出 Object 类型的值</p>
 * <p>该Observable将不允许在不受支持的线程调用 view.setOnClickListener()</p>
 */
public final class ViewClickObservable {

    /**
     * <p>调用 view.setOnClickListener()</p>
     * <p>调用 onNext() 时发出 Object 类型的值</p>
     * <p>该Observable将不允许在不受支持的线程调用 view.setOnClickListener()</p>
     */
    public static Observable<Object> clicks(View view) {
        Preconditions.checkNotNull(view, "view == null");
        // Only the null check runs here; the main-thread check waits until subscription.
        return new ViewClickOnSubscribe(view);
    }
}
