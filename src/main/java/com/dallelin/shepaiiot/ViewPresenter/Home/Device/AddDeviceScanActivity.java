/*
 * Full-screen camera scanner that reads one QR code and returns its text to the caller as the
 * "prdNo" result extra. The camera is started in onStart (and again once camera permission is
 * granted) and stopped in onStop, so scanning runs only while the screen is visible, and the
 * view's own teardown runs in onDestroy. A successful scan vibrates and finishes; the top-bar
 * manual-add button finishes without setting a result, so the caller sees RESULT_CANCELED.
 */
package com.dallelin.shepaiiot.ViewPresenter.Home.Device;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.dallelin.shepaiiot.R;
import com.dallelin.shepaiiot.Util.AppConsts;
import com.dallelin.shepaiiot.Util.MyApplication;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class AddDeviceScanActivity extends AppCompatActivity implements QRCodeView.Delegate {

    @BindView(R.id.qrReadView)
    ZBarView qrReadView;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    /**
     * 启动扫描QRcode
     */
    private void startScan() {
        qrReadView.changeToScanQRCodeStyle();
        // Restricts decoding to QR codes, so other barcode formats in view are ignored.
        qrReadView.setType(cn.bingoogolapple.qrcode.core.BarcodeType.ONLY_QR_CODE, null);
        qrReadView.startCamera();
        qrReadView.startSpotAndShowRect();
    }


    /**
     * 震动提示
     */
    private void vibrate() {
        // getSystemService may return null, in which case the vibration is simply skipped.
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(200);
        }
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // Lights the flashlight while the camera reports a dark scene and turns it off again once
        // it brightens.
        if (isDark) {
            qrReadView.openFlashlight();
        } else {
            qrReadView.closeFlashlight();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_add_scan);
        ButterKnife.bind(this);
        QMUIStatusBarHelper.translucent(this);
        topbar.setTitle(R.string.scan_add);
        topbar.setBackgroundDividerEnabled(false);
        final AddDeviceScanActivity activity = this;
        topbar.addRightTextButton(R.string.manual_add, R.id.topbar_right_user_button).setOnClickListener(v -> {activity.finish();});
        qrReadView.setDelegate(this);
        // A grant arriving later through onRequestPermissionsResult starts the scan there.
        MyApplication.checkPermission(this, new String[]{Manifest.permission.CAMERA});
    }

    @Override
    protected void onDestroy() {
        qrReadView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results for request code REQ_CODE_PERMISSION are handled; results with any other
        // code are ignored here.
        if (requestCode == AppConsts.REQ_CODE_PERMISSION) {
            // Only the first entry is checked, matching the single CAMERA permission requested in
            // onCreate.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startScan();
            } else {
                //用户不同意
                Toast.makeText(this, R.string.camera_permission_request, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {

    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Intent intent = new Intent();
        intent.putExtra("prdNo", result);
        // RESULT_OK with the decoded string is the only path that hands data back.
        setResult(RESULT_OK, intent);
        vibrate();
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        startScan();
    }

    @Override
    protected void onStop() {
        // Releases the camera when the screen is hidden; onStart reopens it on return.
        qrReadView.stopCamera();
        super.onStop();
    }
}
