/*
 * Finds the underline view by id and assigns it to the holder's line field, throwing if the layout
 * lacks it. Unbind clears the field and the link to the holder.
 */
package com.dallelin.shepaiiot.ViewPresenter.Home.Device.Adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallelin.shepaiiot.R;

public class PatternUnderlineViewHolder_ViewBinding implements Unbinder {
    private PatternUnderlineViewHolder target;

    public PatternUnderlineViewHolder_ViewBinding(PatternUnderlineViewHolder target, View source) {
        this.target = target;

        target.line = Utils.findRequiredView(source, R.id.underLine, "field 'line'");
    }

    @Override
    public void unbind() {
        PatternUnderlineViewHolder target = this.target;
        // A second unbind throws, since target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.line = null;
    }
}
