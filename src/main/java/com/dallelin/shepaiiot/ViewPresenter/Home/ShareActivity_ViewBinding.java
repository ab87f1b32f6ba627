/*
 * Attaches ShareActivity's image and top bar fields to their layout views and wires btnScan to
 * onViewClicked. The button is kept in view7f0a0043 so unbind can remove its listener; unbind also
 * nulls the fields and refuses to run twice.
 */
package com.dallelin.shepaiiot.ViewPresenter.Home;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallelin.shepaiiot.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * ShareActivity_ViewBinding
 */
public class ShareActivity_ViewBinding implements Unbinder {
  private ShareActivity target;

  private View view7f0a0043;

  public ShareActivity_ViewBinding(ShareActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    target.imgQRCode = Utils.findRequiredViewAsType(source, R.id.imgQRCode, "field 'imgQRCode'", ImageView.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    view = Utils.findRequiredView(source, R.id.btnScan, "method 'onViewClicked'");
    view7f0a0043 = view;
    // ButterKnife's debouncing listener drops repeat clicks that arrive too close together and
    // forwards the rest through doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0){
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ShareActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgQRCode = null;
    target.topbar = null;

    // Removing the listener drops its reference to the activity, since the anonymous class
    // captures target.
    view7f0a0043.setOnClickListener(null);
    view7f0a0043 = null;
  }
}
