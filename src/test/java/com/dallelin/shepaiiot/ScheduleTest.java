/*
 * Exercises the schedule flow against the test's server: a device is bound under PIN,
 * MainActivity's third tab is opened, and SaveSubscribeActivity is driven together with its
 * device, temperature and weekday pickers. Each picker is opened for a result and handed back with
 * giveBack. The helpers find the save screen's first mode row, set hour wheels in picker dialogs,
 * and click GroupListItemView rows through their inner pnl view, idling the main looper after each
 * click. The refusal test moves the test clock 2 s between Finish presses, and the weekday test
 * checks that seven ticked days become 每天 and back.
 */
package com.dallelin.shepaiiot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dallelin.shepaiiot.Util.MyApplication;
import com.dallelin.shepaiiot.ViewPresenter.Common.SelectDeviceActivity;
import com.dallelin.shepaiiot.ViewPresenter.Common.SelectTempratureActivity;
import com.dallelin.shepaiiot.ViewPresenter.Common.SelectWeekDayActivity;
import com.dallelin.shepaiiot.ViewPresenter.Main.MainActivity;
import com.dallelin.shepaiiot.ViewPresenter.Subscribe.SaveSubscribeActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The schedules tab adds, edits and deletes schedules; SaveSubscribeActivity's checks; the everyday rule. */
public class ScheduleTest extends AppTest {
    /**
     * Pin code of the appliance bound in the schedule tests; the server's schedules are looked up
     * by it.
     */
    private static final String PIN = "80010001";

    @Test
    public void addEditAndDeleteReachServerAndListReloads() throws Exception {
        bind(PIN, "客厅");
        MainActivity main = scheduleTab();
        click(main, R.id.topbar_right_user_button);
        Activity save = openForResult(main, SaveSubscribeActivity.class);
        assertTrue(texts(save.findViewById(R.id.topbar)).contains("添加预约"));
        click(save, R.id.pnlName);
        Activity device = openForResult(save, SelectDeviceActivity.class);
        // Row 0 is the only device bound in this test.
        tap(device.findViewById(R.id.lvDevice), 0);
        giveBack(save, device);
        settle();
        assertEquals("客厅", texts(save.findViewById(R.id.pnlName)).get(1));

        pickHour(save, R.id.pnlStart, 8);
        pickHour(save, R.id.pnlEnd, 10);
        click(mode(save), R.id.pnlTemperature);
        Activity temperature = openForResult(save, SelectTempratureActivity.class);
        click(temperature, R.id.btnOk);
        giveBack(save, temperature);
        click(mode(save), R.id.pnlPeriod);
        Activity weekday = openForResult(save, SelectWeekDayActivity.class);
        // Tapping rows 5 and 6 unticks Saturday and Sunday, leaving Monday to Friday as the days
        // string shows.
        tap(weekday.findViewById(R.id.lvDay), 5, 6);
        click(weekday, R.id.btnOk);
        giveBack(save, weekday);
        String days = "星期一,星期二,星期三,星期四,星期五";
        // The temperature screen was confirmed without a change, and its value shows as 20.0℃.
        assertTrue(texts(mode(save)).containsAll(Arrays.asList("08:00", "10:00", "20.0℃", days)));

        click(save, R.id.btnFinish);
        waitFor(save::isFinishing);
        JsonObject saved = server.schedules(token().getUserId(), PIN);
        // A real save sets weather to yes; the refusal test sees JSON null when nothing was sent.
        assertEquals("yes", saved.get("weather").getAsString());
        assertEquals(1, saved.getAsJsonArray("list").size());
        JsonObject mode = saved.getAsJsonArray("list").get(0).getAsJsonObject();
        // The server holds the temperature without the ℃ sign the row shows.
        assertEquals(Arrays.asList("08:00", "10:00", "20.0", days), Arrays.asList(mode.get("startTime").getAsString(),
                mode.get("endTime").getAsString(), mode.get("temperature").getAsString(), mode.get("cycleDate").getAsString()));
        giveBack(main, save);
        RecyclerView list = main.findViewById(R.id.rvSubscribe);
        waitFor(() -> texts(list).containsAll(Arrays.asList("客厅", "08:00 - 10:00", days, "20.0")));

        Activity edit = openRow(main, list);
        assertTrue(texts(edit.findViewById(R.id.topbar)).containsAll(Arrays.asList("修改预约", "删除")));
        waitFor(() -> texts(mode(edit)).containsAll(Arrays.asList("08:00", "10:00", "20.0℃", days)));
        pickHour(edit, R.id.pnlEnd, 11);
        click(edit, R.id.btnFinish);
        waitFor(edit::isFinishing);
        JsonObject edited = server.schedules(token().getUserId(), PIN).getAsJsonArray("list").get(0).getAsJsonObject();
        // The same subscribeKey with the new end hour shows the edit changed the existing schedule
        // instead of adding a second one.
        assertEquals(mode.get("subscribeKey") + " 11:00", edited.get("subscribeKey") + " " + edited.get("endTime").getAsString());
        giveBack(main, edit);
        waitFor(() -> texts(list).contains("08:00 - 11:00"));

        Activity delete = openRow(main, list);
        click(delete, R.id.topbar_right_user_button);
        // Confirming the delete dialog with 确定 sends the delete.
        find(dialog(), TextView.class, "确定").performClick();
        waitFor(delete::isFinishing);
        assertEquals(0, server.schedules(token().getUserId(), PIN).getAsJsonArray("list").size());
        giveBack(main, delete);
        waitFor(() -> texts(list).isEmpty());
    }

    @Test
    public void saveChecksDeviceAndModesBeforeSending() throws Exception {
        bind(PIN, "客厅");
        startApp();
        // Installs the clock that the advanceTimeBy calls below move forward between Finish
        // presses.
        useTestClock();
        Activity save = Robolectric.buildActivity(SaveSubscribeActivity.class).setup().get();
        settle();
        click(save, R.id.btnFinish);
        // With no device chosen, Finish stops at this first check and shows its tip.
        assertEquals("请选择设备", tip());

        pickHour(save, R.id.pnlStart, 8); // then the device's modes (none) replace the blank one
        click(save, R.id.pnlName);
        // The device pick is answered directly with the pin and group name, without running
        // SelectDeviceActivity.
        shadowOf(save).receiveResult(shadowOf(save).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("pinCode", PIN).putExtra("groupName", "客厅"));
        // 200 ms lets delayed main-looper work posted by the result run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        settle();
        assertFalse(texts(mode(save)).contains("08:00"));
        // Deleting the one row left leaves the list with no modes.
        click(mode(save), R.id.imgDelete);
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        click(save, R.id.btnFinish);
        assertEquals("请添加预约时段", tip());

        // The new row gets only a start hour, with no end, temperature or period.
        click(save, R.id.btnAddModel);
        pickHour(save, R.id.pnlStart, 8);
        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        click(save, R.id.btnFinish);
        assertEquals("请完善预约时段的时间、温度和周期", tip());
        settle();
        assertFalse(save.isFinishing());
        // weather is still JSON null, so none of the refused saves reached the server.
        assertTrue(server.schedules(token().getUserId(), PIN).get("weather").isJsonNull());
    }

    @Test
    public void weekdayPickerFoldsAllSevenDaysIntoEveryday() throws Exception {
        Activity everyday = weekdays("每天");
        ListView days = everyday.findViewById(R.id.lvDay);
        // 每天 arrives with all seven rows ticked.
        assertEquals(7, days.getCheckedItemCount());
        tap(days, 2);
        click(everyday, R.id.btnOk);
        // Unticking row 2 (Wednesday) returns the other six days by name. The index extra passed
        // in as 3 comes back unchanged.
        assertEquals("星期一,星期二,星期四,星期五,星期六,星期日", shadowOf(everyday).getResultIntent().getStringExtra("weekday"));
        assertEquals(3, shadowOf(everyday).getResultIntent().getIntExtra("index", 0));

        Activity some = weekdays("星期二,星期四");
        ListView someDays = some.findViewById(R.id.lvDay);
        assertEquals(2, someDays.getCheckedItemCount());
        // Rows 1 and 3 are Tuesday and Thursday, matching the period passed in.
        assertTrue(someDays.isItemChecked(1) && someDays.isItemChecked(3));
        tap(someDays, 0, 2, 4, 5, 6);
        click(some, R.id.btnOk);
        // Ticking the other five rows makes all seven checked, which is returned as 每天.
        assertEquals("每天", shadowOf(some).getResultIntent().getStringExtra("weekday"));
    }

    /**
     * Starts the weekday picker directly with a period string and index 3 as extras.
     */
    private static Activity weekdays(String period) {
        Intent intent = new Intent(context(), SelectWeekDayActivity.class).putExtra("weekday", period).putExtra("index", 3);
        return Robolectric.buildActivity(SelectWeekDayActivity.class, intent).setup().get();
    }

    private static MainActivity scheduleTab() throws Exception {
        MainActivity main = startApp();
        // The appliance list must be loaded before switching to tab 2, the schedules tab.
        waitFor(() -> !MyApplication.UserAppliances.isEmpty());
        main.tabs.getChildAt(2).performClick();
        waitFor(() -> main.findViewById(R.id.rvSubscribe) != null);
        settle();
        return main;
    }

    private static Activity openRow(MainActivity main, RecyclerView list) throws Exception {
        list.getChildAt(0).performClick();
        Activity save = openForResult(main, SaveSubscribeActivity.class);
        settle();
        return save;
    }

    /** The first mode row in SaveSubscribeActivity's list. */
    private static View mode(Activity save) throws Exception {
        RecyclerView modes = save.findViewById(R.id.rvMode);
        // Waits until the list has laid out adapter position 0.
        return waitFor(() -> modes.findViewHolderForAdapterPosition(0)).itemView;
    }

    /** Taps the first mode's time panel, turns the hour wheel of the picker dialog and confirms it. */
    private static void pickHour(Activity save, int panel, int hour) throws Exception {
        click(mode(save), panel);
        View picker = dialog();
        // The dialog's first NumberPicker is taken as the hour wheel.
        find(picker, NumberPicker.class, null).setValue(hour);
        find(picker, TextView.class, "确定").performClick();
        settle();
    }

    private static String tip() {
        List<String> texts = texts(dialog());
        // The tip's message is the last text in the dialog.
        return texts.get(texts.size() - 1);
    }

    private static void tap(ListView list, int... rows) {
        for (int row : rows)
            list.performItemClick(list.getChildAt(row), row, row);
    }

    private static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    /** Clicks the view (a GroupListItemView through its panel). */
    private static void click(View root, int id) {
        View view = root.findViewById(id);
        // GroupListItemView rows take clicks on their inner pnl view; a view without one is
        // clicked itself.
        View pnl = view.findViewById(R.id.pnl);
        (pnl != null ? pnl : view).performClick();
        // Idling runs the work the click posts, such as starting the next screen, before the
        // caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
