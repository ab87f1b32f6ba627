/*
 * Drives the add-by-product-number flow under Robolectric against the test server. The scanner
 * screen opens first and is either dismissed or hands back a code; the number is checked on the
 * phone for its prefix and then by the server; the activation screen finally binds the named
 * appliance and opens its control screen. Each test starts the app through the splash so a token
 * exists before any request.
 */
package com.dallelin.shepaiiot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.dallelin.shepaiiot.ViewPresenter.Home.Device.ActivateDeviceActivity;
import com.dallelin.shepaiiot.ViewPresenter.Home.Device.AddDeviceActivity;
import com.dallelin.shepaiiot.ViewPresenter.Home.Device.AddDeviceScanActivity;
import com.dallelin.shepaiiot.ViewPresenter.Home.Device.DevicePatternActivity;
import com.dallelin.shepaiiot.ViewPresenter.Home.Device.SelectNetworkActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Adding an appliance by product number: typed or scanned, then the appliance is named, activated and opened. */
public class AddByNumberTest extends AppTest {

    @Test
    public void typedNumberFindsApplianceAndActivationBindsAndOpensIt() throws Exception {
        startApp();
        // The user id of the token fetched at start; the server's appliance list is checked under
        // it at the end.
        int userId = token().getUserId();
        // Both tests grant the camera before AddDeviceActivity is built, so the scanner screen can
        // start.
        shadowOf((Application) context()).grantPermissions(Manifest.permission.CAMERA);
        SelectNetworkActivity select = Robolectric.buildActivity(SelectNetworkActivity.class).setup().get();
        select.findViewById(R.id.btnAddDevice).performClick();
        AddDeviceActivity add = follow(select, AddDeviceActivity.class).get();
        // the scanner opens first; its "manual add" button closes it
        AddDeviceScanActivity scan = follow(add, AddDeviceScanActivity.class).get();
        scan.findViewById(R.id.topbar_right_user_button).performClick();
        assertTrue(scan.isFinishing());
        // Hands the scanner's result code, with no data, back to the add screen as the system
        // would when the scanner finishes.
        shadowOf(add).receiveResult(new Intent(add, AddDeviceScanActivity.class), shadowOf(scan).getResultCode(), null);

        ((EditText) add.findViewById(R.id.txtPrdNo)).setText("SPROOMGLV000003");
        // A number with the accepted prefix goes to the server lookup, which leads to the
        // activation screen.
        add.findViewById(R.id.btnOk).performClick();
        ActivateDeviceActivity activate = follow(add, ActivateDeviceActivity.class).get();
        // The lookup reply arrives on another thread; SP-BT12 showing in the list means it has
        // been drawn.
        waitFor(() -> texts(activate.findViewById(R.id.groupListView)).contains("SP-BT12"));
        Button btn = activate.findViewById(R.id.btnActivateDevice);
        // With no name typed yet, the activate button stays disabled.
        assertFalse(btn.isEnabled());
        ((EditText) activate.findViewById(R.id.txtDevName)).setText("卧室");
        // The bind request runs off the main thread, so the started control screen is polled for
        // instead of read at once.
        btn.performClick();
        Intent control = waitFor(() -> shadowOf(activate).getNextStartedActivity());
        assertEquals(DevicePatternActivity.class.getName(), control.getComponent().getClassName());
        // The pin code and the typed name travel to DevicePatternActivity as extras.
        assertEquals("80010003", control.getStringExtra("pinCode"));
        assertEquals("卧室", control.getStringExtra("groupName"));
        // The server now lists the appliance under this user with the name typed on the phone.
        assertTrue(server.appliances(userId).contains("80010003"));
        assertEquals("卧室", server.appliance(userId, "80010003").get("name").getAsString());
    }

    @Test
    public void onlyNumbersStartingWithSPROOMGLVAreTaken() throws Exception {
        startApp();
        shadowOf((Application) context()).grantPermissions(Manifest.permission.CAMERA);
        AddDeviceActivity add = Robolectric.buildActivity(AddDeviceActivity.class).setup().get();
        // With the camera granted, building the add screen starts the scanner at once.
        assertEquals(AddDeviceScanActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
        EditText number = add.findViewById(R.id.txtPrdNo);

        // a scanned code of another maker is refused on the phone
        scanned(add, "SPROOMXYZ000001");
        // Without the SPROOMGLV prefix the code is refused on the phone: a toast, an empty field
        // and no next screen.
        assertEquals("产品编号无效", ShadowToast.getTextOfLatestToast());
        assertEquals("", number.getText().toString());
        // Lets any stray reply land before checking that nothing was started.
        settle();
        assertNull(shadowOf(add).getNextStartedActivity());

        // a code holding the number after "=" is taken and looked up at once
        scanned(add, "http://qr.vendor.example/p?prdNo=SPROOMGLV000001");
        // Only the part after "=" lands in the number field.
        assertEquals("SPROOMGLV000001", number.getText().toString());
        // Moves the looper clock on 200 ms so posted delayed work runs before polling for the
        // activation screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent activate = waitFor(() -> shadowOf(add).getNextStartedActivity());
        // The scanned number reaches activation with pin code 80010001.
        assertEquals("80010001", activate.getStringExtra("pinCode"));

        // a typed number the server does not know is refused by it
        number.setText("SPROOMGLV999999");
        // This number passes the prefix check, so the refusal must come from the server's reply,
        // shown in a dialog.
        add.findViewById(R.id.btnOk).performClick();
        // Polls until a dialog exists and its visible texts include the server's message.
        waitFor(() -> ShadowDialog.getLatestDialog() != null
                && texts(dialog()).contains("产品编号无效"));
        settle();
        // No activation screen follows the refused number.
        assertNull(shadowOf(add).getNextStartedActivity());
    }

    /** The scanner reads a code: AddDeviceScanActivity hands it back as the camera's delegate would. */
    private static void scanned(AddDeviceActivity add, String code) throws Exception {
        // Tapping the scan icon only records the intent; Robolectric does not launch it, so the
        // scanner is built from it by hand.
        add.findViewById(R.id.imgScan).performClick();
        Intent open = shadowOf(add).getNextStartedActivity();
        AddDeviceScanActivity scan = Robolectric.buildActivity(AddDeviceScanActivity.class, open).setup().get();
        // Calls the scan callback directly, skipping the camera.
        scan.onScanQRCodeSuccess(code);
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        // Delivers RESULT_OK with the scanner's result intent under the same request intent.
        shadowOf(add).receiveResult(open, Activity.RESULT_OK, shadowOf(scan).getResultIntent());
    }
}
