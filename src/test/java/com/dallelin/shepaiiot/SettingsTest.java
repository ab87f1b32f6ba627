/*
 * Drives SettingActivity, reached from the home tab, and checks what its Save button sends to the
 * server. Rows are found by their title text inside groupListView, and pickers as the first
 * NumberPicker of the latest dialog. spin also fires the wheel's change listener through
 * reflection, because NumberPicker.setValue does not notify it. openSettings and row are static,
 * so other tests reuse them. The tests cover location, peak and valley periods and prices, the
 * tips Save shows instead of sending, and the one-touch power button, whose two presses are spaced
 * on the test clock.
 */
package com.dallelin.shepaiiot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dallelin.shepaiiot.ViewPresenter.Home.SettingActivity;
import com.dallelin.shepaiiot.ViewPresenter.Main.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The settings screen saves location, periods and prices and powers all appliances at one touch; its rules: what
 *  Save refuses, and periods that complement each other. */
public class SettingsTest extends AppTest {
    /** The home tab's user button opens the settings (which open the bind-phone screen by itself: see nextForResult). */
    static SettingActivity openSettings(MainActivity main) throws Exception {
        // The test clock is installed before the screen opens, so tests can advance it between
        // presses.
        useTestClock();
        waitFor(() -> main.<View>findViewById(R.id.topbar_right_user_button)).performClick();
        SettingActivity settings = follow(main, SettingActivity.class).get();
        // Takes the bind-phone screen that settings start off the queue, so later checks of
        // started activities do not see it.
        shadowOf(settings).getNextStartedActivity();
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    static View row(Activity activity, int title) {
        // The row is the parent of its title TextView.
        return (View) find(activity.findViewById(R.id.groupListView), TextView.class, activity.getString(title)).getParent();
    }

    static String detail(Activity activity, int title) {
        // Text 1 of the row is the detail value shown beside the title.
        return texts(row(activity, title)).get(1);
    }

    /** Turns a picker wheel as a finger would, telling its listener. */
    static void spin(NumberPicker wheel, int value) throws Exception {
        int old = wheel.getValue();
        wheel.setValue(value);
        // mOnValueChangeListener is NumberPicker's private field, read so the listener the screen
        // set can be called.
        Field listener = NumberPicker.class.getDeclaredField("mOnValueChangeListener");
        listener.setAccessible(true);
        // A wheel with no listener is only set.
        if (listener.get(wheel) != null)
            ((NumberPicker.OnValueChangeListener) listener.get(wheel)).onValueChange(wheel, old, value);
    }

    /** Taps a period row, then picks the start hour and the end hour. */
    private static void pickPeriod(Activity settings, int title, int from, int to) throws Exception {
        row(settings, title).performClick();
        // Each pass looks up the latest dialog again, so the start hour and then the end hour are
        // each set and confirmed with 确定.
        for (int hour : new int[]{from, to}) {
            find(dialog(), NumberPicker.class, null).setValue(hour);
            find(dialog(), TextView.class, "确定").performClick();
        }
    }

    private static void save(Activity settings) {
        settings.findViewById(R.id.topbar_right_user_button).performClick();
    }

    @Test
    public void savesLocationPeriodsAndPrices() throws Exception {
        SettingActivity settings = openSettings(startApp());
        row(settings, R.string.location).performClick();
        List<NumberPicker> wheels = all(dialog(), NumberPicker.class);
        // spin, not setValue, so the dialog's listeners hear each change; the picks 2, 1, 1 read
        // 河北省-保定市-莲池区.
        spin(wheels.get(0), 2);
        spin(wheels.get(1), 1);
        spin(wheels.get(2), 1);
        find(dialog(), TextView.class, "确定").performClick();
        pickPeriod(settings, R.string.peaktime, 8, 22);
        assertEquals("河北省-保定市-莲池区", detail(settings, R.string.location));
        row(settings, R.string.location).performClick(); // reopened, it starts at the place chosen
        wheels = all(dialog(), NumberPicker.class);
        assertEquals("2 1 1", wheels.get(0).getValue() + " " + wheels.get(1).getValue() + " " + wheels.get(2).getValue());
        find(dialog(), TextView.class, "取消").performClick();
        assertEquals("08:00-22:00", detail(settings, R.string.peaktime));
        // The valley period was never picked; it follows as the complement of the peak
        // 08:00-22:00.
        assertEquals("22:00-08:00", detail(settings, R.string.valleytime));
        ((EditText) settings.findViewById(R.id.txtPeakPrice)).setText("0.56");
        ((EditText) settings.findViewById(R.id.txtValleyPrice)).setText("0.28");
        save(settings);

        int userId = token().getUserId();
        // Waits until valleyPrice is stored, then reads the whole settings object.
        JsonObject saved = waitFor(() -> server.settings(userId).has("valleyPrice") ? server.settings(userId) : null);
        assertEquals("河北省-保定市-莲池区", saved.get("location").getAsString());
        assertEquals("22:00", saved.getAsJsonObject("peakInterval").get("to").getAsString());
        assertEquals("22:00", saved.getAsJsonObject("valleyInterval").get("from").getAsString());
        assertEquals(0.56, saved.get("peakPrice").getAsDouble(), 0);
        assertEquals(0.28, saved.get("valleyPrice").getAsDouble(), 0);
    }

    @Test
    public void saveRefusesMissingPriceOrPeriodAndValleySetsPeakComplement() throws Exception {
        SettingActivity settings = openSettings(startApp());
        int userId = token().getUserId();
        ((EditText) settings.findViewById(R.id.txtPeakPrice)).setText("0.6");
        save(settings);
        // Only the peak price is set, so Save stops at the price check.
        assertTrue(texts(dialog()).contains("请输入峰谷电价"));
        ((EditText) settings.findViewById(R.id.txtValleyPrice)).setText("0.3");
        save(settings);
        assertTrue(texts(dialog()).contains("请设置峰谷时段"));
        settle();
        // Neither refused save put a price on the server.
        assertFalse(server.settings(userId).has("peakPrice"));

        // Picking valley 22 to 6 sets peak to 06:00-22:00, the rest of the day.
        pickPeriod(settings, R.string.valleytime, 22, 6);
        assertEquals("22:00-06:00", detail(settings, R.string.valleytime));
        assertEquals("06:00-22:00", detail(settings, R.string.peaktime));
        ((EditText) settings.findViewById(R.id.txtValleyPrice)).setText(".");
        save(settings);
        assertTrue(texts(dialog()).contains("请输入峰谷电价"));
        ((EditText) settings.findViewById(R.id.txtValleyPrice)).setText("0.3");
        save(settings);
        waitFor(() -> server.settings(userId).has("peakInterval"));
        assertEquals("06:00", server.settings(userId).getAsJsonObject("peakInterval").get("from").getAsString());
    }

    @Test
    public void oneTouchPowersAllAppliancesAndFlipsTheButton() throws Exception {
        MainActivity main = startApp();
        bind("80010001", "客厅");
        bind("80010002", "卧室");
        int userId = token().getUserId();
        SettingActivity settings = openSettings(main);
        TextView label = settings.findViewById(R.id.txtOneKey);
        // Each step holds the confirm question, the onOff value each appliance should then have,
        // and the button's new label.
        String[][] steps = {{"确定要开启所有设备吗？", "开机", "一键关机"}, {"确定要关闭所有设备吗？", "关机", "一键开机"}};
        for (String[] step : steps) {
            settings.findViewById(R.id.imgOnkey).performClick();
            assertTrue(texts(dialog()).contains(step[0]));
            find(dialog(), TextView.class, "确定").performClick();
            waitFor(() -> label.getText().toString().equals(step[2]));
            for (String pin : new String[]{"80010001", "80010002"})
                assertEquals(step[1], server.appliance(userId, pin).get("onOff").getAsString());
            // Spaces the two presses 2 s apart on the test clock that openSettings installed.
            clock.advanceTimeBy(2, TimeUnit.SECONDS);
        }
    }
}
