/*
 * Exercises the Wi-Fi pairing screen under Robolectric. The connected network's name and any saved
 * password fill the form, OK waits for a password, and pairing shows a waiting dialog until the
 * SmartLink SDK reports a linked module or time runs out. A linked module's MAC leads through the
 * add screen to activation; a timeout retries once before offering manual add; destroying the
 * screen ends pairing without any timeout dialog.
 */
package com.dallelin.shepaiiot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;

import com.dallelin.shepaiiot.ViewPresenter.Home.Device.ActivateDeviceActivity;
import com.dallelin.shepaiiot.ViewPresenter.Home.Device.AddDeviceActivity;
import com.dallelin.shepaiiot.ViewPresenter.Home.Device.SelectNetworkActivity;
import com.dallelin.shepaiiot.ViewPresenter.Main.MainActivity;
import com.hiflying.smartlink.SmartLinkedModule;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

/** Adding an appliance by Wi-Fi: the network form, pairing through the SmartLink SDK, its timeout and the way to activation. */
public class AddByWifiTest extends AppTest {

    @Test
    public void pairingRemembersTheNetworkAndLinkedModuleLeadsToActivation() throws Exception {
        MainActivity main = startApp();
        RecyclerView tiles = main.findViewById(R.id.listviewAppliance);
        // Waits for the main screen's appliance list to draw its single child, which is then
        // tapped to reach the pairing screen.
        waitFor(() -> tiles.getChildCount() == 1);
        // Fakes a connected Wi-Fi named HomeNet before the pairing screen reads the network.
        connectWifi("HomeNet");
        tiles.getChildAt(0).performClick();
        SelectNetworkActivity select = follow(main, SelectNetworkActivity.class).get();
        // The connectivity broadcast makes the screen read the current network; settle lets the
        // form update.
        context().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        assertEquals("HomeNet", text(select, R.id.currentWifi));
        // No password is saved for HomeNet yet.
        assertEquals("", text(select, R.id.txtWifiPassword));
        Button ok = select.findViewById(R.id.btnOk);
        // OK stays disabled until a password is typed.
        assertFalse(ok.isEnabled());
        ((EditText) select.findViewById(R.id.txtWifiPassword)).setText("secret88");
        assertTrue(ok.isEnabled());
        ok.performClick();
        settle();
        // Starting pairing shows the waiting dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // the module answers: the device with this MAC joined the network
        SmartLinkedModule module = new SmartLinkedModule();
        module.setMac("ACCF23A10002");
        // Calls the SDK listener directly, as the module would report joining the network.
        select.onLinked(module);
        // Confirming opens the add screen, which looks the MAC up and goes straight on to
        // activation with pin code 80010002.
        press(ShadowDialog.getLatestDialog(), "确定");
        AddDeviceActivity add = follow(select, AddDeviceActivity.class).get();
        Intent activate = waitFor(() -> shadowOf(add).getNextStartedActivity());
        assertEquals(ActivateDeviceActivity.class.getName(), activate.getComponent().getClassName());
        assertEquals("80010002", activate.getStringExtra("pinCode"));

        // the next visit fills in the password saved for this network
        SelectNetworkActivity again = Robolectric.buildActivity(SelectNetworkActivity.class).setup().get();
        // A fresh screen on the still-connected HomeNet fills in secret88, kept by the earlier
        // pairing.
        context().sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        settle();
        assertEquals("secret88", text(again, R.id.txtWifiPassword));
    }

    @Test
    public void timeoutRetriesOnceThenOffersManualAdd() throws Exception {
        startApp();
        // No Wi-Fi is faked here, so both fields are typed by hand.
        SelectNetworkActivity select = Robolectric.buildActivity(SelectNetworkActivity.class).setup().get();
        ((EditText) select.findViewById(R.id.currentWifi)).setText("Office");
        ((EditText) select.findViewById(R.id.txtWifiPassword)).setText("pw123456");
        select.findViewById(R.id.btnOk).performClick();
        Dialog waiting = ShadowDialog.getLatestDialog();
        // After 30 s of looper time the same waiting dialog still shows and no new dialog opened,
        // so the first timeout only retried.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertTrue("the first timeout retries", waiting.isShowing());
        assertEquals(waiting, ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        // Another 30 s: the retry also times out, the waiting dialog closes and a new dialog
        // offers manual add.
        assertFalse(waiting.isShowing());
        Dialog offer = ShadowDialog.getLatestDialog();
        assertTrue(texts(offer.getWindow().getDecorView()).contains("配网超时，是否手动添加设备？"));
        press(offer, "确定");
        // Accepting starts the add screen with no mac extra, so the number is entered by hand
        // there.
        Intent manual = shadowOf(select).getNextStartedActivity();
        assertEquals(AddDeviceActivity.class.getName(), manual.getComponent().getClassName());
        assertNull(manual.getStringExtra("mac"));
    }

    @Test
    public void leavingTheScreenEndsPairing() throws Exception {
        startApp();
        // The controller is kept to drive the screen's lifecycle later.
        ActivityController<SelectNetworkActivity> select = Robolectric.buildActivity(SelectNetworkActivity.class).setup();
        ((EditText) select.get().findViewById(R.id.currentWifi)).setText("Office");
        ((EditText) select.get().findViewById(R.id.txtWifiPassword)).setText("pw123456");
        select.get().findViewById(R.id.btnOk).performClick();
        Dialog waiting = ShadowDialog.getLatestDialog();
        // Destroys the screen while pairing is still running.
        select.pause().stop().destroy();
        // 60 s covers both attempts; the waiting dialog must be closed and no offer dialog may
        // have replaced it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
        assertFalse(waiting.isShowing());
        assertEquals("no timeout dialog on the destroyed screen", waiting, ShadowDialog.getLatestDialog());
    }

    /**
     * Makes Robolectric's connectivity and Wi-Fi managers report a connected Wi-Fi carrying the
     * given SSID.
     */
    private static void connectWifi(String ssid) {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        WifiManager wm = (WifiManager) context().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wm).setConnectionInfo(new WifiInfo.Builder().setSsid(ssid.getBytes(StandardCharsets.UTF_8)).build());
    }
}
