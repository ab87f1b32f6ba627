package com.dallelin.shepaiiot.ViewPresenter.Home.Device;

import a.a.e_2;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallelin.shepaiiot.APIModel.Appliance.ApplianceInfo;
import com.dallelin.shepaiiot.APIModel.Appliance.BindEqBody;
import com.dallelin.shepaiiot.APIModel.Common.TokenInfo;
import com.dallelin.shepaiiot.R;
import com.dallelin.shepaiiot.Util.MyApplication;
import com.dallelin.shepaiiot.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;

import java.util.concurrent.TimeUnit;

/**
 * Activate Device Activity.
 *
 */
public class ActivateDeviceActivity extends BaseActivity<DeviceRegisterPresenter, DeviceRegisterContract.View> implements DeviceRegisterContract.View {


    @BindView(R.id.groupListView)
    QMUIGroupListView groupListView;
    @BindView(R.id.btnActivateDevice)
    Button btnActivateDevice;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.txtDevName)
    EditText txtDevName;

    private boolean firstLoad = true;
    private a.a.b.a_2 compositeDisposable = new a.a.b.a_2();

    private String pinCode;

    @Override
    protected Class<DeviceRegisterPresenter> getPresenterClass() {
        return DeviceRegisterPresenter.class;
    }

    @Override
    public void loadInfo(ApplianceInfo appliance) {
        com.qmuiteam.qmui.widget.grouplist.a_2 item = groupListView.a(null,
                getString(R.string.device_name), null, 1, 3);
        item.a(txtDevName);
        QMUIGroupListView.a_2 groupSection = QMUIGroupListView.a(this)
                .a(item, null);
        groupSection.a(this.groupListView);

        QMUIGroupListView.a_2 groupListViewOthers = QMUIGroupListView.a(this);
        groupListViewOthers.a(createItemView(getString(R.string.device_model), appliance.getPrdModel()), null);
        groupListViewOthers.a(createItemView(getString(R.string.device_serialno), appliance.getPinCode()), null);
        groupListViewOthers.a(createItemView(getString(R.string.device_power), appliance.getInputPower()), null);
        groupListViewOthers.a(createItemView(getString(R.string.device_heatArea), appliance.getHeatArea()), null);
        groupListViewOthers.a(createItemView(getString(R.string.device_size), appliance.getPrdSeries()), null);
        groupListViewOthers.a(createItemView(getString(R.string.device_clolr), appliance.getPrdColor()), null);
        com.qmuiteam.qmui.widget.grouplist.a_2 item1 = groupListView.a(null,
                getString(R.string.device_babylock), null, 1, 2);

        item1.getSwitch().setChecked(getString(R.string.babylock_checked).equals(appliance.getBabyLock()));
        item1.getSwitch().setOnCheckedChangeListener((buttonView, isChecked) -> {
            presenter.babyLock(MyApplication.getToken(getApplicationContext()),
                    pinCode, isChecked);
        });
        groupListViewOthers.a(item1, null);

        groupListViewOthers.a(this.groupListView);
    }

    /**
     * Create item view.
     *
     * @param key key.
     * @param val val.
     * @return list item view.
     */
    private com.qmuiteam.qmui.widget.grouplist.a_2 createItemView(String key, String val) {
        return groupListView.a(null,
                key, val, 1, 0);
    }

    @Override
    protected String tag() {
        return "activateDevice";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        pinCode = getIntent().getStringExtra("pinCode");
        setContentView(R.layout.activity_device_activate);
        ButterKnife.bind(this);
        ((ViewGroup) txtDevName.getParent()).removeView(txtDevName);
        topbar.a(R.string.activate_device);
        topbar.setBackgroundDividerEnabled(false);
        topbar.a().setOnClickListener(v -> finish());

        //激活按钮可用控制
        com.d.a.a_2<CharSequence> nameObservable = com.d.a.c.a_2.a(txtDevName);
        compositeDisposable.a(e_2.a(nameObservable,
                nameObservable,
                (name, temp) -> name.length() > 0).b(btnActivateDevice::setEnabled));

        //激活
        compositeDisposable
                .a(com.d.a.b.a_2.a(btnActivateDevice).c(2L, TimeUnit.SECONDS).b(a.a.a.b.a_2.a())
                        .b(e -> {
                            bindDevice();
        }));
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.a();
        super.onDestroy();
    }

    @Override
    protected void onPresenterCreatedOrRestored(DeviceRegisterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (firstLoad) {
            firstLoad = false;
            presenter.getInfo(MyApplication.getToken(getApplicationContext()), pinCode);
        }
    }

    /**
     * Bind device.
     */
    public void bindDevice() {
        BindEqBody bindEqBody = new BindEqBody();
        TokenInfo tokenInfo = MyApplication.getToken(getApplicationContext());
        bindEqBody.setUserId(tokenInfo.getUserId());
        bindEqBody.setToken(tokenInfo.getToken());
        bindEqBody.setGroupName(txtDevName.getText().toString());
        bindEqBody.setPinCode(pinCode);
        bindEqBody.setPattern("舒适模式");
        bindEqBody.setTemperature(20);
        presenter.bindDevice(bindEqBody);
    }

    @Override
    public void getPinCodeOnSuccess(String pinCode) {
    }

    @Override
    public void bindOnSuccess() {
        //open Device Pattern Settings Interface
        Intent intent = new Intent(this, DevicePatternActivity.class);
        intent.putExtra("pinCode", pinCode);
        intent.putExtra("groupName", txtDevName.getText().toString());
        startActivity(intent);
    }

    @Override
    public void updateOnsuccess() {
    }

    @Override
    public void unBindOnSuccess() {
    }

    @Override
    public void babyLockOnFailure(boolean isBabyLock) {
    }
}
