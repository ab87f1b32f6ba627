/*
 * Assigns a WifiListActivity's list and top bar fields from its view tree and clears them on
 * unbind. The one-argument constructor searches the window's decor view, so setContentView has to
 * have run before it. The two-argument form searches whatever root it is given.
 */
package com.dallelin.shepaiiot.ViewPresenter.Common;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallelin.shepaiiot.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class WifiListActivity_ViewBinding implements Unbinder {
  private WifiListActivity target;

  public WifiListActivity_ViewBinding(WifiListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WifiListActivity_ViewBinding(WifiListActivity target, View source) {
    this.target = target;

    target.rvWifi = Utils.findRequiredViewAsType(source, R.id.rvWifi, "field 'rvWifi'", RecyclerView.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
  }

  @Override
  public void unbind() {
    WifiListActivity target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvWifi = null;
    target.topbar = null;
  }
}
