/*
 * Shows the details of one appliance identified by the "pinCode" extra and lets the user name it
 * and bind it to their account. On the first onResume it asks the presenter for the appliance
 * through getInfo, and the loadInfo callback then builds two list sections, with the name field in
 * the first. The activate button is enabled only while the name is non-empty. A click builds a
 * BindEqBody from the stored token, the name and pinCode and passes it to presenter.bindDevice.
 * When bindOnSuccess arrives, the screen opens DevicePatternActivity with the same pinCode and the
 * entered name as "groupName".
 */
package com.dallelin.shepaiiot.ViewPresenter.Home.Device;

import io.reactivex.Observable;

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
import com.dallelin.shepaiiot.Util.AppConsts;
import com.dallelin.shepaiiot.Util.MyApplication;
import com.dallelin.shepaiiot.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;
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

    /**
     * Guards onResume so getInfo runs only once; loadInfo appends new sections on every call, so a
     * second load would duplicate the rows.
     */
    private boolean firstLoad = true;
    /**
     * Holds the text and click subscriptions made in onCreate so onDestroy can end them together.
     */
    private io.reactivex.disposables.CompositeDisposable compositeDisposable = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Set once from the launching intent in onCreate and reused for getInfo, the baby-lock
     * request, the bind body and the next screen's extras.
     */
    private String pinCode;

    @Override
    protected Class<DeviceRegisterPresenter> getPresenterClass() {
        return DeviceRegisterPresenter.class;
    }

    @Override
    public void loadInfo(ApplianceInfo appliance) {
        com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView item = groupListView.createItemView(null,
                getString(R.string.device_name), null,
                QMUICommonListItemView.HORIZONTAL, QMUICommonListItemView.ACCESSORY_TYPE_CUSTOM);
        // txtDevName was detached from its layout parent in onCreate; Android throws if a view
        // that already has a parent is added elsewhere, so that removal must happen before this
        // call.
        item.addAccessoryCustomView(txtDevName);
        QMUIGroupListView.Section groupSection = QMUIGroupListView.newSection(this)
                .addItemView(item, null);
        groupSection.addTo(this.groupListView);

        QMUIGroupListView.Section groupListViewOthers = QMUIGroupListView.newSection(this);
        groupListViewOthers.addItemView(createItemView(getString(R.string.device_model), appliance.getPrdModel()), null);
        groupListViewOthers.addItemView(createItemView(getString(R.string.device_serialno), appliance.getPinCode()), null);
        groupListViewOthers.addItemView(createItemView(getString(R.string.device_power), appliance.getInputPower()), null);
        groupListViewOthers.addItemView(createItemView(getString(R.string.device_heatArea), appliance.getHeatArea()), null);
        groupListViewOthers.addItemView(createItemView(getString(R.string.device_size), appliance.getPrdSeries()), null);
        groupListViewOthers.addItemView(createItemView(getString(R.string.device_clolr), appliance.getPrdColor()), null);
        com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView babyLockItem = groupListView.createItemView(null,
                getString(R.string.device_babylock), null,
                QMUICommonListItemView.HORIZONTAL, QMUICommonListItemView.ACCESSORY_TYPE_SWITCH);

        // The switch is on only when the appliance's babyLock string equals the babylock_checked
        // resource, and a null value compares as false. It is set before the listener below is
        // attached, so filling in the initial state does not send a babyLock request.
        babyLockItem.getSwitch().setChecked(getString(R.string.babylock_checked).equals(appliance.getBabyLock()));
        // Each user toggle sends the new state straight to the presenter with the current token
        // and pinCode.
        babyLockItem.getSwitch().setOnCheckedChangeListener((buttonView, isChecked) -> {
            presenter.babyLock(MyApplication.getToken(getApplicationContext()),
                    pinCode, isChecked);
        });
        groupListViewOthers.addItemView(babyLockItem, null);

        groupListViewOthers.addTo(this.groupListView);
    }

    /**
     * Create item view.
     *
     * @param key key.
     * @param val val.
     * @return list item view.
     */
    private com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView createItemView(String key, String val) {
        return groupListView.createItemView(null,
                key, val, QMUICommonListItemView.HORIZONTAL, QMUICommonListItemView.ACCESSORY_TYPE_NONE);
    }

    @Override
    protected String tag() {
        return "activateDevice";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before the layout is set; a missing extra leaves pinCode null, and that null is
        // what every later request and extra carries.
        pinCode = getIntent().getStringExtra("pinCode");
        setContentView(R.layout.activity_device_activate);
        ButterKnife.bind(this);
        ((ViewGroup) txtDevName.getParent()).removeView(txtDevName);
        topbar.setTitle(R.string.activate_device);
        topbar.setBackgroundDividerEnabled(false);
        topbar.addLeftBackImageButton().setOnClickListener(v -> finish());

        //激活按钮可用控制
        com.jakewharton.rxbinding2.InitialValueObservable<CharSequence> nameObservable = com.jakewharton.rxbinding2.widget.RxTextView.textChanges(txtDevName);
        // Both sources are the same text stream and the combiner looks only at the first, so the
        // button simply follows whether the name is non-empty. textChanges emits the current text
        // on subscribe, so the button starts disabled when the field is empty.
        compositeDisposable.add(Observable.combineLatest(nameObservable,
                nameObservable,
                (name, temp) -> name.length() > 0).subscribe(btnActivateDevice::setEnabled));

        //激活
        compositeDisposable
                .add(com.jakewharton.rxbinding2.view.RxView.clicks(btnActivateDevice).throttleFirst(2L, TimeUnit.SECONDS).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(e -> {
                            // throttleFirst passes only the first click in each two-second window,
                            // so rapid taps cannot send several bind requests in a row.
                            bindDevice();
        }));
    }

    @Override
    protected void onDestroy() {
        // Disposed before the superclass teardown so no text or click event reaches the activity
        // once it is being destroyed; a disposed CompositeDisposable also disposes anything added
        // to it later.
        compositeDisposable.dispose();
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
        // Builds the bind request from the saved TokenInfo, the typed name as group name and
        // pinCode; MyApplication.getToken is read fresh on each click.
        BindEqBody bindEqBody = new BindEqBody();
        TokenInfo tokenInfo = MyApplication.getToken(getApplicationContext());
        bindEqBody.setUserId(tokenInfo.getUserId());
        bindEqBody.setToken(tokenInfo.getToken());
        bindEqBody.setGroupName(txtDevName.getText().toString());
        bindEqBody.setPinCode(pinCode);
        // New devices are bound with this fixed pattern literal together with the default comfort
        // temperature constant.
        bindEqBody.setPattern("舒适模式");
        bindEqBody.setTemperature(AppConsts.DEFAULT_COMFORT_TEMPERATURE);
        presenter.bindDevice(bindEqBody);
    }

    /**
     * Of the contract callbacks, only loadInfo and bindOnSuccess do anything on this screen; this
     * one and those below are empty.
     */
    @Override
    public void getPinCodeOnSuccess(String pinCode) {
    }

    @Override
    public void bindOnSuccess() {
        //open Device Pattern Settings Interface
        Intent intent = new Intent(this, DevicePatternActivity.class);
        intent.putExtra("pinCode", pinCode);
        // The name is read from the field again at this point, so the text present when the reply
        // arrives is what gets passed on.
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
