/*
 * Looks up the four text views of a subscription row by id, stores them in the holder's fields,
 * and clears them again on unbind. Each lookup throws if the view is missing or is not a TextView,
 * so the layout must contain all four ids.
 */
package com.dallelin.shepaiiot.ViewPresenter.Home.Device.Adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallelin.shepaiiot.R;

public class PatternSubscribeViewHolder_ViewBinding implements Unbinder {
    private PatternSubscribeViewHolder target;

    public PatternSubscribeViewHolder_ViewBinding(PatternSubscribeViewHolder target, View source) {
        this.target = target;

        target.txtStart = Utils.findRequiredViewAsType(source, R.id.txtStartTime, "field 'txtStart'", TextView.class);
        target.txtEnd = Utils.findRequiredViewAsType(source, R.id.txtEndTime, "field 'txtEnd'", TextView.class);
        target.txtPeriod = Utils.findRequiredViewAsType(source, R.id.txtPeriod, "field 'txtPeriod'", TextView.class);
        target.txtTmpr = Utils.findRequiredViewAsType(source, R.id.txtTemperatureScb, "field 'txtTmpr'", TextView.class);
    }

    @Override
    public void unbind() {
        PatternSubscribeViewHolder target = this.target;
        // A second unbind throws, because target is nulled on the first call before the fields are
        // cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.txtStart = null;
        target.txtEnd = null;
        target.txtPeriod = null;
        target.txtTmpr = null;
    }
}
