package com.dallelin.shepaiiot.ViewPresenter.Home.Device;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.v7.app.d;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.bingoogolapple.qrcode.a.f;
import cn.bingoogolapple.qrcode.zbar.ZBarView;

import com.dallelin.shepaiiot.R;
import com.dallelin.shepaiiot.Util.MyApplication;
import com.qmuiteam.qmui.d.j;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * Scans one QR code and returns it to the caller with RESULT_OK under the "prdNo" extra.
 */
public class AddDeviceScanActivity extends d implements f.a_2 {

    @BindView(R.id.qrReadView)
    ZBarView qrReadView;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    /**
     * 启动扫描QRcode
     */
    private void startScan() {
        qrReadView.m();
        qrReadView.a(cn.bingoogolapple.qrcode.a.b_2.ONLY_QR_CODE, null);
        qrReadView.d();
        qrReadView.i();
    }


    /**
     * 震动提示
     */
    private void vibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        if (vibrator != null) {
            // Vibrates for 200 ms; it is skipped when the system gives no vibrator service.
            vibrator.vibrate(200);
        }
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean lightenough) {
        if (lightenough) {
            qrReadView.j();
        } else {
            qrReadView.k();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_add_scan);
        ButterKnife.bind(this);
        j.a(this);
        topbar.a(R.string.scan_add);
        topbar.setBackgroundDividerEnabled(false);
        final AddDeviceScanActivity activity = this;
        // Manual entry only closes this screen. No result is set, so the caller receives
        // RESULT_CANCELED.
        topbar.c(R.string.manual_add, R.id.topbar_right_user_button).setOnClickListener(v -> {activity.finish();});
        qrReadView.setDelegate(this);
        MyApplication.checkPermission(this, new String[]{Manifest.permission.CAMERA});
    }

    @Override
    protected void onDestroy() {
        // Released before super.onDestroy while the view is still bound.
        qrReadView.l();
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only results for request code 4369 are handled; results with any other code are ignored
        // here.
        if (requestCode == 4369) {
            // An empty grantResults, as when the request is cancelled, counts as a denial and
            // shows the toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startScan();
            } else {
                //用户不同意
                Toast toast = Toast.makeText(this, R.string.camera_permission_request, Toast.LENGTH_LONG);
                toast.show();
            }
        }
    }

    @Override
    public void onScanQRCodeOpenCameraError() {

    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        Intent intent = new Intent();
        // The raw scan text is passed on unchecked; the caller reads it under "prdNo".
        intent.putExtra("prdNo", result);
        // setResult comes before finish so the result is delivered to the caller.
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
        // Paired with startScan in onStart, so returning to this screen runs startScan again.
        qrReadView.e();
        super.onStop();
    }
}
