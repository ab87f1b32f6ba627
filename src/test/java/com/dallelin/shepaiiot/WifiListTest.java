/*
 * Drives the Wi-Fi network chooser under Robolectric. It feeds the WifiManager shadow fixed scan
 * results and a connection, opens SelectNetworkActivity, follows its click into WifiListActivity,
 * and reads the rows as text. Network-state broadcasts then change which row is marked connected.
 * A row click returns its SSID to the first screen through the activity result.
 */
package com.dallelin.shepaiiot;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.dallelin.shepaiiot.ViewPresenter.Common.WifiListActivity;
import com.dallelin.shepaiiot.ViewPresenter.Home.Device.SelectNetworkActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/** The network list used when adding by Wi-Fi: one row per SSID by signal strength, the current network on top, a row picks the SSID. */
public class WifiListTest extends AppTest {

    @Test
    public void listDropsDuplicatesAndPutsCurrentNetworkFirst() throws Exception {
        WifiManager wm = (WifiManager) context().getSystemService(Context.WIFI_SERVICE);
        // Levels are in dBm, so -40 is stronger than -70; Office appears twice and one SSID is
        // empty, to cover duplicates and blanks.
        shadowOf(wm).setScanResults(Arrays.asList(scan("Office", -70), scan("Home", -50), scan("Office", -40),
                scan("", -30), scan("Cafe", -60)));
        shadowOf(wm).setConnectionInfo(new WifiInfo.Builder().setSsid("Office".getBytes(StandardCharsets.UTF_8)).build());
        shadowOf((Application) context()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        SelectNetworkActivity select = Robolectric.buildActivity(SelectNetworkActivity.class).setup().get();
        select.findViewById(R.id.lblSleWifi).performClick();
        // Robolectric does not launch the next activity itself, so the intent is taken and used to
        // build the list screen.
        Intent open = shadowOf(select).getNextStartedActivity();
        WifiListActivity list = Robolectric.buildActivity(WifiListActivity.class, open).setup().get();
        RecyclerView rows = list.findViewById(R.id.rvWifi);
        settle();
        // the first result of a name is kept (Office at -70), empty names are dropped
        assertEquals(Arrays.asList("Home", "", "Cafe", "", "Office", ""), texts(rows));

        context().sendBroadcast(networkState(NetworkInfo.State.CONNECTED));
        settle();
        // texts() yields two strings per row, name then status; the CONNECTED broadcast moves
        // Office to the top, marked connected.
        assertEquals(Arrays.asList("Office", "已连接", "Home", "", "Cafe", ""), texts(rows));
        context().sendBroadcast(networkState(NetworkInfo.State.DISCONNECTED));
        settle();
        // After DISCONNECTED, Office keeps first place but loses its status text.
        assertEquals(Arrays.asList("Office", "", "Home", "", "Cafe", ""), texts(rows));

        // Child 1 is the second row, Home.
        rows.getChildAt(1).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(list).getResultCode());
        // The result is handed back by hand, since Robolectric does not route it between the two
        // activities.
        shadowOf(select).receiveResult(open, Activity.RESULT_OK, shadowOf(list).getResultIntent());
        assertEquals("Home", ((EditText) select.findViewById(R.id.currentWifi)).getText().toString());
    }

    private static ScanResult scan(String ssid, int level) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.capabilities = "[WPA2-PSK-CCMP][ESS]";
        result.level = level;
        return result;
    }

    /**
     * A NETWORK_STATE_CHANGED broadcast carrying a Wi-Fi NetworkInfo whose detailed state matches
     * the coarse state passed in.
     */
    private static Intent networkState(NetworkInfo.State state) {
        return new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO,
                ShadowNetworkInfo.newInstance(
                        state == NetworkInfo.State.CONNECTED ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, state));
    }
}
