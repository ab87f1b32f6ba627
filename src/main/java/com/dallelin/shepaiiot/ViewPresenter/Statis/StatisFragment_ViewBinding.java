/*
 * Connects StatisFragment to its inflated layout. The constructor finds each required view by id
 * in source, casts it to the field's type, stores it on the fragment, and attaches click listeners
 * that call onTitleDrawClicked and onTypeDrawClick. unbind reverses this by clearing the
 * fragment's view fields and the two listeners, and it may run only once.
 */
package com.dallelin.shepaiiot.ViewPresenter.Statis;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.LineChart;
import com.dallelin.shepaiiot.R;

public class StatisFragment_ViewBinding implements Unbinder {
  private StatisFragment target;

  private View imgTitleDrawView;

  private View imgTypeDrawView;

  /**
   * The description strings name the field or method being bound and appear in the error raised
   * when a required view is missing from the layout.
   */
  public StatisFragment_ViewBinding(final StatisFragment target, View source) {
    this.target = target;

    View view;
    target.imgBack = Utils.findRequiredViewAsType(source, R.id.imgBack, "field 'imgBack'", ImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txtTitle, "field 'txtTitle'", TextView.class);
    target.txtType = Utils.findRequiredViewAsType(source, R.id.txtType, "field 'txtType'", TextView.class);
    target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", ConstraintLayout.class);
    target.txtTotalKwh = Utils.findRequiredViewAsType(source, R.id.txtTotalKwh, "field 'txtTotalKwh'", TextView.class);
    target.txtTotalCost = Utils.findRequiredViewAsType(source, R.id.txtTotalCost, "field 'txtTotalCost'", TextView.class);
    target.txtDate = Utils.findRequiredViewAsType(source, R.id.txtDate, "field 'txtDate'", TextView.class);
    target.imgPrev = Utils.findRequiredViewAsType(source, R.id.imgPrev, "field 'imgPrev'", ImageView.class);
    target.imgNext = Utils.findRequiredViewAsType(source, R.id.imgNext, "field 'imgNext'", ImageView.class);
    target.chart = Utils.findRequiredViewAsType(source, R.id.chart, "field 'chart'", LineChart.class);
    // The two icons have no field on the fragment, so their views are kept here for unbind to
    // detach the listeners. DebouncingOnClickListener filters out rapid repeat clicks.
    view = Utils.findRequiredView(source, R.id.imgTitleDraw, "method 'onTitleDrawClicked'");
    imgTitleDrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTitleDrawClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.imgTypeDraw, "method 'onTypeDrawClick'");
    imgTypeDrawView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onTypeDrawClick();
      }
    });
  }

  @Override
  public void unbind() {
    StatisFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls each view field so the fragment holds no views after unbinding.
    target.imgBack = null;
    target.txtTitle = null;
    target.txtType = null;
    target.topbar = null;
    target.txtTotalKwh = null;
    target.txtTotalCost = null;
    target.txtDate = null;
    target.imgPrev = null;
    target.imgNext = null;
    target.chart = null;

    imgTitleDrawView.setOnClickListener(null);
    imgTitleDrawView = null;
    imgTypeDrawView.setOnClickListener(null);
    imgTypeDrawView = null;
  }
}
