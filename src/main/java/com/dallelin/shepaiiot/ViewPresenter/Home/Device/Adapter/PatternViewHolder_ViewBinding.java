/*
 * Finds the pattern row's ImageView and TextView by id and stores them in the holder, throwing if
 * either is missing or of another type. Unbind clears both fields and the link to the holder.
 */
package com.dallelin.shepaiiot.ViewPresenter.Home.Device.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallelin.shepaiiot.R;

public class PatternViewHolder_ViewBinding implements Unbinder {
    private PatternViewHolder target;

    public PatternViewHolder_ViewBinding(PatternViewHolder target, View source) {
        this.target = target;

        target.icon = Utils.findRequiredViewAsType(source, R.id.iconPattern, "field 'icon'", ImageView.class);
        target.text = Utils.findRequiredViewAsType(source, R.id.txtPattern, "field 'text'", TextView.class);
    }

    @Override
    public void unbind() {
        PatternViewHolder target = this.target;
        // A repeated unbind throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.icon = null;
        target.text = null;
    }
}
