/*
 * Finds the ZBar scanner view and the top bar of an AddDeviceScanActivity by id and assigns them
 * to its fields; unbind nulls them again.
 */
package com.dallelin.shepaiiot.ViewPresenter.Home.Device;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.dallelin.shepaiiot.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class AddDeviceScanActivity_ViewBinding implements Unbinder {
  private AddDeviceScanActivity target;

  @UiThread
  public AddDeviceScanActivity_ViewBinding(AddDeviceScanActivity target) {
    // Without a given root, the lookup searches the window's decor view, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddDeviceScanActivity_ViewBinding(AddDeviceScanActivity target, View source) {
    this.target = target;

    target.qrReadView = Utils.findRequiredViewAsType(source, R.id.qrReadView, "field 'qrReadView'", ZBarView.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddDeviceScanActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a repeated unbind throw at the check above.
    this.target = null;

    target.qrReadView = null;
    target.topbar = null;
  }
}
