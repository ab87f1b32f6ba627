/*
 * Assigns a WifiViewHolder's row views from its view tree by id and clears them again on unbind.
 * Each lookup requires a view of the stated type under that id, and the description string names
 * the field that failed.
 */
package com.dallelin.shepaiiot.ViewPresenter.Common.Adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallelin.shepaiiot.R;

public class WifiViewHolder_ViewBinding implements Unbinder {
  private WifiViewHolder target;

  public WifiViewHolder_ViewBinding(WifiViewHolder target, View source) {
    this.target = target;

    target.txtSSID = Utils.findRequiredViewAsType(source, R.id.txtSSID, "field 'txtSSID'", TextView.class);
    target.imgDBM = Utils.findRequiredViewAsType(source, R.id.imgDBM, "field 'imgDBM'", ImageView.class);
    target.txtWifiState = Utils.findRequiredViewAsType(source, R.id.txtWifiState, "field 'txtWifiState'", TextView.class);
  }

  @Override
  public void unbind() {
    WifiViewHolder target = this.target;
    // A second unbind throws instead of doing nothing, because the first call has already cleared
    // target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtSSID = null;
    target.imgDBM = null;
    target.txtWifiState = null;
  }
}
