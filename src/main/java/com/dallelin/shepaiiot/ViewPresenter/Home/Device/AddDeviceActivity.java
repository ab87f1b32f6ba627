/*
 * Obtains a product number in one of three ways (scanned, typed, or looked up from a "mac" extra)
 * and turns it into a pin code that starts device activation. Without a MAC, the first onResume
 * opens AddDeviceScanActivity. Its result is trimmed to the text after the first '=', checked for
 * the required prefix, shown in txtPrdNo and sent to presenter.getPinCode 200 ms later. Typing a
 * number and pressing btnOk sends the same request directly. getPinCodeOnSuccess opens
 * ActivateDeviceActivity with the returned pinCode.
 */
package com.dallelin.shepaiiot.ViewPresenter.Home.Device;

import io.reactivex.Observable;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallelin.shepaiiot.APIModel.Appliance.ApplianceInfo;
import com.dallelin.shepaiiot.APIModel.Common.TokenInfo;
import com.dallelin.shepaiiot.R;
import com.dallelin.shepaiiot.Util.AppConsts;
import com.dallelin.shepaiiot.Util.MyApplication;
import com.dallelin.shepaiiot.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.concurrent.TimeUnit;

/**
 * Add Device Activity.
 *
 */
public class AddDeviceActivity extends BaseActivity<DeviceRegisterPresenter, DeviceRegisterContract.View> implements DeviceRegisterContract.View {

    /**
     * Filled from the launching intent at the end of onCreate, which runs before onResume reads
     * it; cleared to an empty string in onDestroy.
     */
    private String mac;
    @BindView(R.id.txtPrdNo)
    EditText txtPrdNo;
    @BindView(R.id.btnOk)
    Button btnOk;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.imgScan)
    ImageView imgScan;

    /**
     * Makes the scanner open automatically only on the first resume; returning from the scanner
     * resumes this activity again and would otherwise reopen it.
     */
    private boolean firstStart = true;

    private io.reactivex.disposables.CompositeDisposable compositeDisposable = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Main-thread handler for the delayed pin-code request; onDestroy removes its pending
     * callbacks so the request does not fire after the screen is gone.
     */
    Handler handler = new Handler();

    @Override
    protected Class<DeviceRegisterPresenter> getPresenterClass() {
        return DeviceRegisterPresenter.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_add);
        ButterKnife.bind(this);
        topbar.setTitle(R.string.manual_add);
        topbar.setBackgroundDividerEnabled(false);
        topbar.addLeftBackImageButton().setOnClickListener(v -> finish());

        //OK button control
        com.jakewharton.rxbinding2.InitialValueObservable<CharSequence> observable = com.jakewharton.rxbinding2.widget.RxTextView.textChanges(txtPrdNo);
        // The stream is combined with itself, so btnOk is enabled exactly while txtPrdNo is
        // non-empty, starting from the field's initial text.
        compositeDisposable.add(Observable.combineLatest(observable,
                observable,
                (name, temp) -> name.length() > 0).subscribe(btnOk::setEnabled));

        //OK
        compositeDisposable
                .add(com.jakewharton.rxbinding2.view.RxView.clicks(btnOk).throttleFirst(2L, TimeUnit.SECONDS).subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(b -> {
                            // Clicks pass throttleFirst, so at most one request starts per two
                            // seconds. The token is read at click time, and the raw field text is
                            // sent without the prefix check used for scans.
                            TokenInfo tokenInfo = MyApplication.getToken(getApplicationContext());
                            presenter.getPinCode(tokenInfo, txtPrdNo.getText().toString());
        }));
        mac = getIntent().getStringExtra("mac");
    }

    @Override
    protected String tag() {
        return "addDevice";
    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        mac = "";
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onPresenterCreatedOrRestored(DeviceRegisterPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onResume() {
        super.onResume();
        //A device MAC was passed in: look up its product number
        if (mac != null && mac.length() > 0) {
            // This branch runs on every resume while mac is non-empty, so coming back to this
            // screen asks for the product number again.
            presenter.getPrdNo(MyApplication.getToken(getApplicationContext()), mac);
        }
        else {
            if (firstStart) {
                firstStart = false;
                startCaptureActivityForResult();
            }
        }
    }

    /**
     * Open the scanner for a product number.
     */
    private void startCaptureActivityForResult() {
        startActivityForResult(new Intent(this, AddDeviceScanActivity.class), AppConsts.RESULT_QRSCAN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AppConsts.RESULT_QRSCAN) {
            // Stays empty unless the scan returned RESULT_OK, so a cancelled scan leaves the field
            // untouched and sends nothing.
            String result = "";
            if (resultCode == RESULT_OK) {
                result = data.getStringExtra("prdNo");
            }
            //Scan success.
            if (result.length() > 0) {
                // Keeps what follows the first '='; for "x=SPROOMGLV01" that is "SPROOMGLV01".
                // With no '=' present, indexOf gives -1, and -1 + 1 = 0 keeps the whole string.
                String prdNo = result.substring(result.indexOf("=") + 1);
                // Only numbers with this prefix are accepted; anything else shows the prdNo_error
                // toast and sends no request.
                if (prdNo.startsWith("SPROOMGLV")) {
                    txtPrdNo.setText(prdNo);
                    handler.postDelayed(() -> presenter.getPinCode(MyApplication.getToken(getApplicationContext()), prdNo), 200);
                }
                else {
                    Toast.makeText(this, R.string.prdNo_error, Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    @Override
    public void getPinCodeOnSuccess(String pinCode) {
        Intent intent = new Intent(this, ActivateDeviceActivity.class);
        intent.putExtra("pinCode", pinCode);
        startActivity(intent);
    }

    /**
     * Both the scan image and its text label reopen the scanner on demand, after the automatic
     * first launch.
     */
    @OnClick({R.id.imgScan, R.id.txtScan})
    public void onImageClicked() {
        startCaptureActivityForResult();
    }

    @Override
    public void loadInfo(ApplianceInfo appliance) {
    }

    @Override
    public void bindOnSuccess() {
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
