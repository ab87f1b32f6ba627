/*
 * Fills the six view fields of SettingActivity by looking up each id in a view tree, and sets them
 * back to null on unbind. The one-argument constructor searches the window's decor view, so it
 * must run after setContentView. findRequiredViewAsType throws if an id is missing or its view is
 * of the wrong type.
 */
package com.dallelin.shepaiiot.ViewPresenter.Home;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallelin.shepaiiot.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.groupListView = Utils.findRequiredViewAsType(source, R.id.groupListView, "field 'groupListView'", QMUIGroupListView.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.imgOnkey = Utils.findRequiredViewAsType(source, R.id.imgOnkey, "field 'imgOnkey'", ImageView.class);
    target.txtOneKey = Utils.findRequiredViewAsType(source, R.id.txtOneKey, "field 'txtOneKey'", TextView.class);
    target.txtPeakPrice = Utils.findRequiredViewAsType(source, R.id.txtPeakPrice, "field 'txtPeakPrice'", EditText.class);
    target.txtValleyPrice = Utils.findRequiredViewAsType(source, R.id.txtValleyPrice, "field 'txtValleyPrice'", EditText.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // target is set to null before the fields are cleared, so a second unbind throws instead of
    // running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupListView = null;
    target.topbar = null;
    target.imgOnkey = null;
    target.txtOneKey = null;
    target.txtPeakPrice = null;
    target.txtValleyPrice = null;
  }
}
