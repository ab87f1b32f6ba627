/*
 * Assigns a HelpDetailActivity's WebView and top bar fields from its view tree and clears them on
 * unbind. The one-argument constructor searches the window's decor view, so setContentView must
 * have run before it.
 */
package com.dallelin.shepaiiot.ViewPresenter.Help;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallelin.shepaiiot.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class HelpDetailActivity_ViewBinding implements Unbinder {
  private HelpDetailActivity target;

  public HelpDetailActivity_ViewBinding(HelpDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public HelpDetailActivity_ViewBinding(HelpDetailActivity target, View source) {
    this.target = target;

    target.webViewHelp = Utils.findRequiredViewAsType(source, R.id.webViewHelp, "field 'webViewHelp'", WebView.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
  }

  @Override
  public void unbind() {
    HelpDetailActivity target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webViewHelp = null;
    target.topbar = null;
  }
}
