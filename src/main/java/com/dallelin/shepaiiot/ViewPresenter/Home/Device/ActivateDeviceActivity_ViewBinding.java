/*
 * Connects the four view fields of ActivateDeviceActivity to their layout views and clears them
 * again. The one-argument constructor searches the activity's decor view. Each lookup finds the
 * id, casts it to the field type and fails with the quoted field description if the view is
 * absent.
 */
package com.dallelin.shepaiiot.ViewPresenter.Home.Device;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallelin.shepaiiot.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;

/**
 * ActivateDeviceActivity_ViewBinding
 */
public class ActivateDeviceActivity_ViewBinding implements Unbinder {
  private ActivateDeviceActivity target;

  public ActivateDeviceActivity_ViewBinding(ActivateDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivateDeviceActivity_ViewBinding(ActivateDeviceActivity target, View source) {
    this.target = target;

    target.groupListView = Utils.findRequiredViewAsType(source, R.id.groupListView, "field 'groupListView'", QMUIGroupListView.class);
    target.btnActivateDevice = Utils.findRequiredViewAsType(source, R.id.btnActivateDevice, "field 'btnActivateDevice'", Button.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.txtDevName = Utils.findRequiredViewAsType(source, R.id.txtDevName, "field 'txtDevName'", EditText.class);
  }

  @Override
  public void unbind() {
    ActivateDeviceActivity target = this.target;
    // target is nulled before the fields are cleared, so a second unbind throws instead of running
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupListView = null;
    target.btnActivateDevice = null;
    target.topbar = null;
    target.txtDevName = null;
  }
}
