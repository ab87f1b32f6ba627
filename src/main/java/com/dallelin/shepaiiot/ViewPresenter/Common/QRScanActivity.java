/*
 * Scans one QR code with the camera and hands its text back to the calling activity as the
 * "qrResult" extra with RESULT_OK, then closes. The ZBar view reports back through the
 * QRCodeView.Delegate callbacks implemented here. Scanning is started in onStart and again once
 * the camera permission is granted. It is stopped in onStop, and the view is released in
 * onDestroy, so the camera is held only while the screen is visible.
 */
package com.dallelin.shepaiiot.ViewPresenter.Common;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.dallelin.shepaiiot.R;
import com.dallelin.shepaiiot.Util.AppConsts;
import com.dallelin.shepaiiot.Util.MyApplication;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class QRScanActivity extends AppCompatActivity implements QRCodeView.Delegate {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.qrReadView)
    ZBarView qrReadView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrscan);
        ButterKnife.bind(this);

        topbar.setTitle(R.string.qrscan);
        topbar.addLeftBackImageButton().setOnClickListener(v -> finish());

        // The delegate must be set before startScan runs, because the decoded result and
        // brightness changes arrive only through these callbacks.
        qrReadView.setDelegate(this);

        MyApplication.checkPermission(this, new String[]{Manifest.permission.CAMERA});
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every return to the foreground, pairing with stopCamera in onStop.
        startScan();
    }

    @Override
    protected void onStop() {
        qrReadView.stopCamera();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        qrReadView.onDestroy();
        super.onDestroy();
    }

    private void startScan() {
        qrReadView.changeToScanQRCodeStyle();
        // Restricting decoding to QR codes means other barcode formats in view are ignored.
        qrReadView.setType(BarcodeType.ONLY_QR_CODE, null);
        qrReadView.startCamera();
        qrReadView.startSpotAndShowRect();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case AppConsts.REQ_CODE_PERMISSION:
                // An empty grantResults means the request was cancelled, so that case gets the
                // same hint as a denial.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startScan();
                } else {
                    Toast.makeText(this, R.string.camera_permission_request, Toast.LENGTH_LONG).show();
                }
        }
    }

    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(200);
        }
    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Intent intent = new Intent();
        intent.putExtra("qrResult", result);
        setResult(Activity.RESULT_OK, intent);
        vibrate();
        finish();
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean isDark) {
        // isDark comes from the scanner's ambient brightness estimate, so the flashlight follows
        // the lighting while the camera runs.
        if (isDark) {
            qrReadView.openFlashlight();
        } else {
            qrReadView.closeFlashlight();
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {
    }
}
