/*
 * Shows nearby Wi-Fi networks and returns the tapped network's SSID as the "ssid" extra with
 * RESULT_OK. A broadcast receiver, registered in onCreate and unregistered in onDestroy, drives
 * updates. Wi-Fi being enabled or new scan results rebuild the list from the last scan, and
 * network state changes mark the current network as connected or connecting and move it to the
 * top. wifiList is the list passed to WifiAdapter; the code changes it in place and then calls
 * notifyDataSetChanged.
 */
package com.dallelin.shepaiiot.ViewPresenter.Common;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallelin.shepaiiot.Model.WifiBean;
import com.dallelin.shepaiiot.R;
import com.dallelin.shepaiiot.Util.AppConsts;
import com.dallelin.shepaiiot.Util.MyApplication;
import com.dallelin.shepaiiot.ViewPresenter.Common.Adapter.WifiAdapter;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class WifiListActivity extends AppCompatActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.rvWifi)
    RecyclerView rvWifi;

    private WifiManager wifiManager;
    private List<WifiBean> wifiList;
    private WifiAdapter wifiAdapter;
    private BroadcastReceiver mWifiChangedReceiver;
    /**
     * Remembers the last state seen in a network broadcast, 1 for connected and 2 for connecting,
     * so that rebuilding the list after a scan can relabel the current network the same way.
     */
    private int connectType;
    /**
     * Android returns Wi-Fi scan results only to apps holding location permission.
     */
    private static final String[] NEEDED_PERMISSIONS = {
            Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifi_list);
        ButterKnife.bind(this);
        QMUIStatusBarHelper.translucent(this);

        topbar.setTitle("WLAN");
        topbar.addLeftBackImageButton().setOnClickListener(v -> {
            finish();
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        rvWifi.setLayoutManager(manager);

        wifiList = new ArrayList<>();
        wifiAdapter = new WifiAdapter(wifiList);

        // 设置item点击响应
        wifiAdapter.setOnItemClickListener(ssid -> {
            Intent intent = new Intent();

            intent.putExtra("ssid", ssid);
            setResult(RESULT_OK, intent);
            finish();
        });

        rvWifi.setAdapter(wifiAdapter);

        mWifiChangedReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                if (WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                    NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    WifiInfo wifiInfo;
                    // A disconnect only clears the state labels; the order of the list is kept.
                    if (NetworkInfo.State.DISCONNECTED == networkInfo.getState()) {
                        for (int i = 0; i < wifiList.size(); i++) {
                            WifiBean wifiBean = wifiList.get(i);
                            wifiBean.setState("");
                        }
                        wifiAdapter.notifyDataSetChanged();
                    } else if (NetworkInfo.State.CONNECTED == networkInfo.getState()) {
                        // connectType is stored before wifiListSet, so a later scan rebuild reuses
                        // the same label.
                        wifiInfo = wifiManager.getConnectionInfo();
                        connectType = 1;
                        wifiListSet(wifiInfo.getSSID(), connectType);

                    } else if (NetworkInfo.State.CONNECTING == networkInfo.getState()) {
                        wifiInfo = wifiManager.getConnectionInfo();
                        connectType = 2;
                        wifiListSet(wifiInfo.getSSID(), connectType);
                    }
                } else if (WifiManager.SCAN_RESULTS_AVAILABLE_ACTION
                        .equals(intent.getAction())) {
                    wifiListChange();
                } else if (WifiManager.WIFI_STATE_CHANGED_ACTION.equals(intent.getAction())) {
                    int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE,
                            0);
                    if (wifiState == WifiManager.WIFI_STATE_ENABLED) {
                        scanWifi();
                    }
                }
            }

        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        registerReceiver(mWifiChangedReceiver, intentFilter);

        wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);

        // When checkPermission returns false, the first list is built only after
        // onRequestPermissionsResult grants access or a receiver broadcast calls scanWifi.
        if (MyApplication.checkPermission(this, NEEDED_PERMISSIONS)) {
            scanWifi();
        }
    }

    /**
     * Rebuilds wifiList from the results the system already holds, since getScanResults returns
     * the latest scan rather than starting one. Every state label is reset to empty, so callers
     * that need the connected label must apply it afterwards, as wifiListChange does.
     */
    private void scanWifi() {
        // 打开wifi
        if (!wifiManager.isWifiEnabled()) {
            // Once enabling completes, the WIFI_STATE_CHANGED broadcast with WIFI_STATE_ENABLED
            // calls scanWifi again.
            wifiManager.setWifiEnabled(true);
        }
        List<ScanResult> results = wifiManager.getScanResults(); //得到扫描结果

        //去重
        results = dedupWifiList(results);

        //清除原来的数据
        wifiList.clear();
        //遍历扫描结果
        if (results != null && results.size() > 0) {
            for (int i = 0; i < results.size(); i++) {
                //把得到的数据赋值给自定义类
                WifiBean wifiBean = new WifiBean();
                wifiBean.setWifiName(results.get(i).SSID);
                wifiBean.setState("");
                wifiBean.setCapabilities(results.get(i).capabilities);
                wifiBean.setLevel(results.get(i).level);
                wifiList.add(wifiBean);

                // Sorting after every insertion keeps the list in WifiBean's own order at each
                // notify.
                Collections.sort(wifiList);
                wifiAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Linear search that skips entries with an empty SSID. dedupWifiList calls it once per result,
     * so deduplication takes quadratic time in the number of results.
     */
    private boolean containName(List<ScanResult> wifiList, String ssid) {
        Iterator<ScanResult> iter = wifiList.iterator();
        while (iter.hasNext()) {
            ScanResult bean = iter.next();
            if (!TextUtils.isEmpty(bean.SSID) && bean.SSID.equals(ssid)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps the first result for each non-empty SSID in scan order and drops entries with an empty
     * SSID; for example, results A, B, A, "" become A, B. Because the first is kept, the stored
     * level is that of the first access point listed, not necessarily the strongest.
     */
    private List<ScanResult> dedupWifiList(List<ScanResult> results) {
        List<ScanResult> wifiList = new ArrayList<>();

        Iterator<ScanResult> iter = results.iterator();
        while (iter.hasNext()) {
            ScanResult bean = iter.next();
            if (!TextUtils.isEmpty(bean.SSID) && !containName(wifiList, bean.SSID)) {
                wifiList.add(bean);
            }
        }

        return wifiList;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Every requested permission must be granted; any single denial, or a cancelled request
        // with no results, blocks the scan.
        if (requestCode == AppConsts.REQ_CODE_PERMISSION) {
            boolean hasBeed = grantResults.length > 0;
            for (int permission : grantResults) {
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    hasBeed = false;
                    break;
                }
            }

            if (hasBeed) {
                scanWifi();
            } else {
                Toast.makeText(this, R.string.deny_permission_request, Toast.LENGTH_SHORT).show();
            }
        }
    }

    //扫描结果改变时
    public void wifiListChange() {
        // scanWifi wipes every state label, so the current network's label is put back right
        // after.
        scanWifi();

        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        if (wifiInfo != null) {
            // Uses the connectType from the last network broadcast; before any such broadcast it
            // is still 0, which selects the connecting label in wifiListSet.
            wifiListSet(wifiInfo.getSSID(), connectType);
        }
    }

    //wifi连接状态
    public void wifiListSet(String ssid, int connectType) {
        WifiBean mWifiBean = new WifiBean();
        if (wifiList == null || wifiList.size() == 0) {
            return;
        }

        for (int k = 0; k < wifiList.size(); k++) {
            WifiBean wifiBean = wifiList.get(k);
            wifiBean.setState("");
        }
        boolean find = false;
        int index = -1;
        for (int k = 0; k < wifiList.size(); k++) {
            WifiBean wifiBean = wifiList.get(k);
            // WifiInfo.getSSID wraps names that decode as UTF-8 in double quotes, so the bean name
            // is quoted before comparing; a bean named HomeNet matches "\"HomeNet\"". Only the
            // first match is used.
            if (!find && ("\"" + wifiBean.getWifiName() + "\"").equals(ssid)) {
                mWifiBean.setLevel(wifiBean.getLevel());
                mWifiBean.setWifiName(wifiBean.getWifiName());
                mWifiBean.setCapabilities(wifiBean.getCapabilities());
                // Any connectType other than 1 shows the connecting text.
                mWifiBean.setState(getString(connectType == 1 ? R.string.wifi_connect_state : R.string.wifi_connecting_state));
                index = k;
                find = true;
                break;
            }
        }
        // The matched entry is replaced by a labelled copy at position 0. If nothing matches, the
        // order is left unchanged, but the cleared labels are still shown.
        if (index != -1) {
            wifiList.remove(index);
            wifiList.add(0, mWifiBean);
        }
        wifiAdapter.notifyDataSetChanged();

    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in onCreate; the receiver uses wifiList and the adapter, so
        // it must not outlive the activity.
        unregisterReceiver(mWifiChangedReceiver);
        super.onDestroy();
    }
}
