/*
 * Starts the app from the splash screen and finds notice dialogs by picking, among all shown
 * dialogs, those holding the webNotice view. The first test checks the page the dialog loads. It
 * also checks that a stop and restart of MainActivity shows no second dialog, and that the close
 * button hides the dialog, after which the server records notice 1 as read. The second test drives
 * a HomePresenter by hand to show that a reply arriving after detach still shows a dialog.
 */
package com.dallelin.shepaiiot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.webkit.WebView;

import com.dallelin.shepaiiot.ViewPresenter.Home.HomeFragment;
import com.dallelin.shepaiiot.ViewPresenter.Home.HomePresenter;
import com.dallelin.shepaiiot.ViewPresenter.Main.MainActivity;
import com.dallelin.shepaiiot.ViewPresenter.Main.SplashActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The first visit of the home tab shows the first unread notice; closing it marks it read on the server. */
public class NoticeTest extends AppTest {

    @Test
    public void firstUnreadNoticeShownOnceAndMarkedReadWhenClosed() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ActivityController<MainActivity> main = follow(splash, MainActivity.class);
        int userId = token().getUserId();
        // Yields the dialog once exactly one notice has been shown.
        Dialog notice = waitFor(() -> notices().size() == 1 ? notices().get(0) : null);
        WebView page = notice.findViewById(R.id.webNotice);
        assertTrue(shadowOf(page).getLastLoadedUrl().endsWith("static/notice-1.html"));

        // Coming back to the screen does not ask again while the home view lives.
        main.pause().stop().restart().start().resume();
        settle();
        assertEquals(1, notices().size());
        // Notice 1 is still unread, since only closing the dialog marks it.
        assertFalse(server.noticeRead(userId, 1));

        notice.findViewById(R.id.imgClose).performClick();
        assertFalse(notice.isShowing());
        waitFor(() -> server.noticeRead(userId, 1));
    }

    @Test
    public void noticeArrivingAfterTheViewDetachedIsStillShown() throws Exception {
        MainActivity main = startApp();
        // A second presenter is attached to the home fragment already on screen, outside the
        // fragment's own lifecycle.
        HomePresenter presenter = new HomePresenter();
        presenter.onViewAttached((HomeFragment) main.getSupportFragmentManager().getFragments().get(0));
        presenter.getNotice(token());
        // The expected count of 2 includes the notice the app's own first home visit showed.
        presenter.onViewDetached(); // as onStop does, before the reply
        waitFor(() -> notices().size() == 2);
    }

    /**
     * Filtering by the webNotice view keeps other dialogs, such as tips, out of the count.
     */
    private static List<Dialog> notices() {
        List<Dialog> notices = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            if (dialog.findViewById(R.id.webNotice) != null)
                notices.add(dialog);
        return notices;
    }
}
