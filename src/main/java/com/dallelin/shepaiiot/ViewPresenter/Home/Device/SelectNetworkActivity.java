package com.dallelin.shepaiiot.ViewPresenter.Home.Device;

import a.a.e_2;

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
import android.support.v7.app.d;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.c.b.c_2;
import com.dallelin.shepaiiot.R;
import com.dallelin.shepaiiot.Util.MyApplication;
import com.dallelin.shepaiiot.ViewPresenter.Common.WifiListActivity;
import com.qmuiteam.qmui.d.j;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Collects a Wi-Fi name and password and starts configuration through mSmartLinker. onCompleted,
 * onTimeOut and onLinked each end the waiting dialog.
 */
public class SelectNetworkActivity extends d implements c_2 {

    @BindView(R.id.currentWifi)
    EditText currentWifi;
    @BindView(R.id.txtWifiPassword)
    EditText txtWifiPassword;
    @BindView(R.id.btnOk)
    Button btnOk;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    private a.a.b.a_2 compositeDisposable = new a.a.b.a_2();
    private Map<String, String> wifiMap;
    private static final int REQUEST_DEVICETYLE = 0xF003;
    private com.c.b.b_2 mSmartLinker;
    private BroadcastReceiver mWifiChangedReceiver;
    private ProgressDialog mWaitingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_select_network);
        ButterKnife.bind(this);
        // Saved passwords keyed by SSID. startConnect adds to this map and writes it back, so it
        // must be loaded before any connect.
        wifiMap = MyApplication.getWifiInfo(getApplicationContext());
        j.a(this);
        topbar.a(R.string.select_network);
        topbar.setBackgroundDividerEnabled(false);
        SelectNetworkActivity activity = this;
        topbar.a().setOnClickListener(v -> activity.finish());
        com.d.a.a_2 wifi1 = com.d.a.c.a_2.a(currentWifi);
        com.d.a.a_2 wifiPwd = com.d.a.c.a_2.a(txtWifiPassword);
        // btnOk is enabled only while both the SSID and password fields are non-empty.
        compositeDisposable.a(
                e_2.a(wifi1, wifiPwd, (w1, w2) -> w1.length() > 0 && w2.length() > 0)
                        .b(btnOk::setEnabled));
        //SmartLinker
        mSmartLinker = com.c.b.b.a_2.h();
        mSmartLinker.a(30000);

        mWaitingDialog = new ProgressDialog(this);
        mWaitingDialog.setMessage(getString(R.string.hiflying_smartlinker_waiting));
        // Empty handler, but the button still closes the dialog, which runs the dismiss listener
        // below.
        mWaitingDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(android.R.string.cancel), (dialog, i) -> {
        });

        // Every path that ends the wait goes through dismiss, so this is where the activity is
        // detached from mSmartLinker. startConnect attaches it again.
        mWaitingDialog.setOnDismissListener(dialog -> {
            activity.mSmartLinker.a((c_2) null);
            activity.mSmartLinker.e();
        });
        mWifiChangedReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Runs on every connectivity broadcast. The sticky CONNECTIVITY_ACTION is also
                // delivered on registration, so the fields fill in when the screen opens.
                ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo ni = null;
                if (cm != null) {
                    ni = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                }

                if (ni != null && ni.isConnected()) {
                    String SSid = getSSid();
                    currentWifi.setText(SSid);
                    // A known SSID gets its saved password filled in. An unknown one moves focus
                    // to the password field.
                    if (wifiMap.containsKey(SSid))
                        txtWifiPassword.setText(wifiMap.get(SSid));
                    else
                        txtWifiPassword.requestFocus();
                } else {
                    // Without a Wi-Fi connection only the hint changes, and any SSID text already
                    // shown stays.
                    currentWifi.setHint(getString(R.string.no_wifi_connectivity));
                    currentWifi.requestFocus();
                }
            }
        };
        registerReceiver(mWifiChangedReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        compositeDisposable.a(com.d.a.b.a_2.a(btnOk)
                .c(2L, TimeUnit.SECONDS)
                .b(a.a.a.b.a_2.a())
                .b(aVoid -> {
                    activity.startConnect();
                }));
    }

    private String getSSid() {
        WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm != null) {
            WifiInfo wi = wm.getConnectionInfo();
            if (wi != null) {
                String ssid = wi.getSSID();
                // Android wraps UTF-8 SSIDs in double quotes, e.g. "\"Home\"" becomes "Home". A
                // bare pair of quotes, length 2, is returned unchanged.
                if (ssid.length() > 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
                    return ssid.substring(1, ssid.length() - 1);
                } else {
                    return ssid;
                }
            }
        }
        // Empty string when there is no WifiManager or no connection info.
        return "";
    }

    @Override
    protected void onDestroy() {
        // Disposes the subscriptions and removes the receiver registered in onCreate before the
        // activity is torn down.
        compositeDisposable.a();
        unregisterReceiver(mWifiChangedReceiver);
        super.onDestroy();
    }

    @OnClick(R.id.btnAddDevice)
    public void onViewClicked() {
        startActivity(new Intent(this, AddDeviceActivity.class));
    }


    @OnClick({R.id.imgWifi, R.id.lblSleWifi})
    public void onWifiCliked() {
        startActivityForResult(new Intent(this, WifiListActivity.class), REQUEST_DEVICETYLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQUEST_DEVICETYLE:
                if (resultCode == RESULT_OK) {
                    // The picked SSID comes back under the "ssid" key.
                    String wifiName = data.getStringExtra(SSID);
                    currentWifi.setText(wifiName);
                }
                break;
        }
    }

    @Override
    public void onCompleted() {
        mWaitingDialog.dismiss();
    }

    /**
     * Never reset. The first timeout retries once after b(1) on the linker, and every later
     * timeout in this activity goes straight to the error dialog.
     */
    private int errorCount = 0;

    @Override
    public void onTimeOut() {
        if (errorCount == 0)
        {
            ++errorCount;
            ((com.c.b.b.a_2) mSmartLinker).b(1);
            try {
                startConnect();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else {
            mWaitingDialog.dismiss();

            SelectNetworkActivity activity = this;
            new com.qmuiteam.qmui.widget.dialog.a_2.a_3(this)
                    .a(getString(R.string.warm_tip))
                    .a((CharSequence) getString(R.string.smartlinker_error))
                    .a(getString(R.string.button_cancel), (dialog1, index) -> dialog1.dismiss())
                    .a(getString(R.string.button_ok), (dialog1, index) -> {
                        dialog1.dismiss();
                        // OK opens the same add-device screen as btnAddDevice.
                        activity.onViewClicked();
                    })
                    .a(R.style.DialogTheme2)
                    .show();
        }
    }

    @Override
    public void onLinked(com.c.b.d module) {
        mWaitingDialog.dismiss();
        SelectNetworkActivity activity = this;
        new com.qmuiteam.qmui.widget.dialog.a_2.a_3(this)
                .a(getString(R.string.warm_tip))
                .a((CharSequence) getString(R.string.smartlinker_success))
                .a(getString(R.string.button_cancel), (dialog1, index) -> dialog1.dismiss())
                .a(getString(R.string.button_ok), (dialog1, index) -> {
                    dialog1.dismiss();
                    Intent data = new Intent(activity, AddDeviceActivity.class);
                    // The linked module's a() value is passed to AddDeviceActivity as the "mac"
                    // extra.
                    data.putExtra("mac",module.a());
                    activity.startActivity(data);
                })
                .a(R.style.DialogTheme2)
                .show();
    }

    private static final String SSID = "ssid";

    private void startConnect() throws IOException {
        String SSid = currentWifi.getText().toString();
        // SSID and password are saved before linking, so they are kept and refilled next time even
        // if linking fails.
        wifiMap.put(SSid, txtWifiPassword.getText().toString());
        //保存Wifi信息
        MyApplication.saveWifiInfo(getApplicationContext(), wifiMap);

        // Passes this activity to mSmartLinker again, since the dismiss listener cleared it with
        // a(null).
        mSmartLinker.a(this);
        mSmartLinker.a(getApplicationContext(), txtWifiPassword.getText().toString(), SSid);

        mWaitingDialog.show();
    }
}
