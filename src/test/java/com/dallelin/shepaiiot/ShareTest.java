package com.dallelin.shepaiiot;

import static com.dallelin.shepaiiot.SettingsTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.widget.ImageView;

import com.dallelin.shepaiiot.ViewPresenter.Common.QRScanActivity;
import com.dallelin.shepaiiot.ViewPresenter.Home.SettingActivity;
import com.dallelin.shepaiiot.ViewPresenter.Home.ShareActivity;
import com.dallelin.shepaiiot.ViewPresenter.Main.MainActivity;

import org.junit.Test;

import java.time.Duration;
import java.util.Arrays;

/** The share screen shows the user's own share QR code; a scanned code binds the sharer's appliances. */
public class ShareTest extends AppTest {

    /** Scans the code on the share screen as the camera would, and hands the result back. */
    private static void scan(ShareActivity share, String code) throws Exception {
        share.findViewById(R.id.btnScan).performClick();
        QRScanActivity scanner = openForResult(share, QRScanActivity.class);
        scanner.onScanQRCodeSuccess(code);
        shadowOf(share).receiveResult(scanner.getIntent(), shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        while (shadowOf(share).getNextStartedActivity() != null) ; // the scanner and its camera permission request
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
    }

    @Test
    public void scannedCodeBindsSharersAppliancesAndOpensMain() throws Exception {
        startApp();
        bind("80010003", "书房");
        String code = server.shareCode(token().getUserId());
        context().getSharedPreferences("iotApp_Preference", Context.MODE_PRIVATE).edit().clear().commit();
        freshApp();

        SettingActivity settings = SettingsTest.openSettings(startApp());
        int userId = token().getUserId();
        nextForResult(settings);
        row(settings, R.string.share).performClick();
        ShareActivity share = follow(settings, ShareActivity.class).get();
        waitFor(() -> ((ImageView) share.findViewById(R.id.imgQRCode)).getDrawable());

        // a code that is no one's: the server's error, nothing bound
        scan(share, "NOSUCHCODE");
        waitFor(() -> texts(dialog()).contains("无效的分享码"));
        assertTrue(server.appliances(userId).isEmpty());
        assertNull(shadowOf(share).getNextStartedActivity());

        scan(share, code);
        assertEquals(MainActivity.class.getName(),
                waitFor(() -> shadowOf(share).getNextStartedActivity()).getComponent().getClassName());
        assertEquals(Arrays.asList("80010003"), server.appliances(userId));
    }
}
