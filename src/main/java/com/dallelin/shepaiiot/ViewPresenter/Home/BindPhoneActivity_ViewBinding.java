/*
 * Carries out the view lookups for BindPhoneActivity. The one-argument constructor uses the
 * window's decor view as the root. The other constructor assigns each field and routes clicks on
 * btnCaptcha to onViewClicked. unbind clears the fields and removes that click listener.
 */
package com.dallelin.shepaiiot.ViewPresenter.Home;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallelin.shepaiiot.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class BindPhoneActivity_ViewBinding implements Unbinder {
  private BindPhoneActivity target;

  /**
   * Kept only so that unbind can detach the click listener.
   */
  private View btnCaptchaView;

  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BindPhoneActivity_ViewBinding(BindPhoneActivity target, View source) {
    this.target = target;

    target.txtPhone = Utils.findRequiredViewAsType(source, R.id.txtPhone, "field 'txtPhone'", EditText.class);
    target.txtCaptcha = Utils.findRequiredViewAsType(source, R.id.txtCaptcha, "field 'txtCaptcha'", EditText.class);
    View view;
    // btnCaptcha serves both as a field and as a click target, so it is looked up once and then
    // cast.
    view = Utils.findRequiredView(source, R.id.btnCaptcha, "field 'btnCaptcha' and method 'onViewClicked'");
    target.btnCaptcha = Utils.castView(view, R.id.btnCaptcha, "field 'btnCaptcha'", Button.class);
    btnCaptchaView = view;
    // ButterKnife's debouncing listener ignores rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.btnBind = Utils.findRequiredViewAsType(source, R.id.btnBind, "field 'btnBind'", Button.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
  }

  @Override
  public void unbind() {
    BindPhoneActivity target = this.target;
    // A second unbind throws, because the target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtPhone = null;
    target.txtCaptcha = null;
    target.btnCaptcha = null;
    target.btnBind = null;
    target.topbar = null;

    // Removing the listener drops the view's reference back to the activity.
    btnCaptchaView.setOnClickListener(null);
    btnCaptchaView = null;
  }
}
