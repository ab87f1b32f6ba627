/*
 * Shows a numeric lock pad over a blurred view and sends the typed password, with the stored
 * token, to the presenter to unlock. onCreate sets up the pad with the saved lock-screen password,
 * or a fixed default when none is saved. Each entry the pad reports as correct or incorrect is
 * passed to presenter.unlock. When the presenter reports success through unlockSuccess, the
 * app-wide lock flag is cleared and the activity closes. The back key is swallowed so the pad
 * cannot be left that way.
 */
package com.dallelin.shepaiiot.ViewPresenter.Main;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallelin.shepaiiot.R;
import com.dallelin.shepaiiot.Util.AppConsts;
import com.dallelin.shepaiiot.Util.MyApplication;
import com.dallelin.shepaiiot.base.BaseActivity;
import com.dallelin.shepaiiot.base.IotApplication;
import com.nightonke.blurlockview.BlurLockView;

/**
 * Description: 解锁密码的activity \n
 */
public class UnlockActivity extends BaseActivity<UnlockPresenter, UnlockContract.View> implements UnlockContract.View {
    @BindView(R.id.blurlockview)
    BlurLockView blurlockview;
    @BindView(R.id.holder)
    View holder;

    @Override
    protected Class<UnlockPresenter> getPresenterClass() {
        return UnlockPresenter.class;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_unlock);
        ButterKnife.bind(this);
        // 绑定需要模糊的控件
        blurlockview.setBlurredView(holder);
        blurlockview.setTitle(getString(R.string.input_password));
        blurlockview.setLeftButton("");
        blurlockview.setRightButton(getString(R.string.delete));
        // 仅数字
        blurlockview.setType(com.nightonke.blurlockview.Password.NUMBER, false);
        // 密码位数
        blurlockview.setPasswordLength(AppConsts.PASSWORD_LENGTH);
        // 密码，未设置时使用默认密码
        String password = MyApplication.getUseSetting(getApplicationContext()).getLockScreenPassword();
        // TextUtils.isEmpty is true for both null and empty, so either case falls back to the
        // fixed default.
        if(TextUtils.isEmpty(password)) {
            password = "111111";
        }
        // The pad's own check only decides which callback fires. Both callbacks hand the input to
        // the presenter, so unlocking depends on the presenter's result rather than on this
        // password.
        blurlockview.setCorrectPassword(password);
        // 密码输入监听
        blurlockview.setOnPasswordInputListener(new BlurLockView.OnPasswordInputListener() {
            // 输入
            @Override
            public void input(String in) {
            }

            // 错误密码
            @Override
            public void incorrect(String in) {
                // 交给presenter解锁
                presenter.unlock(MyApplication.getToken(getApplicationContext()), in);
            }

            // 正确密码
            @Override
            public void correct(String in) {
                // 交给presenter解锁
                presenter.unlock(MyApplication.getToken(getApplicationContext()), in);
            }
        });
    }

    @Override
    protected String tag() {
        return "unlock";
    }

    @Override
    protected void onPresenterCreatedOrRestored(UnlockPresenter presenter) {
        // Keeps the presenter passed to this callback so the password callbacks can reach it.
        this.presenter = presenter;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Reads the code from event rather than keyCode. Back presses are consumed so the lock
        // cannot be left without unlocking.
        switch (event.getKeyCode()) {
            case KeyEvent.KEYCODE_BACK:
                // 屏蔽返回键
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void unlockSuccess() {
        // Clears the app-wide lock flag before the activity closes.
        IotApplication.setLock(false);
        finish();
    }
}
