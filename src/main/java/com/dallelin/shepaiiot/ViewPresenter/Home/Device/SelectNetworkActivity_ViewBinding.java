/*
 * Connects SelectNetworkActivity's annotated fields and click handlers to the views of its layout,
 * and disconnects them again. The constructor looks up the four fields by id and installs
 * DebouncingOnClickListeners. btnAddDevice clicks go to onViewClicked, and both imgWifi and
 * lblSleWifi clicks go to onWifiCliked. unbind nulls the activity's fields and removes those
 * listeners, and a second call throws because target is already null.
 */
package com.dallelin.shepaiiot.ViewPresenter.Home.Device;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallelin.shepaiiot.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SelectNetworkActivity_ViewBinding implements Unbinder {
  private SelectNetworkActivity target;

  /**
   * Kept so unbind can remove the listener; the same holds for the next two fields.
   */
  private View btnAddDeviceView;

  private View imgWifiView;

  private View lblSleWifiView;

  public SelectNetworkActivity_ViewBinding(SelectNetworkActivity target) {
    // Without an explicit source view, lookups start at the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SelectNetworkActivity_ViewBinding(final SelectNetworkActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field or method in the error that Utils raises when the id
    // is not found.
    target.currentWifi = Utils.findRequiredViewAsType(source, R.id.currentWifi, "field 'currentWifi'", EditText.class);
    target.txtWifiPassword = Utils.findRequiredViewAsType(source, R.id.txtWifiPassword, "field 'txtWifiPassword'", EditText.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btnOk, "field 'btnOk'", Button.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    view = Utils.findRequiredView(source, R.id.btnAddDevice, "method 'onViewClicked'");
    btnAddDeviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgWifi, "method 'onWifiCliked'");
    imgWifiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWifiCliked();
      }
    });
    view = Utils.findRequiredView(source, R.id.lblSleWifi, "method 'onWifiCliked'");
    lblSleWifiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onWifiCliked();
      }
    });
  }

  @Override
  public void unbind() {
    SelectNetworkActivity target = this.target;
    // Clearing target first marks the bindings as released, so any repeat call fails at the check
    // above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.currentWifi = null;
    target.txtWifiPassword = null;
    target.btnOk = null;
    target.topbar = null;

    btnAddDeviceView.setOnClickListener(null);
    btnAddDeviceView = null;
    imgWifiView.setOnClickListener(null);
    imgWifiView = null;
    lblSleWifiView.setOnClickListener(null);
    lblSleWifiView = null;
  }
}
