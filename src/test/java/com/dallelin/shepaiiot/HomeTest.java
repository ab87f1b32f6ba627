/*
 * Tests the home tab on a fixed 360x760 dp screen. The first test checks the starting single tile,
 * three slideshow images handed to Glide and the weather page. It then changes the server's
 * appliances and advances the main looper's clock, showing that the tiles update at the 15th
 * second and not at the 14th. The second test walks the power icon's confirm dialog, cancel and
 * confirm, against the server's on/off state. The third test lets slideshow and weather replies
 * reach a presenter whose view is already gone.
 */
package com.dallelin.shepaiiot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.bumptech.glide.request.Request;
import com.dallelin.shepaiiot.Util.MyApplication;
import com.dallelin.shepaiiot.ViewPresenter.Home.Device.SelectNetworkActivity;
import com.dallelin.shepaiiot.ViewPresenter.Home.HomeFragment;
import com.dallelin.shepaiiot.ViewPresenter.Home.HomePresenter;
import com.dallelin.shepaiiot.ViewPresenter.Main.MainActivity;
import com.youth.banner.Banner;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Arrays;

/** The home tab's tiles, slideshow and weather, its 15 s reload, and powering one appliance from its tile. */
@Config(qualifiers = "w360dp-h760dp")
public class HomeTest extends AppTest {

    @Test
    public void homeShowsTilesSlideshowWeatherAndReloadsEvery15s() throws Exception {
        MainActivity main = startApp();
        RecyclerView tiles = main.findViewById(R.id.listviewAppliance);
        // Before any binding there is one tile, the one that later opens `SelectNetworkActivity`.
        waitFor(() -> tiles.getChildCount() == 1);
        Banner banner = main.findViewById(R.id.imgBanner);
        waitFor(() -> banner.getChildCount() == 3);
        for (int i = 0; i < 3; i++)
            assertTrue("Glide was asked to load slide " + i, banner.getChildAt(i).getTag() instanceof Request);
        String weather = waitFor(() -> shadowOf((WebView) main.findViewById(R.id.webViewWeather)).getLastLoadedUrl());
        assertTrue(weather, weather.contains("static/weather.html"));

        // Changes on the server appear with the next reload, 15 s later.
        bind("80010001", "客厅");
        bind("80010002", "书房");
        // Per the checks below, 80010001 ends at 22.3, in comfort and on, while 80010002 ends off
        // and in drying.
        command("80010001", "setTemperature", "22.3", "舒适模式");
        command("80010001", "on", "", "");
        command("80010002", "off", "", "烘干模式");
        // Fourteen seconds are not yet a reload, so the tiles still show the old list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        settle();
        assertEquals(1, tiles.getChildCount());
        // The 15th second triggers the reload.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        waitFor(() -> tiles.getChildCount() == 3);

        View living = tiles.getChildAt(0), study = tiles.getChildAt(1);
        // 22.3 shows as the whole part `"22"`, the fraction `".3"`, the unit, then the name.
        assertEquals(Arrays.asList("22", ".3", "℃", "客厅"), texts(living));
        assertEquals(R.drawable.online, image(living, R.id.imgNetwork));
        assertEquals(R.drawable.power_on, image(living, R.id.imgPower));
        assertEquals(R.drawable.comfort_item, image(living, R.id.imgPattern));
        // A drying tile shows `"2H"` where others show the temperature.
        assertEquals(Arrays.asList("2H", "书房"), texts(study));
        assertEquals(R.drawable.power_off, image(study, R.id.imgPower));
        assertEquals(R.drawable.drying_item, image(study, R.id.imgPattern));
        // `UserAppliances` holds only the two appliances, not the extra tile.
        assertEquals(2, MyApplication.UserAppliances.size());

        // A tile leaving drying shows its temperature again.
        command("80010002", "", "", "舒适模式");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        waitFor(() -> image(tiles.getChildAt(1), R.id.imgPattern) == R.drawable.comfort_item);
        // The tile shows 20.0, the appliance's own temperature, once drying ends.
        assertEquals(Arrays.asList("20", ".0", "℃", "书房"), texts(tiles.getChildAt(1)));

        tiles.getChildAt(2).performClick();
        // The last tile opens network selection.
        assertEquals(SelectNetworkActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void powerIconAsksThenSwitchesTheApplianceOnTheServer() throws Exception {
        MainActivity main = startApp();
        int userId = token().getUserId();
        bind("80010003", "卧室");
        // The appliance starts off, so the first tap asks to turn it on.
        command("80010003", "off", "", "");
        RecyclerView tiles = main.findViewById(R.id.listviewAppliance);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        waitFor(() -> tiles.getChildCount() == 2);

        tiles.getChildAt(0).findViewById(R.id.imgPower).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("确定要开启设备吗？"));
        press(ask, "取消");
        settle();
        assertFalse(ask.isShowing());
        // Cancel leaves the server's `"关机"` unchanged.
        assertEquals("关机", server.appliance(userId, "80010003").get("onOff").getAsString());

        tiles.getChildAt(0).findViewById(R.id.imgPower).performClick();
        press(ShadowDialog.getLatestDialog(), "确定");
        waitFor(() -> "开机".equals(server.appliance(userId, "80010003").get("onOff").getAsString()));

        // The tile shows the new state with the next reload; then its icon asks to switch off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        // The tile's icon changes only after the reload, not on the reply.
        waitFor(() -> image(tiles.getChildAt(0), R.id.imgPower) == R.drawable.power_on);
        tiles.getChildAt(0).findViewById(R.id.imgPower).performClick();
        assertTrue(texts(dialog()).contains("确定要关闭设备吗？"));
        press(ShadowDialog.getLatestDialog(), "确定");
        waitFor(() -> "关机".equals(server.appliance(userId, "80010003").get("onOff").getAsString()));
    }

    @Test
    public void repliesArrivingAfterTheHomeViewWentAwayShowNothing() throws Exception {
        MainActivity main = startApp();
        HomeFragment home = (HomeFragment) main.getSupportFragmentManager().getFragments().get(0);
        // A separate presenter attached to the home fragment, so its replies target that
        // fragment's view.
        HomePresenter presenter = new HomePresenter();
        presenter.onViewAttached(home);
        presenter.getSlideshow(token());
        presenter.getWeatherUrl(token());
        // Switching to the help tab drops the home view before the replies come in.
        main.tabs.getChildAt(3).performClick();
        assertNull("the help tab took the home view down", home.getView());
        // The replies are delivered here; the test passes as long as nothing throws.
        settle();
    }

    private static int image(View tile, int id) {
        // `getCreatedFromResId` gives the resource id the shown drawable was made from.
        return shadowOf(((ImageView) tile.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
