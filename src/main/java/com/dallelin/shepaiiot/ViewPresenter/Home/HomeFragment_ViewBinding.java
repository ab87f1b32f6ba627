/*
 * Binds the four view fields of HomeFragment from the inflated layout by ID.
 * Utils.findRequiredViewAsType throws if a view is missing or of the wrong type. unbind nulls the
 * same fields, which is why HomeFragment null-checks imgBanner and webView in late callbacks.
 */
package com.dallelin.shepaiiot.ViewPresenter.Home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallelin.shepaiiot.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.youth.banner.Banner;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    target.imgBanner = Utils.findRequiredViewAsType(source, R.id.imgBanner, "field 'imgBanner'", Banner.class);
    target.listviewAppliance = Utils.findRequiredViewAsType(source, R.id.listviewAppliance, "field 'listviewAppliance'", RecyclerView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webViewWeather, "field 'webView'", WebView.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // Unbinding twice throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topbar = null;
    target.imgBanner = null;
    target.listviewAppliance = null;
    target.webView = null;
  }
}
