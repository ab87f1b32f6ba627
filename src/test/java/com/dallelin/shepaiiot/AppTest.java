package com.dallelin.shepaiiot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dallelin.shepaiiot.APIModel.Appliance.ApplianceCommand;
import com.dallelin.shepaiiot.APIModel.Appliance.BindEqBody;
import com.dallelin.shepaiiot.APIModel.Common.TokenInfo;
import com.dallelin.shepaiiot.APIService.ApplianceService;
import com.dallelin.shepaiiot.Util.MyApplication;
import com.dallelin.shepaiiot.ViewPresenter.Main.MainActivity;
import com.dallelin.shepaiiot.ViewPresenter.Main.SplashActivity;
import com.dallelin.shepaiiot.base.IotApplication;
import com.dallelin.shepaiiot.base.RestService;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import okhttp3.OkHttpClient;
import stubserver.StubServer;

/** Base of the tests: the stand-in server behind the proxy setting, a fresh app state, and waiting helpers. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static StubServer server;
    /** Drives RxJava's timed operators (click throttles, countdowns) once useTestClock() installed it. */
    protected static TestScheduler clock;

    @Before
    public void freshApp() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
        }
        server.useAsProxy();
        for (String name : new String[]{"userProfile", "tokenInfo", "userSetting", "installId"}) {
            Field field = MyApplication.class.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
        MyApplication.UserAppliances.clear();
        IotApplication.setLock(true);
    }

    /** Each test's app installs LeakCanary and CrashHandlers again, as one process would only once: LeakCanary
     *  refuses a second install, and CrashHandlers would hand crashes on to itself. */
    @After
    public void forgetProcessWideHandlers() {
        com.squareup.leakcanary.internal.LeakCanaryInternals.installedRefWatcher = null;
        Thread.setDefaultUncaughtExceptionHandler(null);
    }

    @After
    public void realClock() {
        RxJavaPlugins.setComputationSchedulerHandler(null);
    }

    /** Installs a fresh test clock for RxJava's timed operators; realClock() removes it after the test. */
    protected static void useTestClock() {
        clock = new TestScheduler();
        RxJavaPlugins.setComputationSchedulerHandler(s -> clock);
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition gives a non-null, non-false value; network calls run on their own threads. */
    protected static <T> T waitFor(Callable<T> condition) throws Exception {
        for (int i = 0; i < 3000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            T value = condition.call();
            if (value != null && !Boolean.FALSE.equals(value))
                return value;
            Thread.sleep(10);
        }
        throw new AssertionError("timed out waiting");
    }

    /** Idles the main looper for a while, so that replies in flight arrive. */
    protected static void settle() throws Exception {
        for (int i = 0; i < 30; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    /** The app's own start: the splash registers the user and fetches the token, then opens the main screen. */
    protected static MainActivity startApp() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        Intent next = waitFor(() -> shadowOf(splash).getNextStartedActivity());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    /** Starts the activity that the given one asked for. */
    protected static <A extends Activity> ActivityController<A> follow(Activity from, Class<A> type) throws Exception {
        Intent next = waitFor(() -> shadowOf(from).getNextStartedActivity());
        if (!next.getComponent().getClassName().equals(type.getName()))
            throw new AssertionError("started " + next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup();
    }

    /** Points the proxy setting at a closed port and drops the app's pooled connections: no request is answered
     *  until server.useAsProxy() (call it in a finally). */
    protected static void serverDown() throws Exception {
        try (ServerSocket closed = new ServerSocket(0)) {
            System.setProperty("http.proxyPort", Integer.toString(closed.getLocalPort()));
        }
        Field client = RestService.class.getDeclaredField("client");
        client.setAccessible(true);
        ((OkHttpClient) client.get(null)).connectionPool().evictAll();
    }

    protected static TokenInfo token() {
        return MyApplication.getToken(context());
    }

    /** Binds a seed device to the current user on the server, as ActivateDeviceActivity does. */
    protected static void bind(String pinCode, String name) {
        BindEqBody body = new BindEqBody();
        body.setUserId(token().getUserId());
        body.setToken(token().getToken());
        body.setPinCode(pinCode);
        body.setGroupName(name);
        body.setPattern("舒适模式");
        body.setTemperature(20);
        RestService.createService(ApplianceService.class).bind(body).blockingFirst();
    }

    /** Changes an appliance on the server as another phone would. */
    protected static void command(String pinCode, String name, String val, String pattern) {
        ApplianceCommand command = new ApplianceCommand();
        command.setUserId(token().getUserId());
        command.setToken(token().getToken());
        command.setPinCode(pinCode);
        command.setInstructionName(name);
        command.setInstructionVal(val);
        command.setPatternName(pattern);
        RestService.createService(ApplianceService.class).sendCommand(command).blockingFirst();
    }

    /** The visible texts of a view tree, in order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE)
            return texts;
        if (view instanceof TextView)
            texts.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return texts;
    }

    /** The text that the activity's TextView (or EditText) shows. */
    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The views of the given type in a view tree, in order. */
    protected static <V extends View> List<V> all(View root, Class<V> type) {
        List<V> found = new ArrayList<>();
        if (type.isInstance(root))
            found.add(type.cast(root));
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++)
                found.addAll(all(((ViewGroup) root).getChildAt(i), type));
        return found;
    }

    /** The first view of the given type in a view tree that shows the text (a TextView then); text null: any. */
    protected static <V extends View> V find(View root, Class<V> type, String text) {
        for (V view : all(root, type))
            if (text == null || text.equals(((TextView) view).getText().toString()))
                return view;
        return null;
    }

    /** The view tree of the latest dialog. */
    protected static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Presses the dialog's button that shows the action. */
    protected static void press(Dialog dialog, String action) {
        for (View v : dialog.getWindow().getDecorView().getTouchables())
            if (v instanceof Button && action.equals(((Button) v).getText().toString())) {
                v.performClick();
                return;
            }
        throw new AssertionError("no action " + action);
    }

    /** The next activity started for a result; plain starts are skipped. */
    protected static IntentForResult nextForResult(Activity from) {
        IntentForResult started;
        do started = shadowOf(from).getNextStartedActivityForResult(); while (started != null && started.requestCode < 0);
        return started;
    }

    /** Starts the activity the given one asked for with a result. */
    protected static <A extends Activity> A openForResult(Activity from, Class<A> type) {
        Intent next = nextForResult(from).intent;
        assertEquals(type.getName(), next.getComponent().getClassName());
        A activity = Robolectric.buildActivity(type, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Hands the finished sub-screen's result back to the one that started it, and lets a delayed reload run. */
    protected static void giveBack(Activity to, Activity sub) {
        assertTrue(sub.isFinishing());
        shadowOf(to).receiveResult(sub.getIntent(), shadowOf(sub).getResultCode(), shadowOf(sub).getResultIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }
}
