package com.dallelin.shepaiiot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;

import com.dallelin.shepaiiot.Util.MyApplication;
import com.dallelin.shepaiiot.ViewPresenter.Main.MainActivity;
import com.dallelin.shepaiiot.ViewPresenter.Main.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

/** The first start registers the user once, stores the token and opens the four tabs; the splash's errors. */
public class StartTest extends AppTest {

    @Test
    public void firstStartRegistersOnceAndOpensFourTabs() throws Exception {
        MainActivity main = startApp();
        assertEquals(4, main.pager.getAdapter().getCount());
        assertEquals(Arrays.asList("首页", "统计", "预约", "帮助"), texts(main.tabs));
        int userId = MyApplication.getProfile(context()).getUserId();
        String token = token().getToken();
        assertTrue(server.appliances(userId).isEmpty());
        // the next start (app memory gone) reuses the stored user and token
        freshApp();
        startApp();
        assertEquals(userId, MyApplication.getProfile(context()).getUserId());
        assertEquals(token, token().getToken());
    }

    @Test
    public void splashShowsErrorAndClosesWhenServerRefusesOrIsDown() throws Exception {
        // a user key the server does not know gets no token
        MyApplication.getProfile(context()).setUserKey("unknown");
        assertSplashFails(R.string.getTokenError);
        // first start while nothing answers: no user
        context().getSharedPreferences("iotApp_Preference", Context.MODE_PRIVATE).edit().clear().commit();
        freshApp();
        serverDown();
        try {
            assertSplashFails(R.string.initUserError);
        } finally {
            server.useAsProxy();
        }
    }

    private static void assertSplashFails(int message) throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Dialog dialog = waitFor(ShadowDialog::getLatestDialog);
        assertEquals(Arrays.asList(splash.getString(message)), texts(dialog.getWindow().getDecorView()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2500));
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
        ShadowDialog.reset();
    }
}
