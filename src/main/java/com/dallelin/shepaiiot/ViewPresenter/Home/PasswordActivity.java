/*
 * Password-change screen that reuses SettingPresenter and SettingContract.View. It pre-fills the
 * old password from the "password" extra. OK stays disabled until the new password has exactly
 * AppConsts.PASSWORD_LENGTH characters and equals the confirmation. A click sends the update
 * through the presenter. When the presenter reports success through passwordRefresh, the new
 * password goes back to the caller with RESULT_OK and the screen closes; the other View callbacks
 * have empty bodies.
 */
package com.dallelin.shepaiiot.ViewPresenter.Home;

import io.reactivex.Observable;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallelin.shepaiiot.APIModel.Common.TokenInfo;
import com.dallelin.shepaiiot.APIModel.User.UserFullInfo;
import com.dallelin.shepaiiot.R;
import com.dallelin.shepaiiot.Util.AppConsts;
import com.dallelin.shepaiiot.Util.MyApplication;
import com.dallelin.shepaiiot.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.concurrent.TimeUnit;

public class PasswordActivity extends BaseActivity<SettingPresenter, SettingContract.View> implements SettingContract.View {

    @BindView(R.id.txtOldPassword)
    EditText txtOldPassword;

    @BindView(R.id.txtNewPassword)
    EditText txtNewPassword;

    @BindView(R.id.txtConfirmPassword)
    EditText txtConfirmPassword;

    @BindView(R.id.btnOK)
    Button btnOK;

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;

    /**
     * Holds both Rx subscriptions; disposing it in onDestroy stops the text and click listeners
     * from outliving the activity.
     */
    private io.reactivex.disposables.CompositeDisposable compositeDisposable=new io.reactivex.disposables.CompositeDisposable();

    @Override
    protected Class<SettingPresenter> getPresenterClass() {
        return SettingPresenter.class;
    }

    @Override
    protected String tag() {
        return "update-password";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_password);
        ButterKnife.bind(this);

        String currentPassword=getIntent().getStringExtra("password");
        if(!TextUtils.isEmpty(currentPassword)){
            txtOldPassword.setText(currentPassword);
        }

        topbar.setTitle(R.string.modify_password);
        topbar.addLeftBackImageButton().setOnClickListener(v -> finish());

        com.jakewharton.rxbinding2.InitialValueObservable<CharSequence> newPwdObservable = com.jakewharton.rxbinding2.widget.RxTextView.textChanges(txtNewPassword);
        com.jakewharton.rxbinding2.InitialValueObservable<CharSequence> confirmPwdObservable = com.jakewharton.rxbinding2.widget.RxTextView.textChanges(txtConfirmPassword);

        // textChanges emits the current text immediately, so combineLatest sets the button state
        // at start, e.g. two empty fields give false and a disabled button. The old password field
        // is not checked.
        compositeDisposable.add(Observable.combineLatest(newPwdObservable, confirmPwdObservable, (newPwd, confirmPwd) -> {
            return newPwd.length()==AppConsts.PASSWORD_LENGTH && newPwd.toString().equals(confirmPwd.toString());
        }).subscribe(aBoolean -> {
            btnOK.setEnabled(aBoolean);
        }));

        compositeDisposable.add(com.jakewharton.rxbinding2.view.RxView.clicks(btnOK)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(aVoid -> {
                    TokenInfo token = MyApplication.getToken(PasswordActivity.this.getApplicationContext());
                    // The field texts are read at click time, not captured from the validation
                    // stream.
                    presenter.updatePassword(token,txtOldPassword.getText().toString(),txtNewPassword.getText().toString());
                }));

    }

    @Override
    protected void onDestroy() {
        compositeDisposable.dispose();
        super.onDestroy();
    }

    @Override
    protected void onPresenterCreatedOrRestored(SettingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void loadInfo(UserFullInfo userInfo) {

    }

    @Override
    public void saveOnSuccess() {

    }

    @Override
    public void passwordRefresh(String password) {
        // The caller receives the new password under the "password" extra, the same key this
        // screen reads on start.
        Intent intent=new Intent();
        intent.putExtra("password", password);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    @Override
    public void powerOnOffSuccess() {

    }
}
