/*
 * Binds the three views of a SubscribeViewHolder and later clears them.
 */
package com.dallelin.shepaiiot.ViewPresenter.Subscribe.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallelin.shepaiiot.R;

public class SubscribeViewHolder_ViewBinding implements Unbinder {
  private SubscribeViewHolder target;

  public SubscribeViewHolder_ViewBinding(SubscribeViewHolder target, View source) {
    this.target = target;

    target.txtDevName = Utils.findRequiredViewAsType(source, R.id.txtDevName, "field 'txtDevName'", TextView.class);
    target.rvDetail = Utils.findRequiredViewAsType(source, R.id.rvDetail, "field 'rvDetail'", RecyclerView.class);
    // The split uses the untyped lookup because its field is a plain View, and it still throws
    // when the id is missing.
    target.split = Utils.findRequiredView(source, R.id.split, "field 'split'");
  }

  @Override
  public void unbind() {
    SubscribeViewHolder target = this.target;
    // A second unbind throws, since target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled so the holder stops referencing its views.
    target.txtDevName = null;
    target.rvDetail = null;
    target.split = null;
  }
}
