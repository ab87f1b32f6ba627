/*
 * Stores a user setting with the lock enabled before the app starts, so MainActivity forwards to
 * UnlockActivity. The key pad is typed by clicking the button whose text is each digit. A wrong
 * code leads to the server's 密码错误 dialog and leaves the lock open. Typing the password the server
 * holds for the token's user finishes the unlock screen, and a new MainActivity then starts no
 * further screen.
 */
package com.dallelin.shepaiiot;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.Button;

import com.dallelin.shepaiiot.Model.UserSetting;
import com.dallelin.shepaiiot.Util.MyApplication;
import com.dallelin.shepaiiot.ViewPresenter.Main.MainActivity;
import com.dallelin.shepaiiot.ViewPresenter.Main.UnlockActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/** With the lock enabled the app opens the lock; a wrong password shows the server's error, the right one unlocks. */
public class LockScreenTest extends AppTest {

    @Test
    public void rightPasswordUnlocksWrongOneShowsServerError() throws Exception {
        UserSetting setting = new UserSetting();
        setting.setEnableLockScreen(true);
        // Saved before startApp, so the lock flag is already stored when the app reads its
        // settings at start.
        MyApplication.saveUserSetting(context(), setting);
        MainActivity main = startApp();
        UnlockActivity unlock = follow(main, UnlockActivity.class).get();
        View keys = unlock.findViewById(R.id.blurlockview);
        type(keys, "123456");
        // Both conditions are needed: there must be a dialog at all, and its texts must hold the
        // server's error.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && texts(dialog()).contains("密码错误"));
        assertFalse(unlock.isFinishing());
        // The right password is read from the server for the user of the current token.
        type(keys, server.lockPassword(token().getUserId()));
        waitFor(unlock::isFinishing);
        // unlocked: the next screen opens without the lock
        Robolectric.buildActivity(MainActivity.class).setup();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /**
     * Clicks one pad button per character, in order, each matched by its text.
     */
    private static void type(View keys, String digits) {
        for (char digit : digits.toCharArray())
            find(keys, Button.class, String.valueOf(digit)).performClick();
    }
}
