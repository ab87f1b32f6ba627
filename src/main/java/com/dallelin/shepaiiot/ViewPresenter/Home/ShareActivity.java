/*
 * Shows the user's own sharing QR code and lets them scan someone else's to accept a share.
 * onCreate loads the image from an API URL built from the stored token, the profile's userKey and
 * half the screen width. The scan button opens QRScanActivity. An OK result carrying "qrResult" is
 * sent to presenter.share 200 ms later, and shareOnSuccess then opens MainActivity.
 */
package com.dallelin.shepaiiot.ViewPresenter.Home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallelin.shepaiiot.APIModel.Common.TokenInfo;
import com.dallelin.shepaiiot.Model.UserProfile;
import com.dallelin.shepaiiot.R;
import com.dallelin.shepaiiot.Util.AppConsts;
import com.dallelin.shepaiiot.Util.GlideImageLoader;
import com.dallelin.shepaiiot.Util.MyApplication;
import com.dallelin.shepaiiot.ViewPresenter.Common.QRScanActivity;
import com.dallelin.shepaiiot.ViewPresenter.Main.MainActivity;
import com.dallelin.shepaiiot.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * ShareActivity
 */
public class ShareActivity extends BaseActivity<SharePresenter, ShareContract.View>
        implements ShareContract.View {

    @BindView(R.id.imgQRCode)
    ImageView imgQRCode;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    @Override
    protected Class<SharePresenter> getPresenterClass() {
        return SharePresenter.class;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only results for this screen's scan request, and only RESULT_OK, go on, so intent is
        // read only when the scan actually returned.
        if (requestCode != AppConsts.RESULT_QRSCAN) {
            return;
        }
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        // The extra is read when the delayed task runs; onDestroy removes any task still pending.
        handler.postDelayed(() -> presenter.share(
                MyApplication.getToken(getApplicationContext()),
                intent.getStringExtra("qrResult")), 200);
    }

    Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_share);
        ButterKnife.bind(this);
        topbar.setTitle(R.string.share_appiance);
        topbar.addLeftBackImageButton().setOnClickListener(v -> finish());

        int width = getResources().getDisplayMetrics().widthPixels;
        GlideImageLoader loader = new GlideImageLoader();
        TokenInfo token = MyApplication.getToken(getApplicationContext());
        UserProfile profile = MyApplication.getProfile(getApplicationContext());
        // "shareQRCode" is appended to AppConsts.API_BASE_URL with nothing in between, and
        // token.getUserId() must be an integral type for %d. On a 1080-pixel-wide screen,
        // qrCodeSize becomes 540.
        String strUrl = String.format("%sshareQRCode?userId=%d&userKey=%s&token=%s&qrCodeSize=%d",
                AppConsts.API_BASE_URL, token.getUserId(), profile.getUserKey(),
                token.getToken(), width / 2);
        loader.displayImage(this, strUrl, imgQRCode);
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    protected void onPresenterCreatedOrRestored(SharePresenter presenter) {
        this.presenter = presenter;
    }

    @OnClick(R.id.btnScan)
    public void onViewClicked() {
        startActivityForResult(new Intent(this, QRScanActivity.class), AppConsts.RESULT_QRSCAN);
    }

    @Override
    protected String tag() {
        return "share";
    }

    @Override
    public void shareOnSuccess() {
        // MainActivity is started on top; this screen is not finished here.
        startActivity(new Intent(this, MainActivity.class));
    }

}
