/*
 * Finds the name and state text fields, the group list, the unbind button and the top bar of a
 * DeviceInfoActivity by id and assigns them to its fields, while unbind nulls them again. All five
 * lookups are required, so the layout must contain each id, even the two text fields the activity
 * later detaches.
 */
package com.dallelin.shepaiiot.ViewPresenter.Home.Device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallelin.shepaiiot.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;

public class DeviceInfoActivity_ViewBinding implements Unbinder {
  private DeviceInfoActivity target;

  @UiThread
  public DeviceInfoActivity_ViewBinding(DeviceInfoActivity target) {
    // Without a given root, the window's decor view is searched, so setContentView must already
    // have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DeviceInfoActivity_ViewBinding(DeviceInfoActivity target, View source) {
    this.target = target;

    target.txtDevName = Utils.findRequiredViewAsType(source, R.id.txtDevName, "field 'txtDevName'", EditText.class);
    target.groupListView = Utils.findRequiredViewAsType(source, R.id.groupListView, "field 'groupListView'", QMUIGroupListView.class);
    target.btnUnBind = Utils.findRequiredViewAsType(source, R.id.btnUnBind, "field 'btnUnBind'", Button.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.txtDevState = Utils.findRequiredViewAsType(source, R.id.txtDevState, "field 'txtDevState'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a second unbind throw at the check above.
    this.target = null;

    target.txtDevName = null;
    target.groupListView = null;
    target.btnUnBind = null;
    target.topbar = null;
    target.txtDevState = null;
  }
}
