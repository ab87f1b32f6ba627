/*
 * Binds SelectWeekDayActivity's day list and top bar by id and routes OK button taps to
 * onViewClicked; unbind reverses both.
 */
package com.dallelin.shepaiiot.ViewPresenter.Common;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallelin.shepaiiot.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SelectWeekDayActivity_ViewBinding implements Unbinder {
  private SelectWeekDayActivity target;

  private View btnOkView;

  @UiThread
  public SelectWeekDayActivity_ViewBinding(SelectWeekDayActivity target) {
    // Searching the decor view covers every view inflated by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectWeekDayActivity_ViewBinding(SelectWeekDayActivity target, View source) {
    this.target = target;

    target.lvDay = Utils.findRequiredViewAsType(source, R.id.lvDay, "field 'lvDay'", ListView.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnOk, "method 'onViewClicked'");
    btnOkView = view;
    // The debouncing listener drops a tap that follows the previous one too quickly, so
    // onViewClicked, which finishes the activity, runs once per burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SelectWeekDayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lvDay = null;
    target.topbar = null;

    // btnOkView was set by the constructor; its listener is removed before the reference is
    // dropped.
    btnOkView.setOnClickListener(null);
    btnOkView = null;
  }
}
