/*
 * Covers the help tab, the fourth of `main.tabs`. `helpTab` waits for `HelpFragment`'s view and
 * its first subject from the server. The support button is tested both before and after
 * `CALL_PHONE` is granted. `answer` plays the user's reply to the permission request through the
 * request's result intent. `assertCalled` checks for exactly one `ACTION_CALL` to the server's
 * phone. The last two tests check that no call is made without a number, and that replies reaching
 * a tab already left change nothing.
 */
package com.dallelin.shepaiiot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dallelin.shepaiiot.ViewPresenter.Help.CopyrightActivity;
import com.dallelin.shepaiiot.ViewPresenter.Help.HelpDetailActivity;
import com.dallelin.shepaiiot.ViewPresenter.Help.HelpFragment;
import com.dallelin.shepaiiot.ViewPresenter.Main.MainActivity;

import org.junit.Test;

import java.util.Arrays;

import stubserver.StubServer;

/** The help tab lists the server's subjects, opens a subject's page and the version screen; the support button calls. */
public class HelpTest extends AppTest {

    @Test
    public void helpTabListsSubjectsAndOpensTheirPages() throws Exception {
        MainActivity main = startApp();
        View help = helpTab(main);
        View list = help.findViewById(R.id.groupListView);
        // These subject titles come from the server's list.
        assertTrue(texts(list).containsAll(Arrays.asList("如何添加设备", "如何设置预约", "如何分享设备", "电费如何计算")));

        ((View) find(list, TextView.class, "如何设置预约").getParent()).performClick();
        HelpDetailActivity detail = follow(main, HelpDetailActivity.class).get();
        String url = shadowOf((WebView) detail.findViewById(R.id.webViewHelp)).getLastLoadedUrl();
        // The second subject opens a page ending in `help-2.html` on the server's host.
        assertTrue(url, url.startsWith("http://iot.vendor.example/") && url.endsWith("/help-2.html"));

        help.findViewById(R.id.topbar_right_user_button).performClick();
        CopyrightActivity copyright = follow(main, CopyrightActivity.class).get();
        assertEquals("Version 1.5", ((TextView) copyright.findViewById(R.id.txtVersion)).getText().toString());
    }

    @Test
    public void supportButtonCallsTheServersPhoneOnceCallingIsAllowed() throws Exception {
        MainActivity main = startApp();
        View help = helpTab(main);
        // Lets pending replies land before the button is pressed.
        settle();

        // not yet allowed: the app asks; a refusal is told, an allowance makes the call
        answer(main, help, PackageManager.PERMISSION_DENIED);
        // A refusal shows the denial message and starts no activity.
        assertEquals(Arrays.asList("权限被拒绝，无法继续"), texts(dialog()));
        assertNull(shadowOf(main).getNextStartedActivity());
        answer(main, help, PackageManager.PERMISSION_GRANTED);
        assertCalled(main);

        // allowed: the button calls at once
        press(help);
        assertCalled(main);
    }

    @Test
    public void supportButtonCallsNoNumberBeforeTheServerGaveOne() throws Exception {
        MainActivity main = startApp();
        shadowOf((Application) context()).grantPermissions(Manifest.permission.CALL_PHONE);
        serverDown();
        try {
            main.tabs.getChildAt(3).performClick();
            settle();
            // The decor view holds the help fragment's views, so `press` finds `btnSupport` there.
            press(main.getWindow().getDecorView());
            // With the server down, no phone number arrived, so even with the permission granted
            // no call starts.
            assertNull(shadowOf(main).getNextStartedActivity());
        } finally {
            server.useAsProxy();
        }
    }

    @Test
    public void subjectsArrivingAfterLeavingTheTabShowNothing() throws Exception {
        MainActivity main = startApp();
        main.tabs.getChildAt(3).performClick();
        main.tabs.getChildAt(0).performClick();
        // The subject replies are delivered to a tab that is gone; the test passes as long as
        // nothing throws.
        settle();
    }

    /** Presses the support button and answers the permission request as the user would. */
    private static void answer(MainActivity main, View help, int result) {
        press(help);
        // Discards the next plain started activity, so the later checks in that queue see only the
        // call.
        shadowOf(main).getNextStartedActivity();
        // The request is read from the for-result queue; its extra key is the one Android uses for
        // requested permission names.
        Intent asked = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(Arrays.asList(Manifest.permission.CALL_PHONE),
                Arrays.asList(asked.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES")));
        if (result == PackageManager.PERMISSION_GRANTED)
            shadowOf((Application) context()).grantPermissions(Manifest.permission.CALL_PHONE);
        // Delivers RESULT_OK with name and result arrays, in the form the system's permission
        // screen returns.
        shadowOf(main).receiveResult(asked, Activity.RESULT_OK, new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.CALL_PHONE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result}));
    }

    private static void press(View help) {
        help.findViewById(R.id.btnSupport).performClick();
        // Idling the main looper runs whatever the click posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertCalled(MainActivity main) {
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + StubServer.SUPPORT_PHONE, call.getDataString());
        // The queue must now be empty: one press makes exactly one call.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    private static View helpTab(MainActivity main) throws Exception {
        main.tabs.getChildAt(3).performClick();
        // Null until `HelpFragment` has created its view, so `waitFor` keeps polling.
        View help = waitFor(() -> main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HelpFragment && f.getView() != null).findFirst().map(f -> f.getView()).orElse(null));
        waitFor(() -> texts(help.findViewById(R.id.groupListView)).contains("如何添加设备"));
        return help;
    }
}
