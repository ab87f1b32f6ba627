package com.dallelin.shepaiiot;

import static com.dallelin.shepaiiot.SettingsTest.openSettings;
import static com.dallelin.shepaiiot.SettingsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dallelin.shepaiiot.Util.MyApplication;
import com.dallelin.shepaiiot.ViewPresenter.Home.PasswordActivity;
import com.dallelin.shepaiiot.ViewPresenter.Home.SettingActivity;

import org.junit.Test;

/** The lock switch is kept at once; the password row sets a new six-digit password on the server and locally. */
public class LockPasswordTest extends AppTest {

    @Test
    public void lockSwitchSavedAtOnceAndNewPasswordSetOnServer() throws Exception {
        SettingActivity settings = openSettings(startApp());
        int userId = token().getUserId();
        nextForResult(settings); // the bind-phone screen
        // while the lock is off the password row does nothing
        row(settings, R.string.lockscreenSetting).performClick();
        assertNull(nextForResult(settings));
        find(row(settings, R.string.lockscreenEnable), CheckBox.class, null).performClick();
        freshApp(); // the app's memory is gone: what follows is read back from storage
        assertTrue(MyApplication.getUseSetting(context()).isEnableLockScreen());

        row(settings, R.string.lockscreenSetting).performClick();
        PasswordActivity password = openForResult(settings, PasswordActivity.class);
        EditText fresh = password.findViewById(R.id.txtNewPassword);
        EditText confirm = password.findViewById(R.id.txtConfirmPassword);
        View ok = password.findViewById(R.id.btnOK);
        // OK waits for six digits typed twice alike
        fresh.setText("65432");
        confirm.setText("65432");
        assertFalse(ok.isEnabled());
        fresh.setText("654321");
        assertFalse(ok.isEnabled());
        confirm.setText("654321");
        assertTrue(ok.isEnabled());
        ok.performClick();
        waitFor(password::isFinishing);
        assertEquals("654321", server.lockPassword(userId));

        giveBack(settings, password);
        freshApp();
        assertEquals("654321", MyApplication.getUseSetting(context()).getLockScreenPassword());
    }
}
