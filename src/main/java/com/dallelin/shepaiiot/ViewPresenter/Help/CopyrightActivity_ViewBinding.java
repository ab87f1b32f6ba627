package com.dallelin.shepaiiot.ViewPresenter.Help;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallelin.shepaiiot.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class CopyrightActivity_ViewBinding implements Unbinder {
  private CopyrightActivity target;

  public CopyrightActivity_ViewBinding(CopyrightActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CopyrightActivity_ViewBinding(CopyrightActivity target, View source) {
    this.target = target;

    target.txtVersion = Utils.findRequiredViewAsType(source, R.id.txtVersion, "field 'txtVersion'", TextView.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
  }

  @Override
  public void unbind() {
    CopyrightActivity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtVersion = null;
    target.topbar = null;
  }
}
