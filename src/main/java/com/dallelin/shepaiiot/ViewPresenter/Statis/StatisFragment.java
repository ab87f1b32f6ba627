/*
 * Shows kWh and fee totals and a two-line chart for an appliance entry chosen in a popup, over a
 * day, month or year period. loadData turns the selection state (pinCode,
 * currentTimeClassification, calendar) into a BillBody and passes it to StatisPresenter.bill.
 * Results come back in loadOnSuccess, which drops them if the selection has changed since, draws
 * the chart, and through refreshData schedules a reload 20 seconds later while the present period
 * is shown. Becoming visible switches the activity to landscape full screen, and the back button
 * returns it to portrait and tab 0.
 */
package com.dallelin.shepaiiot.ViewPresenter.Statis;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewCompat;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.dallelin.shepaiiot.APIModel.Appliance.ApplianceInfo;
import com.dallelin.shepaiiot.APIModel.Appliance.BillBody;
import com.dallelin.shepaiiot.APIModel.Appliance.BillDetail;
import com.dallelin.shepaiiot.APIModel.Common.TokenInfo;
import com.dallelin.shepaiiot.R;
import com.dallelin.shepaiiot.Util.MyApplication;
import com.dallelin.shepaiiot.ViewPresenter.Main.MainActivity;
import com.dallelin.shepaiiot.base.BaseFragment;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.widget.popup.QMUIListPopup;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class StatisFragment extends BaseFragment<StatisPresenter, StatisContract.View> implements
    StatisContract.View {

  /**
   * These are the three time-classification values. Each is sent in BillBody, picks the date
   * format, the calendar step and the x-axis label style, and is compared with equals throughout.
   */
  private static final String DAYGROUP = "天";
  private static final String MONTHGROUP = "月";
  private static final String YEARGROUP = "年";

  @BindView(R.id.imgBack) ImageView imgBack;
  @BindView(R.id.txtTitle) TextView txtTitle;
  @BindView(R.id.txtType) TextView txtType;
  @BindView(R.id.topbar) ConstraintLayout topbar;
  @BindView(R.id.txtTotalKwh) TextView txtTotalKwh;
  @BindView(R.id.txtTotalCost) TextView txtTotalCost;
  @BindView(R.id.txtDate) TextView txtDate;
  @BindView(R.id.imgPrev) ImageView imgPrev;
  @BindView(R.id.imgNext) ImageView imgNext;
  @BindView(R.id.chart) LineChart chart;

  /**
   * This is the current selection. Together with pinCode and the text in txtDate, it decides
   * whether a returned result is still wanted. A pinCode of "" is the value of the extra first
   * entry in the device popup.
   */
  private String currentTimeClassification = DAYGROUP;
  private String pinCode = "";
  /**
   * There is one formatter per classification, and the same one builds both the query date and the
   * txtDate text, which keeps the startsWith check in loadOnSuccess matching.
   */
  private SimpleDateFormat fm = new SimpleDateFormat("yyyy-MM-dd"),
      fmMonth = new SimpleDateFormat("yyyy-MM"), fmYear = new SimpleDateFormat("yyyy");
  /**
   * The selected date, moved by the prev and next buttons in steps of the current classification.
   */
  private Calendar calendar = Calendar.getInstance();
  private int chartTextSize = 10;
  private QMUIListPopup devicePopup;
  private QMUIListPopup typePopup;
  private io.reactivex.disposables.CompositeDisposable compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
  /**
   * Holds the pager's bottom margin while full screen has set it to zero.
   */
  private int savePageMarginBottom;

  Unbinder unbinder;
  /**
   * Runs the delayed reload. It is created in onCreateView and emptied in onDestroyView, so no
   * reload fires after the view is gone.
   */
  private Handler loadHandler;

  /**
   * Leaves full screen, and changeToNotFullScreen also selects tab 0.
   */
  private void back() {
    changeToNotFullScreen();
  }

  private void changeToFullScreen() {
    MainActivity activity = (MainActivity) getActivity();
    if (activity != null) {
      WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
      int rotation = wm.getDefaultDisplay().getRotation();
      // Only a rotation that is not already landscape is forced to landscape, so a device already
      // turned either way is left as it is.
      if (rotation != Surface.ROTATION_90 && rotation != Surface.ROTATION_270) {
        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
      }
      if (activity.getWindow() == null) return;
      View decorView = activity.getWindow().getDecorView();
      int uiOptions = decorView.getSystemUiVisibility();
      uiOptions |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
      // The layout and full-screen flags are added from API 16, and sticky immersive mode from API
      // 19.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        uiOptions |= View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            | View.SYSTEM_UI_FLAG_FULLSCREEN;
      }
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
      }
      decorView.setSystemUiVisibility(uiOptions);
      QMUIDisplayHelper.setFullScreen(getActivity());
      // Hides the tab bar and removes the pager margins so the chart page fills the screen.
      activity.tabs.setVisibility(View.GONE);
      ViewGroup.MarginLayoutParams params = ((FrameLayout.LayoutParams) activity.pager
          .getLayoutParams());
      // Saved before zeroing, and only while not already zeroed by an earlier call, or the restore
      // would put back 0. If full screen was never entered, the restore uses 0.
      if (params.bottomMargin != 0) savePageMarginBottom = params.bottomMargin;
      params.setMargins(0, 0, 0, 0);
    }
  }

  private void changeToNotFullScreen() {
    MainActivity activity = (MainActivity) getActivity();
    if (activity != null) {
      activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      activity.SelectTab(0);
      if (activity.getWindow() == null) return;
      View decorView = activity.getWindow().getDecorView();
      int uiOptions = decorView.getSystemUiVisibility();
      uiOptions &= ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        // This reads as (uiOptions & ~FULLSCREEN) | LAYOUT_STABLE, because & binds tighter than |,
        // so full screen is cleared while layout stable stays set.
        uiOptions = uiOptions & ~View.SYSTEM_UI_FLAG_FULLSCREEN
            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
      }
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
        uiOptions &= ~View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
      }
      decorView.setSystemUiVisibility(uiOptions);
      QMUIDisplayHelper.cancelFullScreen(getActivity());
      activity.tabs.setVisibility(View.VISIBLE);
      ((FrameLayout.LayoutParams) activity.pager.getLayoutParams()).setMargins(0, 0, 0, savePageMarginBottom);
      // Insets are requested on a later pass of the message queue, after the new flags and margin
      // are in place, so they are dispatched again for the restored layout.
      decorView.post(() -> ViewCompat.requestApplyInsets(decorView));
    }
  }

  /**
   * Sets up the chart once: markers on, zoom off, and no description or legend. The left axis, in
   * colorPrimary, carries kWh and the right, in pattern_comfort, carries fee, matching the line
   * colors set in loadOnSuccess.
   */
  private void chartConfig() {
    Resources res = getResources();
// allow draw marks
    chart.setDrawMarkers(true);
// disable scale
    chart.setScaleEnabled(false);
// disbale description
    chart.getDescription().setEnabled(false);
    //disable legend
    chart.getLegend().setEnabled(false);
    XAxis xAxis = chart.getXAxis();
    xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
    xAxis.setTextSize(chartTextSize);
    xAxis.setTextColor(res.getColor(R.color.qmui_config_color_gray_4));
    xAxis.setDrawAxisLine(true);
    xAxis.setDrawGridLines(false);
    // The label is the whole part of the x value plus a suffix picked by the classification at
    // draw time. In day view 13 becomes "13:00", month view appends R.string.day and year view
    // appends R.string.month.
    xAxis.setValueFormatter((value, axis) -> (currentTimeClassification.equals(DAYGROUP)) ?
        Integer.toString((int) value) + ":00" :
        (currentTimeClassification.equals(MONTHGROUP)) ?
            Integer.toString((int) value) + getString(R.string.day) :
            Integer.toString((int) value) + getString(R.string.month));
    YAxis yAxisLeft = chart.getAxisLeft();
    yAxisLeft.setTextColor(res.getColor(R.color.colorPrimary));
    yAxisLeft.setTextSize(chartTextSize);
    yAxisLeft.setDrawAxisLine(false);
    yAxisLeft.setAxisMinimum(0f);
    // Passing true forces exactly 5 evenly spaced labels from 0 up to the maximum that
    // loadOnSuccess sets later.
    yAxisLeft.setLabelCount(5, true);
    YAxis yAxisRight = chart.getAxisRight();
    yAxisRight.setTextColor(res.getColor(R.color.pattern_comfort));
    yAxisRight.setTextSize(chartTextSize);
    yAxisRight.setDrawAxisLine(false);
    yAxisRight.setAxisMinimum(0f);
    yAxisRight.setLabelCount(5, true);
  }

  /**
   * Does nothing unless the page is visible to the user and attached to an activity. A null info
   * means a new query built from the token and the current selection, with the date formatted for
   * the classification (yyyy-MM for month). A non-null info, passed by the 20-second reload, is
   * sent again unchanged, and is_in_job goes to the presenter as its refresh flag.
   */
  private void loadData(BillBody info, boolean is_in_job) {
    if(!getUserVisibleHint()) {return;}
    if (getActivity() == null) return;
    TokenInfo tokenInfo = MyApplication.getToken(getActivity().getApplicationContext());
    if (info == null) {
      info = new BillBody();
      MyApplication.beanTransalte(tokenInfo, info);
      info.setPinCode(pinCode);
      info.setTimeClassification(currentTimeClassification);
      info.setQueryDate(currentTimeClassification.equals(DAYGROUP) ? fm.format(calendar.getTime()) :
          currentTimeClassification.equals(MONTHGROUP) ? fmMonth.format(calendar.getTime()) :
              fmYear.format(calendar.getTime())
      );
    }
    presenter.bill(info, is_in_job);
  }

  public static StatisFragment newInstance() {
    return new StatisFragment();
  }

  @Override
  protected Class<StatisPresenter> getPresenterClass() {
    return StatisPresenter.class;
  }

  /**
   * Handles a finished bill request and returns at once if the view has already been unbound.
   */
  @Override
  public void loadOnSuccess(List<BillDetail> list, BillBody info) {
    if(chart == null) {return;}
    // The chart, hidden in onCreateView, is shown on the first result even if that result is then
    // dropped as stale.
    chart.setVisibility(View.VISIBLE);
    // Updates txtDate from calendar first, so the check below compares against the date selected
    // now.
    setTxtDate();
    if (!info.getTimeClassification().equals(currentTimeClassification) ||
        !info.getPinCode().equals(pinCode) ||
        !txtDate.getText().toString().startsWith(info.getQueryDate())) {
      //显示的日期不匹配，说明该数据已过期，不处理
      return;
    }
    List<Entry> powerEntries = new ArrayList<>();
    List<Entry> feeEntries = new ArrayList<>();
    float tmp_f;
    float max_kwh = 0f;
    float max_fee = 0f;
    float total_cost = 0f;
    float total_kwh = 0;

    // Each record's time becomes the x value: in day view the part before the first colon ("13:00"
    // gives 13), in year view the text without its last character, and in month view the whole
    // text. "KW" is removed from the power text before parsing, so "1.5KW" gives 1.5.
    for (BillDetail item : list) {
      String real_time = item.getTime();
      float time;
      if (currentTimeClassification.equals(DAYGROUP)) {
        real_time = real_time.substring(0, real_time.indexOf(":"));
        time = Float.parseFloat(real_time);
      } else if(currentTimeClassification.equals(YEARGROUP)){
        real_time = real_time.substring(0, real_time.length()-1);
        time = Float.parseFloat(real_time);
      }else{
        time = Float.parseFloat(real_time);
      }
      String real_kw = item.getPowerCapacity();
      tmp_f = Float.parseFloat(real_kw.replace("KW", ""));
      if (tmp_f > max_kwh) {max_kwh = tmp_f;}
      if (item.getFee() > max_fee) {max_fee = (float) item.getFee();}
      total_cost += item.getFee();
      total_kwh += tmp_f;
      feeEntries.add(new Entry(time, (float) item.getFee()));
      powerEntries.add(new Entry(time, tmp_f));
    }
    XAxis x = chart.getXAxis();
    // Forces one label per point. Month view then switches to 15 labels without forcing, and day
    // view tilts the labels to 315 degrees.
    x.setLabelCount(feeEntries.size(), true);
    if(currentTimeClassification.equals(DAYGROUP)){
      x.setLabelRotationAngle(315);
    }else{
      x.setLabelRotationAngle(0);
      if(currentTimeClassification.equals(MONTHGROUP)){
        x.setLabelCount(15);
      }
    }
    // Rounds the largest kWh up to the next step, which is 4 above 10 and 0.4 otherwise, and the
    // 1e-05 keeps an exact multiple from moving a step higher. A maximum of 1.0 gives
    // int(2.49999)+1 = 3, so 1.2; 0.8 stays 0.8, 12 stays 12, and an empty list gives 0.4.
    float step = max_kwh>10f?4f:0.4f;
    tmp_f = step * ((int) ((max_kwh - 1e-05) / step) + 1);
    // The fee axis shares the kWh-derived maximum unless a fee is larger, which rounds it up the
    // same way so no fee point is clipped.
    float feeStep = max_fee>10f?4f:0.4f;
    chart.getAxisRight().setAxisMaximum(Math.max(tmp_f, feeStep * ((int) ((max_fee - 1e-05) / feeStep) + 1)));
    chart.getAxisLeft().setAxisMaximum(tmp_f);
    // The totals sum every record and are shown with two decimals in the default locale.
    txtTotalCost.setText(String.format("%.2f", total_cost));
    txtTotalKwh.setText(String.format("%.2f", total_kwh));


    Resources resources = getResources();

    // The power line is tied to the left axis and the fee line to the right, each in its axis's
    // text color, with value labels and circle holes turned off.
    LineDataSet lineDataSetPower = new LineDataSet(powerEntries, "");
    int color = resources.getColor(R.color.colorPrimary);
    lineDataSetPower.setAxisDependency(YAxis.AxisDependency.LEFT);
    lineDataSetPower.setValueTextColor(color);
    lineDataSetPower.setValueTextSize(chartTextSize);
    lineDataSetPower.setCircleColor(color);
    lineDataSetPower.setColor(color);
    lineDataSetPower.setDrawValues(false);
    lineDataSetPower.setDrawCircleHole(false);

    LineDataSet lineDataSetFee = new LineDataSet(feeEntries, "");
    color = resources.getColor(R.color.pattern_comfort);
    lineDataSetFee.setAxisDependency(YAxis.AxisDependency.RIGHT);
    lineDataSetFee.setValueTextColor(color);
    lineDataSetFee.setValueTextSize(chartTextSize);
    lineDataSetFee.setCircleColor(color);
    lineDataSetFee.setColor(color);
    lineDataSetFee.setDrawValues(false);
    lineDataSetFee.setDrawCircleHole(false);

    List<ILineDataSet> listSet = new ArrayList<>();
    listSet.add(lineDataSetPower);
    listSet.add(lineDataSetFee);
    LineData data = new LineData(listSet);
    chart.setData(data);
    chart.invalidate();
    // The next automatic reload is considered only after drawing, so reloads continue only from
    // results that passed the staleness check.
    refreshData(info);

  }

  /**
   * Binds the views, wires the controls and prepares the chart, which stays hidden until
   * loadOnSuccess receives data.
   */
  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_statis, container, false);
    unbinder = ButterKnife.bind(this, view);
    loadHandler = new Handler();
    imgBack.setOnClickListener((v) -> back());
    txtTitle.setOnClickListener((v) -> {
      //选择查看哪个设备
      popupDevice(v);
    });
    txtType.setOnClickListener((v) -> {
      // 选择类型
      popupType(v);
    });
    // Starts with the day-format date, which matches the initial day classification.
    txtDate.setText(fm.format(calendar.getTime()));
    // throttleFirst lets through only the first click in each 2-second window. Each accepted click
    // moves calendar forward one unit of the current classification and queries with a newly built
    // body.
    compositeDisposable.add(com.jakewharton.rxbinding2.view.RxView.clicks(imgNext)
        .throttleFirst(2L, TimeUnit.SECONDS)
        .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe((Object next) -> {
          if (currentTimeClassification.equals(DAYGROUP)) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
          } else if (currentTimeClassification.equals(MONTHGROUP)) {
            calendar.add(Calendar.MONTH, 1);
          } else {
            calendar.add(Calendar.YEAR, 1);
          }
          loadData(null, false);
        }));
    // Works like the next button but moves calendar back one unit.
    compositeDisposable.add(com.jakewharton.rxbinding2.view.RxView.clicks(imgPrev)
        .throttleFirst(2L, TimeUnit.SECONDS)
        .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
        .subscribe((Object next) -> {
          if (currentTimeClassification.equals(DAYGROUP)) {
            calendar.add(Calendar.DAY_OF_MONTH, -1);
          } else if (currentTimeClassification.equals(MONTHGROUP)) {
            calendar.add(Calendar.MONTH, -1);
          } else {
            calendar.add(Calendar.YEAR, -1);
          }
          loadData(null, false);
        }));
    chartConfig();
    chart.setVisibility(View.GONE);
    return view;
  }

  /**
   * Releases the bindings, click subscriptions and any pending reload together, so nothing touches
   * the old views afterwards.
   */
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    unbinder.unbind();
    compositeDisposable.dispose();
    loadHandler.removeCallbacksAndMessages(null);
  }

  /**
   * Stores the presenter passed in, and loadData calls bill on it.
   */
  @Override
  protected void onPresenterCreatedOrRestored(StatisPresenter presenter) {
    this.presenter = presenter;
  }

  /**
   * Reloads on each resume, but only for the page the user can see.
   */
  @Override
  public void onResume() {
    super.onResume();
    if(getUserVisibleHint()) {
      loadData(null, false);
    }
  }

  /**
   * The arrow icons open the same popups as clicking the title and type texts.
   */
  @OnClick(R.id.imgTitleDraw)
  public void onTitleDrawClicked() {
    popupDevice(txtTitle);
  }

  @OnClick(R.id.imgTypeDraw)
  public void onTypeDrawClick() {
    popupType(txtType);
  }

  /**
   * The popup is built on first open only, and its list is copied from
   * MyApplication.UserAppliances at that moment, so later changes to that list do not reach it.
   * Picking an entry shows its name and reloads only when its pinCode differs from the current
   * one.
   */
  private void popupDevice(View v) {
    if (devicePopup == null) {
      final List<ApplianceInfo> list = new ArrayList<>(MyApplication.UserAppliances);
      ApplianceInfo info = new ApplianceInfo();
      info.setName(getString(R.string.statis_all));
      info.setPinCode("");
      // Inserted at index 0 of a copy of MyApplication.UserAppliances, so list positions match the
      // popup rows and the shared list keeps only real appliances.
      list.add(0, info);
      ApplianceForStatisAdapter adapter = new ApplianceForStatisAdapter(getContext(), list);
      devicePopup = new QMUIListPopup(getContext(), QMUIListPopup.DIRECTION_BOTTOM, adapter);
      devicePopup.setPositionOffsetYWhenBottom(QMUIDisplayHelper.dp2px(getContext(), -17));
      devicePopup.create(QMUIDisplayHelper.dp2px(getContext(), 180), QMUIDisplayHelper.dp2px(getContext(), 200),
          (parent, view, position, id) -> {
            ApplianceInfo item = list.get(position);
            txtTitle.setText(item.getName());
            devicePopup.dismiss();
            if (!pinCode.equals(item.getPinCode())) {
              pinCode = item.getPinCode();
              loadData(null, false);
            }
          }
      );
    }
    devicePopup.setAnimStyle(QMUIListPopup.ANIM_GROW_FROM_CENTER);
    devicePopup.setPreferredDirection(QMUIListPopup.DIRECTION_BOTTOM);
    devicePopup.show(v);
  }

  /**
   * The popup is built on first open only. listShow holds the shown labels and listPrivot the
   * classification values at the same indexes, so one row position selects both. A reload happens
   * only on an actual change, after txtDate has been reformatted.
   */
  private void popupType(View v) {
    if (typePopup == null) {
      String[] types = new String[]
          {getString(R.string.statis_per_day), getString(R.string.statis_per_month),
              getString(R.string.statis_per_year)};
      final List<String> listShow = new ArrayList<>();
      final List<String> listPrivot = new ArrayList<>();
      listPrivot.add(DAYGROUP);
      listPrivot.add(MONTHGROUP);
      listPrivot.add(YEARGROUP);
      Collections.addAll(listShow, types);
      ArrayAdapter<String> timeTypeAdapter = new ArrayAdapter<>(getContext(),
          R.layout.simple_list_item, listShow);
      typePopup = new QMUIListPopup(getContext(), QMUIListPopup.DIRECTION_BOTTOM, timeTypeAdapter);
      typePopup.setPositionOffsetYWhenBottom(QMUIDisplayHelper.dp2px(getContext(), -15));
      typePopup.create(QMUIDisplayHelper.dp2px(getContext(), 120), QMUIDisplayHelper.dp2px(getContext(), 200),
          (parent, view, position, id) -> {
            txtType.setText(listShow.get(position));
            typePopup.dismiss();
            if (!currentTimeClassification.equals(listPrivot.get(position))) {
              currentTimeClassification = listPrivot.get(position);
              setTxtDate();
              loadData(null, false);
            }
          }
      );
    }
    typePopup.setAnimStyle(QMUIListPopup.ANIM_GROW_FROM_CENTER);
    typePopup.setPreferredDirection(QMUIListPopup.DIRECTION_BOTTOM);
    typePopup.show(v);
  }

  /**
   * 根据初始数据，查询当前时间间隔内是否要再查询一次，将数据及时更新
   */
  private void refreshData(BillBody info) {
    // The present period is taken from a new Calendar, not from the selected calendar. A past or
    // future period therefore loads once and schedules nothing.
    Date curDate = Calendar.getInstance().getTime();
    if (currentTimeClassification.equals(DAYGROUP)) {
      if (!fm.format(curDate).equals(info.getQueryDate())) {
        //说明查询的是当天的数据，而现在不是查询当天，那么说明加载完就需要退出了
        return;
      }
    } else if (currentTimeClassification.equals(MONTHGROUP)) {
      if (!fmMonth.format(curDate).equals(info.getQueryDate())) {
        //说明查询的是当月数据，而现在不是查询当月，那么说明加载完就需要退出了
        return;
      }
    } else if (currentTimeClassification.equals(YEARGROUP)) {
      if (!fmYear.format(curDate).equals(info.getQueryDate())) {
        //说明查询的是今年数据，而现在不是查询今年，那么说明加载完就需要退出了
        return;
      }
    }
    // Clears any earlier pending reload, so at most one reload is waiting. After 20,000 ms the
    // same body is sent again with the refresh flag true, and if that result passes too, this runs
    // again. Reloads stop when the period ends, the page is hidden or the view is destroyed.
    loadHandler.removeCallbacksAndMessages(null);
    loadHandler.postDelayed(() -> loadData(info, true), 20 * 1000);
  }

  /**
   * Writes calendar into txtDate using the formatter for the current classification, giving the
   * same text that loadData sends as the query date.
   */
  private void setTxtDate() {
    if (currentTimeClassification.equals(DAYGROUP)) {
      txtDate.setText(fm.format(calendar.getTime()));
    } else if (currentTimeClassification.equals(MONTHGROUP)) {
      txtDate.setText(fmMonth.format(calendar.getTime()));
    } else {
      txtDate.setText(fmYear.format(calendar.getTime()));
    }
  }

  /**
   * Enters full screen each time the page becomes visible to the user, and leaving it is done only
   * through back.
   */
  @Override
  public void setUserVisibleHint(boolean isVisibleToUser) {
    super.setUserVisibleHint(isVisibleToUser);
    if (getUserVisibleHint()) {
      changeToFullScreen();
    }
  }

  @Override
  protected String tag() {
    return "statis";
  }

}
