/*
 * Wires a HelpFragment to its inflated layout. It assigns the group list and top bar fields and
 * routes clicks on the support button to onViewClicked. The button is kept in a field so that
 * unbind can remove its listener as well as clear the fields.
 */
package com.dallelin.shepaiiot.ViewPresenter.Help;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallelin.shepaiiot.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;

public class HelpFragment_ViewBinding implements Unbinder {
  private HelpFragment target;

  private View btnSupport;

  public HelpFragment_ViewBinding(HelpFragment target, View source) {
    this.target = target;

    target.groupListView = Utils.findRequiredViewAsType(source, R.id.groupListView, "field 'groupListView'", QMUIGroupListView.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnSupport, "method 'onViewClicked'");
    btnSupport = view;
    // The debouncing listener drops a click that follows another too quickly, so a double tap
    // triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    HelpFragment target = this.target;
    // A second unbind throws, because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupListView = null;
    target.topbar = null;

    // Removing the listener stops the button from holding the fragment through the anonymous
    // class.
    btnSupport.setOnClickListener(null);
    btnSupport = null;
  }
}
