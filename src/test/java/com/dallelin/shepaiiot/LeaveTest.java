/*
 * Drives MainActivity's back-key handling with the main looper's clock moved by idleFor. The first
 * press only shows the exit-confirm toast. After 2.1 s the window has lapsed, so the next press
 * only hints again. A press 1.9 s after that one finishes the activity.
 */
package com.dallelin.shepaiiot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.KeyEvent;

import com.dallelin.shepaiiot.ViewPresenter.Main.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Back on the main screen hints first; a second back within 2 s closes it. */
public class LeaveTest extends AppTest {

    @Test
    public void secondBackWithinTwoSecondsCloses() throws Exception {
        MainActivity main = startApp();
        back(main);
        assertEquals(main.getString(R.string.app_exit_confirm), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // 2100 ms is past the 2 s window, so the next press counts as a first press. The toast is
        // reset so the next assertion reads a new toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        ShadowToast.reset();
        back(main);
        assertEquals(main.getString(R.string.app_exit_confirm), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        // 1900 ms is under 2 s, so this press falls inside the window the previous press opened.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        back(main);
        assertTrue(main.isFinishing());
    }

    /**
     * Only an ACTION_DOWN event is sent, and it is enough to reach the activity's back handling.
     */
    private static void back(Activity activity) {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }
}
