/*
 * Checks the statistics tab, whose LineChart holds two data sets: power at index 0 and fee at
 * index 1, drawn from the server's billing of one appliance that is switched on. openStatistics
 * starts the app, binds and powers the appliance, opens tab 1 and replays the landscape turn the
 * tab asks for, leaving main and chart set for each test. pick opens a popup, clicks a row by its
 * text and waits for a new LineData object; the tests tell that a reply was drawn by the chart's
 * data object changing identity. The tests cover views by hour, by day of month and by month of
 * year, the date arrow, the back button and a late reply.
 */
package com.dallelin.shepaiiot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dallelin.shepaiiot.Util.MyApplication;
import com.dallelin.shepaiiot.ViewPresenter.Main.MainActivity;
import com.dallelin.shepaiiot.ViewPresenter.Main.SplashActivity;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** The statistics tab - power and fee of the appliances per hour, day or month, in landscape. */
public class StatisticsTest extends AppTest {
    /**
     * Set by openStatistics to the activity read from the controller after rotation.
     */
    private MainActivity main;
    /**
     * The chart of that activity. Its data object is replaced on each drawn reply, which the waits
     * compare by identity.
     */
    private LineChart chart;

    @Test
    public void todayByHourThenPreviousDayAndBackHome() throws Exception {
        openStatistics();
        // One entry for each hour of the day.
        assertEquals(24, power().getEntryCount());
        assertEquals(24, chart.getData().getDataSets().get(1).getEntryCount());
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // The appliance was switched on within this hour, so this hour's entry is above zero.
        assertTrue("energy of the hour it is on", power().getEntryForIndex(hour).getY() > 0);
        // The totals are the sums of each set shown with two decimals; for example, a sum of 1.234
        // shows as 1.23.
        assertEquals(String.format("%.2f", sum(0)), text(main, R.id.txtTotalKwh));
        assertEquals(String.format("%.2f", sum(1)), text(main, R.id.txtTotalCost));

        LineData today = chart.getData();
        main.findViewById(R.id.imgPrev).performClick();
        waitFor(() -> chart.getData() != today);
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_MONTH, -1);
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(day.getTime()), text(main, R.id.txtDate));
        // Yesterday the appliance was not yet bound, so every hour is zero.
        assertEquals(0f, sum(0), 0f);
        assertEquals("0.00", text(main, R.id.txtTotalKwh));

        main.findViewById(R.id.imgBack).performClick();
        // Back returns to portrait, tab 0 and a visible tab bar, undoing what openStatistics
        // checked.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.getRequestedOrientation());
        assertEquals(0, main.pager.getCurrentItem());
        assertEquals(View.VISIBLE, main.tabs.getVisibility());
    }

    @Test
    public void perDayOfMonthPerMonthOfYearAndOneAppliance() throws Exception {
        openStatistics();
        Calendar now = Calendar.getInstance();
        pick(R.id.txtType, "按月");
        assertEquals(new SimpleDateFormat("yyyy-MM").format(now.getTime()), text(main, R.id.txtDate));
        // By month there is one entry per day of the current month, for example 30 in April, with
        // x starting at 1.
        assertEquals(now.getActualMaximum(Calendar.DAY_OF_MONTH), power().getEntryCount());
        assertEquals(1f, power().getEntryForIndex(0).getX(), 0f);
        // Day d sits at index d - 1 because x counts from 1.
        assertTrue(power().getEntryForIndex(now.get(Calendar.DAY_OF_MONTH) - 1).getY() > 0);

        pick(R.id.txtType, "按年");
        assertEquals(Integer.toString(now.get(Calendar.YEAR)), text(main, R.id.txtDate));
        assertEquals(12, power().getEntryCount());
        // By year there are twelve entries with x from 1 to 12, so Calendar's 0-based month is the
        // index of this month's entry.
        assertEquals(12f, power().getEntryForIndex(11).getX(), 0f);
        assertTrue(power().getEntryForIndex(now.get(Calendar.MONTH)).getY() > 0);

        // The popup rows are 全部设备 followed by each bound appliance's name.
        assertEquals(Arrays.asList("全部设备", "客厅"), pick(R.id.txtTitle, "客厅"));
        assertEquals(1, MyApplication.UserAppliances.size()); // the popup's own row stays out of the shared list
        assertEquals("客厅", text(main, R.id.txtTitle));
        assertTrue(power().getEntryForIndex(now.get(Calendar.MONTH)).getY() > 0);
    }

    @Test
    public void replyForAnotherDateThanShownIsIgnored() throws Exception {
        openStatistics();
        assertTrue(sum(0) > 0);
        // today's view schedules its 20 s refresh; the user goes to yesterday before it runs
        LineData today = chart.getData();
        main.findViewById(R.id.imgPrev).performClick();
        waitFor(() -> chart.getData() != today);
        LineData yesterday = chart.getData();
        // Runs the main looper 20 s ahead so the scheduled refresh fires.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20));
        // the refresh asks again for today; its reply, for a date no longer shown, is handled but not drawn
        for (int i = 0; shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            assertTrue("no refresh reply", i < 1000);
            Thread.sleep(10);
        }
        settle();
        // The same data object shows that the reply for today left yesterday's chart untouched.
        assertSame(yesterday, chart.getData());
        assertEquals(0f, sum(0), 0f);
    }

    /** Binds and switches on an appliance, opens the statistics tab and turns the phone as it asks. */
    private void openStatistics() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ActivityController<MainActivity> controller = follow(splash, MainActivity.class);
        bind("80010001", "客厅");
        // Switching the appliance on gives the server time to bill for the current hour.
        command("80010001", "on", "", "");
        Thread.sleep(300); // the server bills the time it really was on
        // Moves the main looper 15 s ahead so scheduled work, including the reload awaited next,
        // gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        waitFor(() -> MyApplication.UserAppliances.size() == 1); // the home tab's reload lists it

        controller.get().tabs.getChildAt(1).performClick();
        // Tapping tab 1 only asks for landscape, so the test sets the land qualifier and pushes
        // the configuration change itself.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, controller.get().getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        // main is read from the controller after this change, so it is the activity holding the
        // landscape layout.
        controller.configurationChange(new Configuration(context().getResources().getConfiguration())).visible();
        main = controller.get();
        assertEquals(1, main.pager.getCurrentItem());
        assertEquals(View.GONE, main.tabs.getVisibility());
        chart = main.findViewById(R.id.chart);
        waitFor(() -> chart.getVisibility() == View.VISIBLE);
    }

    /** Picks a row of the popup the view opens and waits for the chart drawn from the reply; gives the rows. */
    private List<String> pick(int anchor, String row) throws Exception {
        LineData before = chart.getData();
        main.findViewById(anchor).performClick();
        // The popup's content is a ListView; each row's text is read by building the row through
        // the adapter.
        ListView rows = (ListView) shadowOf((Application) context()).getLatestPopupWindow().getContentView();
        List<String> names = new ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++)
            names.add(((TextView) rows.getAdapter().getView(i, null, rows)).getText().toString());
        // The row is clicked by the position of its text; indexOf gives -1 if the text is absent.
        rows.performItemClick(null, names.indexOf(row), 0);
        waitFor(() -> chart.getData() != before);
        return names;
    }

    private ILineDataSet power() {
        // Data set 0 is the power series.
        return chart.getData().getDataSets().get(0);
    }

    /**
     * Adds the y values of one data set: 0 for power, 1 for fee.
     */
    private float sum(int set) {
        ILineDataSet data = chart.getData().getDataSets().get(set);
        float sum = 0;
        for (int i = 0; i < data.getEntryCount(); i++)
            sum += data.getEntryForIndex(i).getY();
        return sum;
    }
}
