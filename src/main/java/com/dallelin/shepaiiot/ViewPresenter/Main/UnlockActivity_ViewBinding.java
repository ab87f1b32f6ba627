/*
 * Binds the lock pad and the blurred holder view by id into the activity's fields, using the
 * window's decor view when only the activity is given. Unbind clears both fields. A missing view,
 * a wrong type or a second unbind throws.
 */
package com.dallelin.shepaiiot.ViewPresenter.Main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallelin.shepaiiot.R;
import com.nightonke.blurlockview.BlurLockView;

public class UnlockActivity_ViewBinding implements Unbinder {
    private UnlockActivity target;

    public UnlockActivity_ViewBinding(UnlockActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public UnlockActivity_ViewBinding(UnlockActivity target, View source) {
        this.target = target;

        target.blurlockview = Utils.findRequiredViewAsType(source, R.id.blurlockview, "field 'blurlockview'", BlurLockView.class);
        target.holder = Utils.findRequiredView(source, R.id.holder, "field 'holder'");
    }

    @Override
    public void unbind() {
        UnlockActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.blurlockview = null;
        target.holder = null;
    }
}
