/*
 * Shows one appliance's details, identified by the "pinCode" intent extra, and lets the user
 * rename it, toggle its baby lock and unbind it, each through the DeviceRegisterPresenter. The
 * first onResume asks the presenter for the info, and its loadInfo callback builds the list
 * sections, moving the layout's name and state text fields into list rows. Presenter callbacks
 * feed back: a failed baby-lock change resets the switch, a successful rename updates devName, and
 * a successful unbind returns to MainActivity. devName is what the back button hands to the caller
 * as "groupName".
 */
package com.dallelin.shepaiiot.ViewPresenter.Home.Device;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallelin.shepaiiot.APIModel.Appliance.ApplianceInfo;
import com.dallelin.shepaiiot.APIModel.Common.TokenInfo;
import com.dallelin.shepaiiot.R;
import com.dallelin.shepaiiot.Util.MyApplication;
import com.dallelin.shepaiiot.ViewPresenter.Main.MainActivity;
import com.dallelin.shepaiiot.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;
import com.qmuiteam.qmui.widget.grouplist.QMUIGroupListView;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;

import java.util.concurrent.TimeUnit;

public class DeviceInfoActivity extends BaseActivity<DeviceRegisterPresenter, DeviceRegisterContract.View> implements DeviceRegisterContract.View {

    @BindView(R.id.txtDevName)
    EditText txtDevName;
    /**
     * Device id taken from the intent; every presenter request from this screen is keyed by it.
     */
    private String pinCode;
    /**
     * Last saved name, not the field's live text; it changes only in updateOnsuccess, so the back
     * button never returns an unsaved edit.
     */
    private String devName;
    @BindView(R.id.groupListView)
    QMUIGroupListView groupListView;
    private io.reactivex.disposables.CompositeDisposable compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
    @BindView(R.id.btnUnBind)
    Button btnUnBind;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    /**
     * Created in loadInfo, so babyLockOnFailure relies on loadInfo having run first.
     */
    private QMUICommonListItemView itemWithSwitch;
    @BindView(R.id.txtDevState)
    EditText txtDevState;
    /**
     * Assigned in onCreate, before onResume can trigger loadInfo, which attaches it to the switch.
     */
    private CompoundButton.OnCheckedChangeListener onCheckedChangeListener;

    /**
     * Plain text row with no accessory, used for the read-only fields.
     */
    private QMUICommonListItemView createItemView(String model, String value) {
        return groupListView.createItemView(null, model, value,
                QMUICommonListItemView.HORIZONTAL, QMUICommonListItemView.ACCESSORY_TYPE_NONE);
    }

    @Override
    public void babyLockOnFailure(boolean isLock) {
        // The listener is detached while the switch is reset, otherwise setChecked would fire it
        // and send the failed request again.
        itemWithSwitch.getSwitch().setOnCheckedChangeListener(null);
        itemWithSwitch.getSwitch().setChecked(isLock);
        itemWithSwitch.getSwitch().setOnCheckedChangeListener(onCheckedChangeListener);
    }

    @Override
    public void bindOnSuccess() {

    }

    @Override
    public void getPinCodeOnSuccess(String pinCode) {

    }

    @Override
    protected Class<DeviceRegisterPresenter> getPresenterClass() {
        return DeviceRegisterPresenter.class;
    }

    @Override
    public void loadInfo(ApplianceInfo applianceInfo) {
        QMUICommonListItemView devNameItem = groupListView.createItemView(null, getString(R.string.device_name), null,
                QMUICommonListItemView.HORIZONTAL, QMUICommonListItemView.ACCESSORY_TYPE_CUSTOM);
        devNameItem.addAccessoryCustomView(txtDevName);
        QMUIGroupListView.newSection(this).addItemView(devNameItem, null).addTo(groupListView);
        QMUIGroupListView.Section section = QMUIGroupListView.newSection(this);

        //状态
        QMUICommonListItemView devStateItem = groupListView.createItemView(null, getString(R.string.device_state), null,
                QMUICommonListItemView.HORIZONTAL, QMUICommonListItemView.ACCESSORY_TYPE_CUSTOM);
        devStateItem.addAccessoryCustomView(txtDevState);
        // A malfunction code of "0" reads as normal; any other value is shown as-is in red.
        if (applianceInfo.getMalfunction().equals("0")) {
            txtDevState.setText(getString(R.string.device_state_normal));
        } else {
            txtDevState.setText(applianceInfo.getMalfunction());
            txtDevState.setTextColor(getResources().getColor(R.color.qmui_config_color_red));
        }
        section.addItemView(devStateItem, null);
        section.addItemView(createItemView(getString(R.string.device_model), applianceInfo.getPrdModel()), null);
        section.addItemView(createItemView(getString(R.string.device_serialno), applianceInfo.getPinCode()), null);
        section.addItemView(createItemView(getString(R.string.device_power), applianceInfo.getInputPower()), null);
        section.addItemView(createItemView(getString(R.string.device_heatArea), applianceInfo.getHeatArea()), null);
        section.addItemView(createItemView(getString(R.string.device_size), applianceInfo.getPrdSeries()), null);
        section.addItemView(createItemView(getString(R.string.device_clolr), applianceInfo.getPrdColor()), null);
        itemWithSwitch = groupListView.createItemView(null, getString(R.string.device_babylock), null,
                QMUICommonListItemView.HORIZONTAL, QMUICommonListItemView.ACCESSORY_TYPE_SWITCH);
        // The switch is on only when the baby-lock value equals the babylock_checked string;
        // calling equals on the resource string leaves a null value off. The state is set before
        // the listener is attached so the initial check sends no request.
        itemWithSwitch.getSwitch().setChecked(getString(R.string.babylock_checked).equals(applianceInfo.getBabyLock()));
        itemWithSwitch.getSwitch().setOnCheckedChangeListener(onCheckedChangeListener);
        section.addItemView(itemWithSwitch, null);
        section.addTo(groupListView);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Intent extras are read before the layout is inflated; a missing extra leaves the field
        // null.
        pinCode = getIntent().getStringExtra("pinCode");
        devName = getIntent().getStringExtra("groupName");
        setContentView(R.layout.activity_device_info);
        ButterKnife.bind(this);
        txtDevName.setText(devName);
        ((ViewGroup) txtDevName.getParent()).removeView(txtDevName);
        ((ViewGroup) txtDevState.getParent()).removeView(txtDevState);
        topbar.setTitle(R.string.device_info);
        final DeviceInfoActivity activity = this;
        //返回按钮
        topbar.addLeftBackImageButton().setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.putExtra("groupName", activity.devName);
            activity.setResult(RESULT_OK, intent);
            activity.finish();
        });

        //编辑按钮
        topbar.addRightTextButton(R.string.edit, R.id.topbar_right_user_button).setOnClickListener(v -> {
            TokenInfo token = MyApplication.getToken(activity.getApplicationContext());
            activity.presenter.updateGroupName(token, activity.pinCode, activity.txtDevName.getText().toString());
        });


        onCheckedChangeListener = (buttonView, isChecked) -> {
            activity.presenter.babyLock(MyApplication.getToken(activity.getApplicationContext()), activity.pinCode, isChecked);
        };
        // throttleFirst passes the first tap and drops others for two seconds: taps at 0 s, 1 s
        // and 2.5 s open the dialog at 0 s and 2.5 s only.
        compositeDisposable.add(com.jakewharton.rxbinding2.view.RxView.clicks(btnUnBind)
                .throttleFirst(2L, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(v -> {
                    new com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder(activity)
                            .setTitle(activity.getString(R.string.warm_tip))
                            .setMessage(activity.getString(R.string.unbind_confirm))
                            .addAction(activity.getString(R.string.button_cancel), (dialog, which) -> {
                                dialog.dismiss();
                            })
                            .addAction(activity.getString(R.string.button_ok), (dialog, which) -> {
                                // Unbinding is sent only after the user confirms; cancel just
                                // closes the dialog.
                                dialog.dismiss();
                                //解绑定
                                activity.presenter.unBindDevice(MyApplication.getToken(activity.getApplicationContext()), activity.pinCode);
                            })
                            .create(R.style.DialogTheme2)
                            .show();
                }));

    }

    @Override
    protected void onDestroy() {
        // Disposing ends the unbind click subscription so it no longer reaches this activity.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    @Override
    protected void onPresenterCreatedOrRestored(DeviceRegisterPresenter presenter) {
        // Keeps the presenter handed over on creation or restore so the click handlers and
        // onResume can call it.
        this.presenter = presenter;
    }

    /**
     * Limits the info request to the first onResume; later resumes, such as returning from another
     * screen, do not refetch.
     */
    private boolean firstLoad = true;

    @Override
    protected void onResume() {
        super.onResume();
        if (firstLoad) {
            firstLoad = false;
            presenter.getInfo(MyApplication.getToken(getApplicationContext()), pinCode);
        }
    }

    @Override
    protected String tag() {
        return "device_info";
    }

    @Override
    public void unBindOnSuccess() {
        // Back to MainActivity after unbinding; the screens of the unbound device above it close.
        this.startActivity(new Intent(this, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }

    @Override
    public void updateOnsuccess() {
        // Reads the field again at success time, so devName becomes the name now shown.
        this.devName = txtDevName.getText().toString();
    }
}
