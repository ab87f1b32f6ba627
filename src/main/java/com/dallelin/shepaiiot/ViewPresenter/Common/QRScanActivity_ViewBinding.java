/*
 * Connects QRScanActivity's two view fields to the views with matching ids, and clears them again
 * on unbind. The one-argument constructor searches the activity's whole decor view.
 * findRequiredViewAsType throws if a view is absent or of another type.
 */
package com.dallelin.shepaiiot.ViewPresenter.Common;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.dallelin.shepaiiot.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class QRScanActivity_ViewBinding implements Unbinder {
  private QRScanActivity target;

  @UiThread
  public QRScanActivity_ViewBinding(QRScanActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QRScanActivity_ViewBinding(QRScanActivity target, View source) {
    this.target = target;

    target.qrReadView = Utils.findRequiredViewAsType(source, R.id.qrReadView, "field 'qrReadView'", ZBarView.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
  }

  @Override
  public void unbind() {
    QRScanActivity target = this.target;
    // A second unbind call is rejected with an exception rather than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.qrReadView = null;
    target.topbar = null;
  }
}
