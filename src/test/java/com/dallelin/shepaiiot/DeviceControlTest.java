/*
 * Drives one appliance's control screen under Robolectric on a fixed 360x760 dp screen, so the
 * dial has a known size. `openControl` binds the appliance with `PIN`, opens the app, taps its
 * tile and waits for the readings. The tests then compare the readings, pattern tabs and dial with
 * the stub server's record. Setting the token to `"stale"` makes commands fail, so the screen's
 * rollback can be seen. `drag` and `handle` turn a temperature into touch points on the dial's
 * arc.
 */
package com.dallelin.shepaiiot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dallelin.shepaiiot.APIModel.Subscribe.SubscribeDetail;
import com.dallelin.shepaiiot.APIModel.Subscribe.SubscribeInfo;
import com.dallelin.shepaiiot.APIService.SubscribeService;
import com.dallelin.shepaiiot.CustomView.TemperatureView;
import com.dallelin.shepaiiot.Util.MyApplication;
import com.dallelin.shepaiiot.ViewPresenter.Home.Device.DevicePatternActivity;
import com.dallelin.shepaiiot.ViewPresenter.Main.MainActivity;
import com.dallelin.shepaiiot.base.BaseActivity;
import com.dallelin.shepaiiot.base.BasePresenter;
import com.dallelin.shepaiiot.base.RestService;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;

/** The control screen of one appliance, opened from its tile; and the rollback of a refused command. */
@Config(qualifiers = "w360dp-h760dp")
public class DeviceControlTest extends AppTest {
    /**
     * The bound appliance's pin code, shared with `DeviceInfoTest`.
     */
    static final String PIN = "80010001";

    /** Binds the appliance, starts the app and taps the appliance's tile. */
    static DevicePatternActivity openControl() throws Exception {
        bind(PIN, "客厅");
        MainActivity main = startApp();
        RecyclerView tiles = main.findViewById(R.id.listviewAppliance);
        // Two tiles: the bound appliance at index 0 and one more tile after it.
        waitFor(() -> tiles.getChildCount() == 2);
        tiles.getChildAt(0).performClick();
        DevicePatternActivity control = follow(main, DevicePatternActivity.class).get();
        // Returns only once humidity text has appeared, so callers see loaded readings.
        waitFor(() -> text(control, R.id.txtHumidity).length() > 0);
        return control;
    }

    @Test
    public void controlScreenShowsReadingsAndSendsPatternAndDial() throws Exception {
        DevicePatternActivity control = openControl();
        int userId = token().getUserId();
        // The power reading follows the on/off state: `"开机"` shows 2.0KW, anything else 0KW.
        String power = "开机".equals(server.appliance(userId, PIN).get("onOff").getAsString()) ? "2.0KW" : "0KW";
        assertEquals(Arrays.asList("45", power, "35", "50", "21", "8", "18.5"),
                Arrays.asList(text(control, R.id.txtHumidity), text(control, R.id.txtPower), text(control, R.id.txtPm2d5),
                        text(control, R.id.txtPm10), text(control, R.id.txtNO2), text(control, R.id.txtSO2), text(control, R.id.txtIndoorTmpr)));
        TemperatureView dial = control.findViewById(R.id.tmprView);
        // The indoor temperature text takes the dial's middle colour.
        assertEquals(dial.getColorMiddle(), ((TextView) control.findViewById(R.id.txtIndoorTmpr)).getCurrentTextColor());
        // Index 2 is comfort in `selectedTab`'s colour order, which is the screen's starting
        // pattern.
        assertEquals(2, selectedTab(control));
        assertEquals(20.0, dial.getTemperatureValue(), 0);

        // Dragging the dial in comfort sets the temperature and keeps it as the comfort limit.
        drag(dial, 25.0);
        // A drag ending in comfort stores the value as that pin's comfort limit once the server
        // has accepted it.
        waitFor(() -> MyApplication.getComfortTemperature(context(), PIN) == 25.0);
        assertEquals("25.0", server.appliance(userId, PIN).get("temperature").getAsString());

        // Energy saving starts at 16; its dial limit is saved as well.
        tab(control, 1).performClick();
        // Tab 1 is energy saving; the server names it `"节能模式"`.
        waitFor(() -> "节能模式".equals(server.appliance(userId, PIN).get("pattern").getAsString()));
        assertEquals("16.0", server.appliance(userId, PIN).get("temperature").getAsString());
        assertEquals(1, selectedTab(control));
        drag(dial, 18.0);
        waitFor(() -> MyApplication.getEnergsavingTemperature(context(), PIN) == 18.0);
        assertEquals("18.0", server.appliance(userId, PIN).get("temperature").getAsString());
        // a drag into the gap just before the first tick stops at the dial's minimum
        drag(dial, 2.0);
        // `handle(2.0)` gives ceil((2 − 5) × 100 / 30) = −10 ticks, an angle of 135 − 27 = 108°,
        // which lies before the arc's start at 135°; the dial still reports 5.0.
        assertEquals(5.0, dial.getTemperatureValue(), 0);
        waitFor(() -> MyApplication.getEnergsavingTemperature(context(), PIN) == 5.0);
    }

    @Test
    public void powerToggleAndScheduleTab() throws Exception {
        DevicePatternActivity control = openControl();
        int userId = token().getUserId();
        String before = server.appliance(userId, PIN).get("onOff").getAsString();
        control.findViewById(R.id.btnOnOff).performClick();
        press(ShadowDialog.getLatestDialog(), "确定");
        waitFor(() -> !before.equals(server.appliance(userId, PIN).get("onOff").getAsString()));

        SubscribeDetail detail = new SubscribeDetail();
        detail.setStartTime("07:00");
        detail.setEndTime("09:30");
        detail.setCycleDate("1,2,3,4,5");
        detail.setTemperature("22");
        SubscribeInfo schedules = new SubscribeInfo();
        schedules.setUserId(userId);
        schedules.setToken(token().getToken());
        schedules.setPinCode(PIN);
        schedules.setSubscribeList(Collections.singletonList(detail));
        RestService.createService(SubscribeService.class).save(schedules).blockingFirst();

        tab(control, 3).performClick();
        RecyclerView rows = control.findViewById(R.id.scbPattern);
        waitFor(() -> rows.getChildCount() == 1);
        assertEquals(Arrays.asList("07:00", "09:30", "1,2,3,4,5", "22"), texts(rows.getChildAt(0)));
        assertEquals(View.GONE, control.findViewById(R.id.tmprView).getVisibility());
        waitFor(() -> "预约模式".equals(server.appliance(userId, PIN).get("pattern").getAsString()));
    }

    @Test
    public void refusedCommandRollsBackPatternAndDial() throws Exception {
        DevicePatternActivity control = openControl();
        int userId = token().getUserId();
        TemperatureView dial = control.findViewById(R.id.tmprView);
        // Every command sent after this is refused by the server.
        token().setToken("stale");

        tab(control, 1).performClick();
        // The tap moves the dial to 16 at once; the refusal then puts back 20 and the comfort tab.
        assertEquals(16.0, dial.getTemperatureValue(), 0);
        waitFor(() -> dial.getTemperatureValue() == 20.0);
        assertEquals(2, selectedTab(control));

        drag(dial, 25.0);
        // The drag shows 25 before the reply comes back.
        assertEquals(25.0, dial.getTemperatureValue(), 0);
        waitFor(() -> dial.getTemperatureValue() == 20.0);
        assertEquals("舒适模式", server.appliance(userId, PIN).get("pattern").getAsString());
        // The server keeps its original `"20"`; values written by the app come back in the
        // `"25.0"` form seen above.
        assertEquals("20", server.appliance(userId, PIN).get("temperature").getAsString());
        // A refused drag must not store its value as the comfort limit.
        assertNotEquals(25.0, MyApplication.getComfortTemperature(context(), PIN), 0);
    }

    @Test
    public void dialReplyAfterLeavingTheScreenStillSavesTheLimit() throws Exception {
        DevicePatternActivity control = openControl();
        drag(control.findViewById(R.id.tmprView), 25.0);
        // Reflection reads `BaseActivity`'s private `presenter` field, so the view can be detached
        // without stopping the activity.
        Field presenter = BaseActivity.class.getDeclaredField("presenter");
        presenter.setAccessible(true);
        ((BasePresenter<?>) presenter.get(control)).onViewDetached(); // as onStop does
        // The reply lands after detaching and must still save the limit.
        waitFor(() -> MyApplication.getComfortTemperature(context(), PIN) == 25.0);
    }

    private static View tab(DevicePatternActivity control, int index) throws Exception {
        RecyclerView tabs = control.findViewById(R.id.patternTab);
        // The tab list may lay out later, so this waits until the child at that index exists.
        return waitFor(() -> tabs.getChildAt(index));
    }

    /** The tab drawn in its pattern's colour. */
    private static int selectedTab(DevicePatternActivity control) throws Exception {
        // The colours are in tab-index order: 0 antifreezing, 1 energy saving, 2 comfort, 3
        // schedule, 4 drying.
        int[] colors = {R.color.pattern_antifreezing, R.color.pattern_energySaving, R.color.pattern_comfort, R.color.pattern_subscribe, R.color.pattern_drying};
        // Pending work runs first, so the colours read are the final ones.
        settle();
        for (int i = 0; i < colors.length; i++)
            if (((TextView) tab(control, i).findViewById(R.id.txtPattern)).getCurrentTextColor() == control.getResources().getColor(colors[i]))
                return i;
        // `-1` means no tab shows its pattern's colour.
        return -1;
    }

    /** Draws the dial as the screen does, then drags its handle from the current value to the given one. */
    private static void drag(TemperatureView dial, double to) {
        // A throwaway bitmap of the view's laid-out size receives the drawing.
        dial.draw(new Canvas(Bitmap.createBitmap(dial.getWidth(), dial.getHeight(), Bitmap.Config.ARGB_8888)));
        long now = SystemClock.uptimeMillis();
        // The press starts on the handle at its current value, so the dial takes it as grabbing
        // the handle.
        float[] from = handle(dial, dial.getTemperatureValue()), at = handle(dial, to);
        // The three events share one timestamp, with a single move straight to the target.
        dial.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, from[0], from[1], 0));
        dial.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, at[0], at[1], 0));
        dial.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, at[0], at[1], 0));
    }

    /** Where the handle of a 5..35 dial of 100 ticks over 270 degrees stands for a value. */
    private static float[] handle(TemperatureView dial, double value) {
        // The radius is half the width less 15 dp, converted to pixels with the display density.
        double center = dial.getWidth() / 2.0, radius = center - 15 * dial.getResources().getDisplayMetrics().density;
        // For example, 25 gives ceil(20 × 100 / 30) = 67 ticks × 2.7 = 180.9°, plus 135 gives
        // 315.9°. The value 5 sits at 135°, the arc's start, with 90° pointing down because screen
        // y grows downward.
        double angle = Math.toRadians(90 + 45 + Math.ceil((value - 5) * 100 / 30) * 2.7);
        // Polar to screen coordinates around the view's centre, using the width's half for both
        // axes.
        return new float[]{(float) (center + radius * Math.cos(angle)), (float) (center + radius * Math.sin(angle))};
    }
}
