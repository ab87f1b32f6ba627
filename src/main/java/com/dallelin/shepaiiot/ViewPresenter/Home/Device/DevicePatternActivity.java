/*
 * Lets the user view and change an appliance's working pattern, target temperature and power
 * state, and shows its environment readings. A five-entry pattern list drives two tab strips, the
 * temperature dial and a subscription list. Tab clicks and dial changes update local state first
 * and then send a command through the presenter, which answers through the Contract View callbacks
 * so a failure can roll back to the saved index or temperature. onResume requests the pattern
 * info, and each environment update schedules the next fetch 15 seconds later on a Handler that
 * onDestroy clears along with the click subscription.
 */
package com.dallelin.shepaiiot.ViewPresenter.Home.Device;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.DividerItemDecoration;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallelin.shepaiiot.APIModel.Appliance.AppliancePower;
import com.dallelin.shepaiiot.APIModel.Subscribe.SubscribeDetail;
import com.dallelin.shepaiiot.CustomView.TemperatureView;
import com.dallelin.shepaiiot.Model.AppliancePatternInfo;
import com.dallelin.shepaiiot.R;
import com.dallelin.shepaiiot.Util.AppConsts;
import com.dallelin.shepaiiot.Util.MyApplication;
import com.dallelin.shepaiiot.ViewPresenter.Home.Device.Adapter.PatternAdapter;
import com.dallelin.shepaiiot.ViewPresenter.Home.Device.Adapter.PatternSubscribeAdapter;
import com.dallelin.shepaiiot.ViewPresenter.Home.Device.Adapter.PatternUnderlineAdapter;
import com.dallelin.shepaiiot.ViewPresenter.Main.MainActivity;
import com.dallelin.shepaiiot.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Activity side of the pattern contract; the presenter field it uses is inherited and set in
 * onPresenterCreatedOrRestored.
 */
public class DevicePatternActivity extends
        BaseActivity<DevicePatternPresenter, DevicePatternContract.View> implements DevicePatternContract.View {
    @BindView(R.id.patternTab)
    RecyclerView patternTab;
    @BindView(R.id.lblHumidity)
    TextView lblHumidity;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.patternUnderline)
    RecyclerView tabUnderline;
    @BindView(R.id.tmprView)
    TemperatureView tmprView;
    @BindView(R.id.txtHumidity)
    TextView txtHumidity;
    @BindView(R.id.txtPower)
    TextView txtPower;
    @BindView(R.id.scbPattern)
    RecyclerView subscribepattern;
    @BindView(R.id.txtPm2d5)
    TextView txtPm2d5;
    @BindView(R.id.txtPm10)
    TextView txtPm10;
    @BindView(R.id.txtNO2)
    TextView txtNO2;
    @BindView(R.id.txtSO2)
    TextView txtSO2;
    @BindView(R.id.txtIndoorTmpr)
    TextView txtIndoorTmpr;
    @BindView(R.id.btnOnOff)
    ImageView btnOnOff;
    @BindView(R.id.btnOk)
    Button btnOk;

    private PatternAdapter adapter;
    private List<AppliancePatternInfo> patternList;
    private PatternUnderlineAdapter ulAdapter;
    private String pinCode;
    private String devName;
    /**
     * Starts at 2, the comfort entry in createPatternList, so the comfort tab is selected before
     * any device data arrives.
     */
    private int currentTabIndex = 2;
    private AppliancePatternInfo currentPattern;
    /**
     * Index and temperature in effect before the last optimistic change; commandFailere restores
     * one of them.
     */
    private int oldPatternIndex;
    private double oldTemperature;
    private Handler loadHandler;
    /**
     * True when the last reported or toggled state is on; it picks the confirm message and is sent
     * to powerOnOff.
     */
    private boolean onoffState;
    /**
     * Set on the first switch to the subscribe tab, so listSubscribe is requested at most once per
     * activity instance.
     */
    private boolean loadSubscribe;
    private io.reactivex.disposables.CompositeDisposable compositeDisposable = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Builds the five patterns in a fixed order. temperatureSuccess addresses entries 1 and 2 by
     * index, and the tab grids have five columns, so reordering or adding entries breaks both.
     * Antifreezing and drying have equal min and max (7 and 35), which fixes their temperature.
     * Energy-saving and comfort share a boundary read from per-device saved values, so pinCode
     * must be set before this runs.
     */
    private List<AppliancePatternInfo> createPatternList() {
        List<AppliancePatternInfo> list = new ArrayList<>(5);

        AppliancePatternInfo info = new AppliancePatternInfo();
        info.setCommand("antifreezing");
        info.setName(getString(R.string.pattern_antifreezing));
        info.setFullName("防冻模式");
        info.setNormalIcon(R.drawable.pattern_antifreeze);
        info.setSelectedColor(R.color.pattern_antifreezing);
        info.setSelectedIcon(R.drawable.pattern_antifreeze_active);
        info.setCurrentTemperature(AppConsts.DEFAULT_ANTIFREEZE_TEMPERATURE);
        info.setMaxTemperature(7);
        info.setMinTemperature(7);
        list.add(info);

        info = new AppliancePatternInfo();
        info.setCommand("energySaving");
        info.setName(getString(R.string.pattern_energySaving));
        info.setFullName("节能模式");
        info.setNormalIcon(R.drawable.pattern_energysaving);
        info.setSelectedIcon(R.drawable.pattern_energysaving_active);
        info.setSelectedColor(R.color.pattern_energySaving);
        info.setCurrentTemperature(AppConsts.DEFAULT_ENERGYSAVING_TEMPERATURE);
        info.setMinTemperature(7);
        info.setMaxTemperature(MyApplication.getComfortTemperature(getApplicationContext(), pinCode));
        list.add(info);

        info = new AppliancePatternInfo();
        info.setCommand("comfort");
        info.setName(getString(R.string.pattern_comfort));
        info.setFullName("舒适模式");
        info.setNormalIcon(R.drawable.pattern_comfort);
        info.setSelectedIcon(R.drawable.pattern_comfort_active);
        info.setSelectedColor(R.color.pattern_comfort);
        info.setCurrentTemperature(AppConsts.DEFAULT_COMFORT_TEMPERATURE);
        // The comfort minimum is the last saved energy-saving temperature. temperatureSuccess saves
        // both values and moves these limits with them.
        info.setMinTemperature(MyApplication.getEnergsavingTemperature(getApplicationContext(), pinCode));
        info.setMaxTemperature(35);
        list.add(info);

        // The subscribe entry sets no temperatures; selectPattern hides the dial for it and shows
        // the subscription list instead.
        info = new AppliancePatternInfo();
        info.setCommand("subscribe");
        info.setName(getString(R.string.pattern_subscribe));
        info.setFullName("预约模式");
        info.setNormalIcon(R.drawable.pattern_subscribe);
        info.setSelectedIcon(R.drawable.pattern_subscribe_active);
        info.setSelectedColor(R.color.pattern_subscribe);
        list.add(info);

        info = new AppliancePatternInfo();
        info.setCommand("drying");
        info.setName(getString(R.string.pattern_drying));
        info.setFullName("烘干模式");
        info.setNormalIcon(R.drawable.pattern_drying);
        info.setSelectedIcon(R.drawable.pattern_drying_active);
        info.setSelectedColor(R.color.pattern_drying);
        info.setCurrentTemperature(AppConsts.DEFAULT_DRY_TEMPERATURE);
        info.setMaxTemperature(35);
        info.setMinTemperature(35);
        list.add(info);

        return list;
    }

    /**
     * Both grids use five columns so each pattern tab lines up over its underline cell. colorList
     * is built in patternList order, so underline colors match tab indices.
     */
    private void initTabs() {
        patternTab.setLayoutManager(new GridLayoutManager(this, 5));
        patternTab.addItemDecoration(new DividerItemDecoration(this, LinearLayout.HORIZONTAL));

        tabUnderline.setLayoutManager(new GridLayoutManager(this, 5));

        subscribepattern.setLayoutManager(new LinearLayoutManager(this));

        patternList = createPatternList();
        List<Integer> colorList = new ArrayList<>();
        for (AppliancePatternInfo info : patternList) {
            colorList.add(info.getSelectedColor());
        }

        adapter = new PatternAdapter(patternList);
        ulAdapter = new PatternUnderlineAdapter(colorList);

        // Runs after both adapters exist, since selectPattern writes to them and reads
        // patternList.
        selectPattern(currentTabIndex);

        // Clicking the tab that is already selected does nothing. Otherwise the previous index is
        // kept and the UI switches at once. The command is then sent with isTmprCommand false, so
        // a failure reverts the tab through commandFailere.
        adapter.setOnItemClickListener((v, position) -> {
            if (position != currentTabIndex) {
                oldPatternIndex = currentTabIndex;
                selectPattern(position);
                presenter.setPattern(MyApplication.getToken(getApplicationContext()),
                        pinCode, currentPattern, false);
            }
        });

        patternTab.setAdapter(adapter);
        tabUnderline.setAdapter(ulAdapter);
    }

    /**
     * Clearing pending callbacks first keeps at most one scheduled fetch. Because
     * showEnvironmentInfo calls this, each environment result delivered there schedules another
     * fetch 15000 ms later, giving a repeating refresh while results keep arriving.
     */
    private void refreshData() {
        loadHandler.removeCallbacksAndMessages(null);
        loadHandler.postDelayed(() -> {
            presenter.getEnvironmentInfo(MyApplication.getToken(getApplicationContext()), pinCode);
        }, 15000);
    }

    /**
     * Updates the highlight in both adapters, currentPattern and currentTabIndex together; other
     * methods rely on currentPattern matching the highlighted tab. The subscribe tab is recognised
     * by comparing its name with the subscribe string, ignoring case.
     */
    private void selectPattern(int value) {
        adapter.setSelectedIndex(value);
        ulAdapter.setSelectedIndex(value);

        currentPattern = patternList.get(value);
        currentTabIndex = value;
        if (!currentPattern.getName().equalsIgnoreCase(getString(R.string.pattern_subscribe))) {
            tmprView.setVisibility(View.VISIBLE);
            tmprView.setPattern(currentPattern);
            subscribepattern.setVisibility(View.GONE);
        } else {
            subscribepattern.setVisibility(View.VISIBLE);
            if (!loadSubscribe) {
                loadSubscribe = true;
                presenter.listSubscribe(MyApplication.getToken(getApplicationContext()), pinCode);
            }
            tmprView.setVisibility(View.GONE);
        }
    }

    @Override
    protected Class<DevicePatternPresenter> getPresenterClass() {
        return DevicePatternPresenter.class;
    }

    @Override
    protected String tag() {
        return "pattern-setting";
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_DEVINFO is the request code used when DeviceInfoActivity is launched. The returned
        // name is passed on the next launch.
        if (requestCode == AppConsts.RESULT_DEVINFO && resultCode == Activity.RESULT_OK) {
            devName = data.getStringExtra("groupName");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent _intent = getIntent();
        // pinCode must be read before initTabs, because createPatternList reads saved temperatures
        // keyed by it.
        pinCode = _intent.getStringExtra("pinCode");
        devName = _intent.getStringExtra("groupName");

        setContentView(R.layout.activity_device_pattern);
        ButterKnife.bind(this);
        // Created before any presenter callback can reach refreshData, which posts to it.
        loadHandler = new Handler();

        topbar.setTitle(R.string.pattern_setting);
        topbar.setBackgroundDividerEnabled(false);
        topbar.addLeftBackImageButton().setOnClickListener(v -> {
            finish();
        });

        initTabs();
        DevicePatternActivity activity = this;

        String from = getIntent().getStringExtra("fromActivity");
        // Only when opened from the main screen does the activity offer the device-info and power
        // buttons. Otherwise it shows an OK button that opens MainActivity and hides the power
        // button.
        if ("main".equals(from)) {
            topbar.addRightImageButton(R.drawable.info, R.id.topbar_right_user_button).setOnClickListener(v -> {
                Intent intent = new Intent(activity, DeviceInfoActivity.class);
                intent.putExtra("pinCode", pinCode);
                intent.putExtra("groupName", devName);
                activity.startActivityForResult(intent, AppConsts.RESULT_DEVINFO);
            });

            // throttleFirst drops further clicks for 2 seconds after one is taken, so a double tap
            // opens only one dialog. The subscription is held in compositeDisposable and disposed
            // in onDestroy.
            compositeDisposable.add(com.jakewharton.rxbinding2.view.RxView.clicks(btnOnOff)
                    .throttleFirst(2, TimeUnit.SECONDS)
                    .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(v -> {
                        // With onoffState true the dialog asks to shut down, otherwise to start
                        // up. The current state is sent, and powerOnOffSuccess flips it only after
                        // success.
                        int strId = onoffState ? R.string.shutdown_confirm : R.string.startup_confirm;
                        new com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder(activity).setTitle(activity.getString(R.string.warm_tip))
                                .setMessage(activity.getString(strId))
                                .addAction(activity.getString(R.string.button_cancel),
                                        (dialog, index) -> dialog.dismiss())
                                .addAction(activity.getString(R.string.button_ok), (dialog, index) -> {
                                    dialog.dismiss();
                                    activity.presenter.powerOnOff(MyApplication.getToken(getApplicationContext()),
                                            pinCode, onoffState);
                                }).create(R.style.DialogTheme2).show();
                    }));
        } else {
            btnOk.setVisibility(View.VISIBLE);
            btnOk.setOnClickListener(v -> {
                Intent intent = new Intent(activity, MainActivity.class);
                startActivity(intent);
            });
            btnOnOff.setVisibility(View.GONE);
        }

        // Sends a command only when the dial value differs from the pattern's current temperature.
        // The old value is stored and the new one applied before sending, so commandFailere(true)
        // can put both the pattern and the dial back. For example, moving from 22 to 24 and
        // failing restores 22.
        tmprView.setOnFinishListener(value -> {
            if (value != currentPattern.getCurrentTemperature()) {
                oldTemperature = currentPattern.getCurrentTemperature();
                currentPattern.setCurrentTemperature(value);
                presenter.setPattern(MyApplication.getToken(getApplicationContext()),
                        pinCode, currentPattern, true);
            }
        });

        // Posted so it runs after layout, when the dial's height is known. The subscription list
        // then takes at least that height, so the page does not shrink when switching tabs.
        tmprView.post(() -> {
            subscribepattern.setMinimumHeight(tmprView.getHeight());
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the click subscription and any pending 15-second fetch so neither reaches the
        // presenter after the activity is gone.
        compositeDisposable.dispose();
        loadHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onPresenterCreatedOrRestored(DevicePatternPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on each resume, including the return from DeviceInfoActivity, so the pattern,
        // temperature and power state are requested again.
        presenter.getPatternInfo(MyApplication.getToken(getApplicationContext()), pinCode);
    }

    /**
     * Undoes the optimistic change that matches the failed command. A failed temperature goes back
     * to oldTemperature on both the pattern and the dial; a failed pattern switch reselects
     * oldPatternIndex.
     */
    @Override
    public void commandFailere(boolean isTemperature) {
        if (isTemperature) {
            currentPattern.setCurrentTemperature(oldTemperature);
            tmprView.setTemperatureValue(oldTemperature);
        } else {
            selectPattern(oldPatternIndex);
        }
    }

    /**
     * The first pattern whose name is a prefix of the reported pattern wins; with no match the
     * index stays 2, the comfort entry. An empty temperature is replaced by the default before
     * parsing. Only the matched entry's current temperature is overwritten before it is selected,
     * and oldPatternIndex is left unchanged.
     */
    @Override
    public void showPatternInfo(AppliancePower power) {
        showEnvironmentInfo(power);

        int patternIndex = 2;
        for (int i = 0; i < patternList.size(); i++) {
            if (power.getPattern().startsWith(patternList.get(i).getName())) {
                patternIndex = i;
                break;
            }
        }

        if (TextUtils.isEmpty(power.getTemperature())) {
            power.setTemperature(AppConsts.DEFAULT_TMPERATURE);
        }
        patternList.get(patternIndex).setCurrentTemperature(Double.parseDouble(power.getTemperature()));
        selectPattern(patternIndex);

        // A reported state equal to the fixed literal counts as on: the button then shows the
        // turn-off image and onoffState becomes true.
        if ("开机".equalsIgnoreCase(power.getOnOff())) {
            btnOnOff.setImageDrawable(getDrawable(R.drawable.turnoff));
            onoffState = true;
        } else {
            btnOnOff.setImageDrawable(getDrawable(R.drawable.turnon));
            onoffState = false;
        }
    }

    /**
     * After a confirmed temperature change the two adjustable ranges are kept joined. A saved
     * comfort value becomes the energy-saving maximum (entry 1), and a saved energy-saving value
     * becomes the comfort minimum (entry 2). For example, saving comfort at 24 limits
     * energy-saving to 7..24. Other patterns store nothing.
     */
    @Override
    public void temperatureSuccess() {
        //记录舒适区间
        if (currentPattern.getName().equals(getString(R.string.pattern_comfort))) {
            MyApplication.setComfortTemperature(getApplicationContext(), pinCode, currentPattern.getCurrentTemperature());
            patternList.get(1).setMaxTemperature(currentPattern.getCurrentTemperature());
        } else if (currentPattern.getName().equals(getString(R.string.pattern_energySaving))) {
            MyApplication.setEnergsavingTemperature(getApplicationContext(), pinCode, currentPattern.getCurrentTemperature());
            patternList.get(2).setMinTemperature(currentPattern.getCurrentTemperature());
        }
    }

    /**
     * The state flips only after the presenter confirms. The image then shows the action now
     * available: turn-off while on, turn-on while off.
     */
    @Override
    public void powerOnOffSuccess() {
        onoffState = !onoffState;
        if (onoffState) {
            btnOnOff.setImageDrawable(getDrawable(R.drawable.turnoff));
        } else {
            btnOnOff.setImageDrawable(getDrawable(R.drawable.turnon));
        }
    }

    /**
     * Only the first air-quality entry is shown, and the indoor temperature must parse as a
     * double.
     */
    @Override
    public void showEnvironmentInfo(AppliancePower power) {
        txtHumidity.setText(power.getHumidity());
        txtPower.setText(power.getPowerRate());

        AppliancePower.AirQualityListBean bean = power.getAirQualityList().get(0);
        txtNO2.setText(bean.getNO2());
        txtPm2d5.setText(bean.get_PM2D5());
        txtPm10.setText(bean.getPM10());
        txtSO2.setText(bean.getSO2());

        double value = Double.parseDouble(power.getIndoorTemperature());
        txtIndoorTmpr.setText(power.getIndoorTemperature());
        // Strict comparisons place a value equal to a section point in the lower band. If the
        // points were 18 and 26, then 26 shows as middle and 26.5 as high.
        if (value > tmprView.getSectionPoint2()) {
            txtIndoorTmpr.setTextColor(tmprView.getColorHigh());
        } else if (value > tmprView.getSectionPoint1()) {
            txtIndoorTmpr.setTextColor(tmprView.getColorMiddle());
        } else {
            txtIndoorTmpr.setTextColor(tmprView.getColorLow());
        }

        // Scheduling here makes each environment result trigger the next fetch.
        refreshData();
    }

    @Override
    public void showSubscribe(List<SubscribeDetail> list) {
        // Each result replaces the adapter with a new one for the new list.
        subscribepattern.setAdapter(new PatternSubscribeAdapter(list));
    }
}
