/*
 * Checks BaseObserver against a recording BaseView: each view call appends a word to shown, and
 * the success and failure listeners collect the results they receive. One test unlocks with a
 * wrong password through the test server and then feeds a bare F reply straight to onNext; the
 * other takes the server down to get a network failure, then checks that no loading shows
 * afterwards.
 */
package com.dallelin.shepaiiot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.dallelin.shepaiiot.APIModel.Common.BaseResult;
import com.dallelin.shepaiiot.APIModel.System.PasswordInfo;
import com.dallelin.shepaiiot.APIService.SystemService;
import com.dallelin.shepaiiot.Util.MyApplication;
import com.dallelin.shepaiiot.base.BaseObserver;
import com.dallelin.shepaiiot.base.BaseView;
import com.dallelin.shepaiiot.base.RestService;
import com.google.gson.Gson;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** BaseObserver: a reply that is not S shows its describe (or the view's unsuccess text) and calls the failure
 *  listener; a network failure shows the view's failure text. */
public class BaseObserverTest extends AppTest {
    /**
     * The view calls in order; showLoading records "loading" or "submitting" depending on its
     * flag.
     */
    private final List<String> shown = new ArrayList<>();
    private final List<BaseResult> succeeded = new ArrayList<>(), failed = new ArrayList<>();
    private final BaseView view = new BaseView() {
        public void showLoading(boolean isLoading) { shown.add(isLoading ? "loading" : "submitting"); }
        public void dismissLoading() { shown.add("dismiss"); }
        public void showSuccess() { shown.add("success"); }
        public void showError(String errorMsg) { shown.add("error " + errorMsg); }
        public String getFailureString() { return "failure"; }
        public String getUnSuccessString() { return "unsuccess"; }
    };

    private BaseObserver<BaseResult, BaseView> observer(boolean delayLoading) {
        // delayLoading goes straight to BaseObserver: with false the first recorded call is
        // "submitting", with true a fast network failure records no loading at all.
        return new BaseObserver<>(delayLoading, view, (result, v) -> succeeded.add(result), (result, v) -> failed.add(result));
    }

    private PasswordInfo password(String password) {
        PasswordInfo info = new PasswordInfo();
        MyApplication.beanTransalte(token(), info);
        info.setPassword(password);
        return info;
    }

    @Test
    public void replyNotSShowsDescribeOrUnsuccessAndCallsFailureListener() throws Exception {
        // 000000 is refused by the server, giving showLoading(false), showError with the reply's
        // describe, then dismiss.
        RestService.ApiSubscribe(RestService.createService(SystemService.class).unlock(password("000000")), observer(false));
        waitFor(() -> shown.contains("dismiss"));
        assertEquals(Arrays.asList("submitting", "error 密码错误", "dismiss"), shown);
        assertEquals("密码错误", failed.get(0).getDescribe());
        shown.clear();
        // A reply with opResult F and no describe, fed straight to onNext, falls back to the
        // view's unsuccess text and records neither loading nor dismiss.
        observer(false).onNext(new Gson().fromJson("{\"opResult\":\"F\"}", BaseResult.class));
        assertEquals(Arrays.asList("error unsuccess"), shown);
        assertEquals(2, failed.size());
        assertTrue(succeeded.isEmpty());
    }

    @Test
    public void networkFailureShowsFailureAndNoLateLoading() throws Exception {
        PasswordInfo right = password("111111");
        serverDown();
        try {
            // With delayLoading true, the call fails before any loading shows.
            RestService.ApiSubscribe(RestService.createService(SystemService.class).unlock(right), observer(true));
            waitFor(() -> shown.contains("error failure"));
        } finally {
            // Restores the proxy even if the wait fails, so later tests reach the server.
            server.useAsProxy();
        }
        // Two seconds of looper time let any delayed loading fire; the record must stay dismiss
        // then error.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(Arrays.asList("dismiss", "error failure"), shown);
        assertTrue(succeeded.isEmpty());
    }
}
