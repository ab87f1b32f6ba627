/*
 * Checks at launch that a user profile, a valid user id and a token are stored, then opens
 * MainActivity or shows an error and closes. appInit gives a status code: 0 for success, or 1 to 3
 * for the first missing piece. The pipeline runs that check on an I/O thread, delays the result by
 * 200 ms, and handles the code on the main thread. The subscription is kept in compositeDisposable
 * so onDestroy can cancel it.
 */
package com.dallelin.shepaiiot.ViewPresenter.Main;

import io.reactivex.Observable;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;

import com.dallelin.shepaiiot.Model.UserProfile;
import com.dallelin.shepaiiot.R;
import com.dallelin.shepaiiot.Util.MyApplication;

import java.util.concurrent.TimeUnit;

/**
 * Description: 欢迎界面 \n
 */
public class SplashActivity extends AppCompatActivity {
    /**
     * Holds the launch subscription so onDestroy can cancel a result that has not yet been
     * delivered.
     */
    private io.reactivex.disposables.CompositeDisposable compositeDisposable = new io.reactivex.disposables.CompositeDisposable();

    /**
     * Description: 初始化app，返回错误码，0成功，大于0错误 \n
     * @return 错误码
     */
    private Observable<Integer> appInit() {
        // defer postpones reading the stored profile and token until subscription, so the reads
        // run on the I/O scheduler rather than inside onCreate.
        return Observable.defer(() -> {
            // 获取用户的资料
            UserProfile userProfile = MyApplication.getProfile(getApplicationContext());
            // Checks run in order and the first failure wins: no profile gives 1, a user id of
            // Integer.MIN_VALUE gives 2, and no token gives 3. For example, a profile with a
            // usable id but no token yields 3.
            if (userProfile == null) {
                return Observable.just(1);
            } else if (userProfile.getUserId() <= Integer.MIN_VALUE) {
                return Observable.just(2);
            } else if (MyApplication.getToken(getApplicationContext()) == null){
                return Observable.just(3);
            }
            return Observable.just(0);
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        compositeDisposable.add(appInit()
                // 延时
                .delay(200, TimeUnit.MILLISECONDS)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
                .subscribe(error -> {
                    // Any positive code shows a failure dialog; a code outside 1 to 3 keeps the
                    // generic appInitError text.
                    if (error > 0) {
                        // 无token或者用户id或者资料
                        String errorMsg = getString(R.string.appInitError);
                        if (error == 1) {
                            errorMsg = getString(R.string.initUserError);
                        } else if (error == 2) {
                            errorMsg = getString(R.string.initUserFailure);
                        } else if (error == 3) {
                            errorMsg = getString(R.string.getTokenError);
                        }
                        // 显示提示框
                        final com.qmuiteam.qmui.widget.dialog.QMUITipDialog mdialog = new com.qmuiteam.qmui.widget.dialog.QMUITipDialog.Builder(this)
                                .setIconType(com.qmuiteam.qmui.widget.dialog.QMUITipDialog.Builder.ICON_TYPE_FAIL)
                                .setTipWord(errorMsg)
                                .create();
                        mdialog.show();
                        // 2.5秒后隐藏对话框并结束
                        new Handler().postDelayed(() -> {
                            mdialog.dismiss();
                            finish();
                        }, 2500);
                    } else {
                        // 结束当前activity
                        finish();
                        // 跳转到主页面
                        startActivity(new Intent(this, MainActivity.class));
                        // The first argument is the enter animation, so splash_faceout plays on
                        // the incoming MainActivity and the splash gets no exit animation.
                        overridePendingTransition(R.anim.splash_faceout, 0);
                    }
                }));
    }

    @Override
    protected void onDestroy() {
        // Cancels the pipeline if the activity goes away first, for example during the 200 ms
        // delay.
        compositeDisposable.dispose();
        super.onDestroy();
    }
}
