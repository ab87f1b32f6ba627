/*
 * Collects a Wi-Fi name and password and sends them to a nearby device through a HiFlying
 * multicast smart linker, then leads to the add-device screen. A connectivity receiver fills in
 * the network name and any password saved for it, and text-change streams enable the OK button
 * only when both fields hold text. A throttled OK click saves the password per network name,
 * starts the linker and shows a waiting dialog. The linker's callbacks close that dialog, retry on
 * a first timeout or show a result dialog. Any dismissal of the waiting dialog stops the linker,
 * so the dialog's lifetime marks the linking run.
 */
package com.dallelin.shepaiiot.ViewPresenter.Home.Device;

import io.reactivex.Observable;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.hiflying.smartlink.OnSmartLinkListener;
import com.dallelin.shepaiiot.R;
import com.dallelin.shepaiiot.Util.AppConsts;
import com.dallelin.shepaiiot.Util.MyApplication;
import com.dallelin.shepaiiot.ViewPresenter.Common.WifiListActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class SelectNetworkActivity extends AppCompatActivity implements OnSmartLinkListener {

    @BindView(R.id.currentWifi)
    EditText currentWifi;
    @BindView(R.id.txtWifiPassword)
    EditText txtWifiPassword;
    @BindView(R.id.btnOk)
    Button btnOk;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    private io.reactivex.disposables.CompositeDisposable compositeDisposable = new io.reactivex.disposables.CompositeDisposable();
    /**
     * Saved passwords keyed by network name, loaded at creation and written back on each connect.
     */
    private Map<String, String> wifiMap;
    private com.hiflying.smartlink.ISmartLinker mSmartLinker;
    private BroadcastReceiver mWifiChangedReceiver;
    private ProgressDialog mWaitingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_select_network);
        ButterKnife.bind(this);
        wifiMap = MyApplication.getWifiInfo(getApplicationContext());
        QMUIStatusBarHelper.translucent(this);
        topbar.setTitle(R.string.select_network);
        topbar.setBackgroundDividerEnabled(false);
        SelectNetworkActivity activity = this;
        topbar.addLeftBackImageButton().setOnClickListener(v -> activity.finish());
        com.jakewharton.rxbinding2.InitialValueObservable<CharSequence> wifiSsid = com.jakewharton.rxbinding2.widget.RxTextView.textChanges(currentWifi);
        com.jakewharton.rxbinding2.InitialValueObservable<CharSequence> wifiPwd = com.jakewharton.rxbinding2.widget.RxTextView.textChanges(txtWifiPassword);
        // Both text streams emit their current text on subscribe, so the button state is set at
        // once; for example, name "Home" with no password typed gives false and disables OK.
        compositeDisposable.add(
                Observable.combineLatest(wifiSsid, wifiPwd, (ssid, password) -> ssid.length() > 0 && password.length() > 0)
                        .subscribe(btnOk::setEnabled));
        //SmartLinker
        mSmartLinker = com.hiflying.smartlink.v7.MulticastSmartLinker.getInstance();
        // 30000 ms, that is 30 seconds for each linking run.
        mSmartLinker.setTimeoutPeriod(30000);

        mWaitingDialog = new ProgressDialog(this);
        mWaitingDialog.setMessage(getString(R.string.hiflying_smartlinker_waiting));
        // The cancel button has no action of its own; clicking a dialog button dismisses the
        // dialog, which runs the dismiss listener below and stops linking.
        mWaitingDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(android.R.string.cancel), (dialog, i) -> {
        });

        // Runs on every dismissal, whether it comes from cancel, onCompleted, onLinked, the second
        // timeout or onDestroy. It detaches this activity as listener and stops the linker.
        mWaitingDialog.setOnDismissListener(dialog -> {
            activity.mSmartLinker.setOnSmartLinkListener(null);
            activity.mSmartLinker.stop();
        });
        mWifiChangedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo ni = null;
                if (cm != null) {
                    ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                }

                // Only a connected Wi-Fi network fills the fields; otherwise the name field shows
                // a hint and takes focus.
                if (ni != null && ni.isConnected()) {
                    String SSid = getSSid();
                    currentWifi.setText(SSid);
                    // A known network gets its saved password filled in, while an unknown one
                    // moves focus to the password field.
                    if (wifiMap.containsKey(SSid))
                        txtWifiPassword.setText(wifiMap.get(SSid));
                    else
                        txtWifiPassword.requestFocus();
                } else {
                    currentWifi.setHint(getString(R.string.no_wifi_connectivity));
                    currentWifi.requestFocus();
                }
            }
        };
        registerReceiver(mWifiChangedReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // throttleFirst passes the first tap and drops any further taps within the next 2 seconds,
        // so a double tap starts linking once.
        compositeDisposable.add(com.jakewharton.rxbinding2.view.RxView.clicks(btnOk)
                .throttleFirst(2L, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    activity.startConnect();
                }));
    }

    private String getSSid() {
        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm != null) {
            WifiInfo wi = wm.getConnectionInfo();
            if (wi != null) {
                String ssid = wi.getSSID();
                // Strips surrounding double quotes, so the six-character SSID Home in quotes
                // becomes Home; a value shorter than three characters or without both quotes is
                // returned as is.
                if (ssid.length() > 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
                    return ssid.substring(1, ssid.length() - 1);
                } else {
                    return ssid;
                }
            }
        }
        // Without a WifiManager or connection info, an empty string is returned and shown as the
        // name.
        return "";
    }

    @Override
    protected void onDestroy() {
        // Disposes the subscriptions, ends any linking through the waiting dialog's dismiss
        // listener and removes the receiver registered in onCreate before the activity is torn down.
        compositeDisposable.dispose();
        mWaitingDialog.dismiss();
        unregisterReceiver(mWifiChangedReceiver);
        super.onDestroy();
    }

    @OnClick(R.id.btnAddDevice)
    public void onViewClicked() {
        startActivity(new Intent(this, AddDeviceActivity.class));
    }


    @OnClick({R.id.imgWifi, R.id.lblSleWifi})
    public void onWifiCliked() {
        startActivityForResult(new Intent(this, WifiListActivity.class), AppConsts.RESULT_WIFI);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case AppConsts.RESULT_WIFI:
                // Only an OK result from the Wi-Fi list screen replaces the name, which is read
                // from the "ssid" extra.
                if (resultCode == RESULT_OK) {
                    String wifiName = data.getStringExtra(SSID);
                    currentWifi.setText(wifiName);
                }
                break;
        }
    }

    @Override
    public void onCompleted() {
        // Dismissing here also stops the linker through the dismiss listener.
        mWaitingDialog.dismiss();
    }

    /**
     * Never reset. The first timeout retries once after setMaxRetryTimes(1) on the linker, and every later
     * timeout in this activity goes straight to the error dialog.
     */
    private int errorCount = 0;

    @Override
    public void onTimeOut() {
        // The first timeout restarts linking through startConnect, which shows the already visible
        // waiting dialog again; if the restart throws, the exception is only printed.
        if (errorCount == 0)
        {
            ++errorCount;
            ((com.hiflying.smartlink.v7.MulticastSmartLinker) mSmartLinker).setMaxRetryTimes(1);
            try {
                startConnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {
            // Later timeouts end the run and offer the add-device screen, which the OK action
            // opens through onViewClicked.
            mWaitingDialog.dismiss();

            SelectNetworkActivity activity = this;
            new com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder(this)
                    .setTitle(getString(R.string.warm_tip))
                    .setMessage(getString(R.string.smartlinker_error))
                    .addAction(getString(R.string.button_cancel), (dialog, index) -> dialog.dismiss())
                    .addAction(getString(R.string.button_ok), (dialog, index) -> {
                        dialog.dismiss();
                        activity.onViewClicked();
                    })
                    .create(R.style.DialogTheme2)
                    .show();
        }
    }

    @Override
    public void onLinked(com.hiflying.smartlink.SmartLinkedModule module) {
        // Dismissing stops the linker before the success dialog appears.
        mWaitingDialog.dismiss();
        SelectNetworkActivity activity = this;
        new com.qmuiteam.qmui.widget.dialog.QMUIDialog.MessageDialogBuilder(this)
                .setTitle(getString(R.string.warm_tip))
                .setMessage(getString(R.string.smartlinker_success))
                .addAction(getString(R.string.button_cancel), (dialog, index) -> dialog.dismiss())
                .addAction(getString(R.string.button_ok), (dialog, index) -> {
                    dialog.dismiss();
                    Intent data = new Intent(activity, AddDeviceActivity.class);
                    // The linked module's getMac() value is passed to AddDeviceActivity as the "mac"
                    // extra.
                    data.putExtra("mac",module.getMac());
                    activity.startActivity(data);
                })
                .create(R.style.DialogTheme2)
                .show();
    }

    /**
     * Extra key read from the Wi-Fi list result for the chosen network name.
     */
    private static final String SSID = "ssid";

    private void startConnect() throws Exception {
        String SSid = currentWifi.getText().toString();
        // Saving before linking keeps the typed password even if linking fails; a name already in
        // the map has its password overwritten.
        wifiMap.put(SSid, txtWifiPassword.getText().toString());
        //保存Wifi信息
        MyApplication.saveWifiInfo(getApplicationContext(), wifiMap);

        // Passes this activity to mSmartLinker again, since the dismiss listener cleared it with
        // setOnSmartLinkListener(null).
        mSmartLinker.setOnSmartLinkListener(this);
        // The linker takes the password before the network name.
        mSmartLinker.start(getApplicationContext(), txtWifiPassword.getText().toString(), SSid);

        mWaitingDialog.show();
    }
}
