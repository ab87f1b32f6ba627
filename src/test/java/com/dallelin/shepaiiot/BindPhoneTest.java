/*
 * Walks the bind-phone screen opened from the settings. The captcha button enables once a phone is
 * typed; sending a captcha starts a countdown driven by the RxJava test clock; a wrong captcha
 * keeps the screen open with the server's error; the right one binds, finishes with OK, and the
 * phone then shows in the settings, on the server and in the user setting after the app state is
 * cleared.
 */
package com.dallelin.shepaiiot;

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

import org.junit.Test;

import java.util.concurrent.TimeUnit;

/** The settings open the bind-phone screen while no phone is bound; captcha, countdown, binding, reload. */
public class BindPhoneTest extends AppTest {

    @Test
    public void captchaCountdownAndBindingReturnsPhoneToSettings() throws Exception {
        SettingActivity settings = SettingsTest.openSettings(startApp());
        BindPhoneActivity bind = openForResult(settings, BindPhoneActivity.class);
        EditText phone = bind.findViewById(R.id.txtPhone);
        EditText captcha = bind.findViewById(R.id.txtCaptcha);
        Button getCaptcha = bind.findViewById(R.id.btnCaptcha);
        Button bindButton = bind.findViewById(R.id.btnBind);
        // Disabled while the phone field is empty.
        assertFalse(getCaptcha.isEnabled());

        phone.setText("13800138000");
        getCaptcha.performClick();
        // Sending disables the button for the countdown; lastCaptcha reads the code the server
        // issued.
        waitFor(() -> !getCaptcha.isEnabled());
        String sent = server.lastCaptcha();
        // After one second on the test clock the button reads 60 seconds left.
        clock.advanceTimeBy(1, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("剩余60秒", getCaptcha.getText().toString());

        // a mistyped captcha: the server's error, the screen stays
        captcha.setText(sent + "0");
        // An appended digit makes the captcha wrong; the server's error shows in a dialog and the
        // screen stays open.
        bindButton.performClick();
        waitFor(() -> texts(dialog()).contains("验证码错误"));
        assertFalse(bind.isFinishing());

        // Sixty more seconds end the countdown and restore the button's label.
        clock.advanceTimeBy(60, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(getCaptcha.isEnabled());
        assertEquals("获取验证码", getCaptcha.getText().toString());

        captcha.setText(sent);
        bindButton.performClick();
        // The right captcha binds and finishes the screen with RESULT_OK.
        waitFor(bind::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
        // Handing the result back makes the settings reload and list the bound phone.
        giveBack(settings, bind);
        waitFor(() -> texts(settings.findViewById(R.id.groupListView)).contains("13800138000"));
        assertEquals("13800138000", server.settings(token().getUserId()).get("phone").getAsString());
        // freshApp nulls the in-memory user setting, so the phone read next cannot come from the
        // old cached object.
        freshApp();
        assertEquals("13800138000", MyApplication.getUseSetting(context()).getPhone());
    }
}
