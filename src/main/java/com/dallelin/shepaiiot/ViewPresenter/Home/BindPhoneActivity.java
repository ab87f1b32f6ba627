/*
 * Screen for linking a phone number: the user types a number, requests a captcha, enters it and
 * binds. Text-change streams turn the two buttons on and off. A captcha tap calls
 * presenter.getCaptcha, and when that request succeeds waitCaptcha runs a 60-second countdown on
 * the button. A bind tap, throttled, calls presenter.bindPhone, and on success the number is
 * returned to the caller and the screen closes. Every Rx subscription goes into one
 * CompositeDisposable, which is disposed in onDestroy.
 */
package com.dallelin.shepaiiot.ViewPresenter.Home;

import io.reactivex.Observable;
import io.reactivex.Observer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallelin.shepaiiot.APIModel.Common.TokenInfo;
import com.dallelin.shepaiiot.R;
import com.dallelin.shepaiiot.Util.MyApplication;
import com.dallelin.shepaiiot.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.concurrent.TimeUnit;

public class BindPhoneActivity extends BaseActivity<BindPhonePresenter, BindPhoneContract.View> implements BindPhoneContract.View {
    @BindView(R.id.txtPhone)
    EditText txtPhone;
    @BindView(R.id.txtCaptcha)
    EditText txtCaptcha;
    @BindView(R.id.btnCaptcha)
    Button btnCaptcha;
    @BindView(R.id.btnBind)
    Button btnBind;
    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    /**
     * Holds every subscription, including the captcha countdown, so that onDestroy can stop them
     * all at once.
     */
    private io.reactivex.disposables.CompositeDisposable compositeDisposable = new io.reactivex.disposables.CompositeDisposable();

    @Override
    protected Class<BindPhonePresenter> getPresenterClass() {
        return BindPhonePresenter.class;
    }

    @Override
    protected String tag() {
        return "bind-phone";
    }

    @Override
    protected void onPresenterCreatedOrRestored(BindPhonePresenter presenter) {
        // Keeps the presenter handed over by the base class, and the click handlers below call it.
        this.presenter = presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_bind_phone);
        ButterKnife.bind(this);

        // Makes the top bar transparent and adds a close button that simply finishes the screen.
        topbar.setBackgroundAlpha(0);
        topbar.addLeftImageButton(R.drawable.close_page, 0).setOnClickListener(v -> {
            finish();
        });

        // These observables emit the current text as soon as they are subscribed, so both buttons
        // get a correct enabled state straight away.
        com.jakewharton.rxbinding2.InitialValueObservable<CharSequence> obPhoneText = com.jakewharton.rxbinding2.widget.RxTextView.textChanges(txtPhone);
        com.jakewharton.rxbinding2.InitialValueObservable<CharSequence> obCaptchText = com.jakewharton.rxbinding2.widget.RxTextView.textChanges(txtCaptcha);

        // The phone stream is combined with itself, so the captcha button's state depends only on
        // the phone field being non-empty.
        compositeDisposable.add(Observable.combineLatest(obPhoneText, obPhoneText,
                (phone, captcha)
                        -> phone.length() > 0)
                .subscribe(btnCaptcha::setEnabled));
        // The bind button is enabled only while both the phone and captcha fields are non-empty.
        compositeDisposable.add(Observable.combineLatest(obPhoneText, obCaptchText,
                (phone, captcha)
                        -> phone.length() > 0 && captcha.length() > 0)
                .subscribe(btnBind::setEnabled));


        // throttleFirst accepts one tap and then drops any further taps for 2 seconds; the token
        // is read at tap time.
        compositeDisposable.add(com.jakewharton.rxbinding2.view.RxView.clicks(btnBind)
                .throttleFirst(2, TimeUnit.SECONDS)
                .subscribeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(__ -> {
                    TokenInfo tokenInfo = MyApplication.getToken(getApplicationContext());
                    presenter.bindPhone(tokenInfo, txtPhone.getText().toString(), txtCaptcha.getText().toString());
                }));
    }

    @Override
    protected void onDestroy() {
        // Disposing before super.onDestroy stops the countdown and the text streams from touching
        // views after the screen is gone.
        compositeDisposable.dispose();
        super.onDestroy();
    }

    @OnClick(R.id.btnCaptcha)
    public void onViewClicked() {
        TokenInfo tokenInfo = MyApplication.getToken(getApplicationContext());
        presenter.getCaptcha(tokenInfo, txtPhone.getText().toString());
    }

    @Override
    public void bindOnSuccess(String phone) {
        // The caller receives RESULT_OK with the bound number in the "phone" extra.
        Intent data = new Intent();
        data.putExtra("phone", phone);
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Override
    public void waitCaptcha() {
        // interval emits 0 to 60 over 61 ticks, and the map turns them into 60 down to 0, one per
        // second with the first after one second. The button is disabled on subscribe and enabled
        // again in onComplete.
        Observable.interval(1, TimeUnit.SECONDS)
                .take(61)
                .map(count -> 60 - count)
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .doOnSubscribe(s -> btnCaptcha.setEnabled(false))
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(io.reactivex.disposables.Disposable d) {
                        // Adding the countdown to the shared container lets onDestroy cancel it.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(Long secondsLeft) {
                        // Builds the label from the remaining-time prefix, the seconds left and
                        // the seconds suffix.
                        btnCaptcha.setText(String.format("%s%s%s", getString(R.string.captcha_remain), Long.toString(secondsLeft), getString(R.string.second)));
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        btnCaptcha.setEnabled(true);
                        btnCaptcha.setText(R.string.btn_captcha);
                    }
                });
    }
}
