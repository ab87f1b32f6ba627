package com.dallelin.shepaiiot;

import static com.dallelin.shepaiiot.SettingsTest.clock;
import static com.dallelin.shepaiiot.SettingsTest.dialog;
import static com.dallelin.shepaiiot.SettingsTest.nextForResult;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.dallelin.shepaiiot.Util.MyApplication;
import com.dallelin.shepaiiot.ViewPresenter.Home.BindPhoneActivity;
import com.dallelin.shepaiiot.ViewPresenter.Home.SettingActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.time.Duration;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;

/** Job 14: the settings open the bind-phone screen while no phone is bound; captcha, countdown, binding, reload. */
public class BindPhoneTest extends AppTest {

    @After
    public void realClock() {
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    @Test
    public void captchaCountdownAndBindingReturnsPhoneToSettings() throws Exception {
        SettingActivity settings = SettingsTest.openSettings(startApp());
        IntentForResult request = nextForResult(settings);
        assertEquals(BindPhoneActivity.class.getName(), request.intent.getComponent().getClassName());
        BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, request.intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        EditText phone = bind.findViewById(R.id.txtPhone);
        EditText captcha = bind.findViewById(R.id.txtCaptcha);
        Button getCaptcha = bind.findViewById(R.id.btnCaptcha);
        Button bindButton = bind.findViewById(R.id.btnBind);
        assertFalse(getCaptcha.isEnabled());

        phone.setText("13800138000");
        getCaptcha.performClick();
        waitFor(() -> !getCaptcha.isEnabled());
        String sent = server.lastCaptcha();
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("剩余60秒", getCaptcha.getText().toString());

        // a mistyped captcha: the server's error, the screen stays
        captcha.setText(sent + "0");
        bindButton.performClick();
        waitFor(() -> texts(dialog()).contains("验证码错误"));
        assertFalse(bind.isFinishing());

        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(getCaptcha.isEnabled());
        assertEquals("获取验证码", getCaptcha.getText().toString());

        captcha.setText(sent);
        bindButton.performClick();
        waitFor(bind::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        shadowOf(settings).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(bind).getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        waitFor(() -> texts(settings.findViewById(R.id.groupListView)).contains("13800138000"));
        assertEquals("13800138000", server.settings(token().getUserId()).get("phone").getAsString());
        freshApp();
        assertEquals("13800138000", MyApplication.getUseSetting(context()).getPhone());
    }
}
