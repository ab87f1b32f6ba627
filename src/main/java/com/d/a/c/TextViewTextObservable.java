package com.d.a.c;

import com.d.a.InitialValueObservable;
import com.d.a.a.Preconditions;

import android.widget.TextView;

/**
 * <p>可观察的文本变化</p>
 * <p>订阅时先发出当前文本，之后每次变化发出新文本</p>
 */
public final class TextViewTextObservable {

    /**
     * <p>调用 view.addTextChangedListener()</p>
     * <p>调用 onNext() 时发出 CharSequence 类型的值</p>
     */
    public static InitialValueObservable<CharSequence> textChanges(TextView view) {
        Preconditions.checkNotNull(view, "view == null");
        return new TextViewTextOnSubscribe(view);
    }
}
