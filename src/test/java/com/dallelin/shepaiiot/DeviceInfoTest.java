/*
 * Opens an appliance's details from its control screen, reusing `DeviceControlTest.openControl`
 * and its pin. The first test checks the listed rows against label/value pairs. It then sends a
 * rename, a child-lock switch and an unbind, and reads each back from the stub server's record.
 * The second test uses a stale token so the server refuses, and checks that the switch returns to
 * its old state.
 */
package com.dallelin.shepaiiot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dallelin.shepaiiot.ViewPresenter.Home.Device.DeviceInfoActivity;
import com.dallelin.shepaiiot.ViewPresenter.Home.Device.DevicePatternActivity;
import com.dallelin.shepaiiot.ViewPresenter.Main.MainActivity;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** The details of an appliance, opened by the info button of its control screen; rename, child lock, unbind. */
@Config(qualifiers = "w360dp-h760dp")
public class DeviceInfoTest extends AppTest {
    private static final String PIN = DeviceControlTest.PIN;

    private static DeviceInfoActivity openInfo() throws Exception {
        DevicePatternActivity control = DeviceControlTest.openControl();
        control.findViewById(R.id.topbar_right_user_button).performClick();
        DeviceInfoActivity info = follow(control, DeviceInfoActivity.class).get();
        // `lock` stays null until the details are listed, so this waits for the list.
        waitFor(() -> lock(info) != null);
        return info;
    }

    @Test
    public void detailsShownAndRenameChildLockUnbindReachServer() throws Exception {
        DeviceInfoActivity info = openInfo();
        int userId = token().getUserId();
        List<String> shown = texts(info.findViewById(R.id.groupListView));
        // With empty strings removed, each label sits right before its value, and `indexOfSubList`
        // then demands the pair be adjacent.
        shown.removeAll(Collections.singleton(""));
        for (List<String> row : Arrays.asList(Arrays.asList("设备名称", "客厅"), Arrays.asList("设备状态", "正常"), Arrays.asList("型号", "SP-NF20"),
                Arrays.asList("序列号", PIN), Arrays.asList("输入功率", "2.0KW"), Arrays.asList("采暖面积", "15-20㎡"),
                Arrays.asList("系列", "NF系列"), Arrays.asList("颜色", "白色")))
            assertTrue(shown + " has " + row, Collections.indexOfSubList(shown, row) >= 0);

        ((EditText) info.findViewById(R.id.txtDevName)).setText("主卧");
        // The top bar's right button saves the edited name.
        info.findViewById(R.id.topbar_right_user_button).performClick();
        waitFor(() -> "主卧".equals(server.appliance(userId, PIN).get("name").getAsString()));

        // `"开启"` is the locked state, and the checkbox must mirror the server.
        boolean locked = "开启".equals(server.appliance(userId, PIN).get("babyLock").getAsString());
        assertEquals(locked, lock(info).isChecked());
        lock(info).performClick();
        waitFor(() -> (locked ? "关闭" : "开启").equals(server.appliance(userId, PIN).get("babyLock").getAsString()));

        info.findViewById(R.id.btnUnBind).performClick();
        press(ShadowDialog.getLatestDialog(), "确定");
        // Only one appliance was bound, so the user's list empties once the unbind lands.
        waitFor(() -> server.appliances(userId).isEmpty());
        settle();
        Intent home = shadowOf(info).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // `FLAG_ACTIVITY_CLEAR_TOP` takes the control and details screens off above
        // `MainActivity`.
        assertTrue("the unbound device's screens close", (home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void refusedChildLockPutsTheSwitchBack() throws Exception {
        DeviceInfoActivity info = openInfo();
        int userId = token().getUserId();
        String before = server.appliance(userId, PIN).get("babyLock").getAsString();
        boolean locked = lock(info).isChecked();
        token().setToken("stale");
        lock(info).performClick();
        // The switch flips at once, before the reply comes back.
        assertEquals(!locked, lock(info).isChecked());
        waitFor(() -> lock(info).isChecked() == locked);
        // Settling and checking again shows the restored state holds after all pending work runs.
        settle();
        assertEquals(locked, lock(info).isChecked());
        assertEquals(before, server.appliance(userId, PIN).get("babyLock").getAsString());
    }

    /** The child-lock switch, once the details are listed. */
    private static CheckBox lock(DeviceInfoActivity info) {
        // Null until the list has rows, which `openInfo` waits for.
        return find(info.findViewById(R.id.groupListView), CheckBox.class, null);
    }
}
