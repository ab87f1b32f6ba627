/*
 * Fills the fields of a SubscribeDetailViewHolder from its row view and clears them again on
 * unbind.
 */
package com.dallelin.shepaiiot.ViewPresenter.Subscribe.Adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallelin.shepaiiot.R;

public class SubscribeDetailViewHolder_ViewBinding implements Unbinder {
  private SubscribeDetailViewHolder target;

  public SubscribeDetailViewHolder_ViewBinding(SubscribeDetailViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the layout lacks the id or the view found is not a
    // TextView.
    target.txtPeriod = Utils.findRequiredViewAsType(source, R.id.txtPeriod, "field 'txtPeriod'", TextView.class);
    target.txtTemperature = Utils.findRequiredViewAsType(source, R.id.txtTemperature, "field 'txtTemperature'", TextView.class);
    target.txtTimeSection = Utils.findRequiredViewAsType(source, R.id.txtTimeSection, "field 'txtTimeSection'", TextView.class);
  }

  @Override
  public void unbind() {
    SubscribeDetailViewHolder target = this.target;
    // A second unbind call throws instead of clearing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes the check above trip on any later call, and the nulls below drop
    // the holder's references to the views.
    this.target = null;

    target.txtPeriod = null;
    target.txtTemperature = null;
    target.txtTimeSection = null;
  }
}
