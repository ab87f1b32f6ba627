/*
 * Looks up the views of an AddDeviceActivity by id, stores them in its fields and wires clicks on
 * both the scan image and the scan text to the same onImageClicked handler, while unbind later
 * reverses all of it. The constructor must run after the activity's layout is set, because each
 * lookup is required and fails if the id is absent.
 */
package com.dallelin.shepaiiot.ViewPresenter.Home.Device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallelin.shepaiiot.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class AddDeviceActivity_ViewBinding implements Unbinder {
  private AddDeviceActivity target;

  /**
   * Kept only so unbind can detach the click listeners; txtScan has no field on the activity, so
   * this is its sole reference.
   */
  private View imgScanView;
  private View txtScanView;

  @UiThread
  public AddDeviceActivity_ViewBinding(AddDeviceActivity target) {
    // With no explicit root, the whole window's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddDeviceActivity_ViewBinding(final AddDeviceActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imgScan, "field 'imgScan' and method 'onImageClicked'");
    target.imgScan = Utils.castView(view, R.id.imgScan, "field 'imgScan'", ImageView.class);
    imgScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImageClicked();
      }
    });
    target.txtPrdNo = Utils.findRequiredViewAsType(source, R.id.txtPrdNo, "field 'txtPrdNo'", EditText.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.btnOk = Utils.findRequiredViewAsType(source, R.id.btnOk, "field 'btnOk'", Button.class);
    view = Utils.findRequiredView(source, R.id.txtScan, "method 'onImageClicked'");
    txtScanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImageClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes a second unbind call hit the check above and throw instead
    // of running twice.
    this.target = null;

    target.imgScan = null;
    target.txtPrdNo = null;
    target.topbar = null;
    target.btnOk = null;

    imgScanView.setOnClickListener(null);
    imgScanView = null;
    txtScanView.setOnClickListener(null);
    txtScanView = null;
  }
}
