/*
 * Looks up the six views of a mode row by id, checks their types, stores them in a
 * SubscribeModeViewHolder, and clears them on unbind.
 */
package com.dallelin.shepaiiot.ViewPresenter.Subscribe.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallelin.shepaiiot.CustomView.GroupListItemView;
import com.dallelin.shepaiiot.R;

public class SubscribeModeViewHolder_ViewBinding implements Unbinder {
  private SubscribeModeViewHolder target;

  public SubscribeModeViewHolder_ViewBinding(SubscribeModeViewHolder target, View source) {
    this.target = target;

    // A missing id or a view of another type throws when the binding is created, and the message
    // names the field.
    target.txtModeName = Utils.findRequiredViewAsType(source, R.id.txtModeName, "field 'txtModeName'", TextView.class);
    target.imgDelete = Utils.findRequiredViewAsType(source, R.id.imgDelete, "field 'imgDelete'", ImageView.class);
    // The panels must be GroupListItemView in the layout, since the cast is checked against that
    // class.
    target.pnlStart = Utils.findRequiredViewAsType(source, R.id.pnlStart, "field 'pnlStart'", GroupListItemView.class);
    target.pnlEnd = Utils.findRequiredViewAsType(source, R.id.pnlEnd, "field 'pnlEnd'", GroupListItemView.class);
    target.pnlTemperature = Utils.findRequiredViewAsType(source, R.id.pnlTemperature, "field 'pnlTemperature'", GroupListItemView.class);
    target.pnlPeriod = Utils.findRequiredViewAsType(source, R.id.pnlPeriod, "field 'pnlPeriod'", GroupListItemView.class);
  }

  @Override
  public void unbind() {
    SubscribeModeViewHolder target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to its views.
    target.txtModeName = null;
    target.imgDelete = null;
    target.pnlStart = null;
    target.pnlEnd = null;
    target.pnlTemperature = null;
    target.pnlPeriod = null;
  }
}
