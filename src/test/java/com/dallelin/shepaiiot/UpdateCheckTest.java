/*
 * Starts the app and waits for an AlertDialog whose title contains the server's newest version
 * name, then checks its message text.
 */
package com.dallelin.shepaiiot;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** When the main screen opens, a newer version on the server is offered in a dialog. */
public class UpdateCheckTest extends AppTest {

    @Test
    public void newerVersionIsOffered() throws Exception {
        startApp();
        // The lambda yields null until such a dialog is showing, so dismissed dialogs and other
        // dialog kinds are ignored.
        AlertDialog offer = waitFor(() -> {
            for (Dialog dialog : ShadowDialog.getShownDialogs())
                if (dialog instanceof AlertDialog && dialog.isShowing()
                        && String.valueOf(shadowOf((AlertDialog) dialog).getTitle()).contains(StubServer.NEWEST_VERSION_NAME))
                    return (AlertDialog) dialog;
            return null;
        });
        assertEquals("修复已知问题，提升连接稳定性。", shadowOf(offer).getMessage().toString());
    }
}
