/*
 * Lists the user's appliances as a single-choice list and pre-checks the one whose pin code
 * arrived in the "pinCode" extra. The tapped appliance's pin code and name go back as "pinCode"
 * and "groupName" with RESULT_OK.
 */
package com.dallelin.shepaiiot.ViewPresenter.Common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallelin.shepaiiot.APIModel.Appliance.ApplianceInfo;
import com.dallelin.shepaiiot.R;
import com.dallelin.shepaiiot.Util.MyApplication;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.List;

public class SelectDeviceActivity extends AppCompatActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.lvDevice)
    ListView lvDevice;

    private List<ApplianceInfo> data = new ArrayList<>();
    private int selectedIndex = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_device);
        ButterKnife.bind(this);

        QMUIStatusBarHelper.translucent(this);

        String pinCode = getIntent().getStringExtra("pinCode");

        // The entries are copied into this activity's own list here, so appliances added to
        // MyApplication.UserAppliances later do not appear on this screen.
        data.addAll(MyApplication.UserAppliances);
        // 查询已订阅的设备
        for (int i = 0; i < data.size(); i++) {
            // Only the first matching appliance is selected; with no match, or no "pinCode" extra,
            // selectedIndex stays -1.
            if (data.get(i).getPinCode().equals(pinCode)) {
                selectedIndex = i;
                break;
            }
        }

        topbar.setTitle(R.string.subscribe_select_device);
        topbar.addLeftBackImageButton().setOnClickListener(v -> finish());

        // ArrayAdapter shows each appliance through its toString.
        ArrayAdapter adapter = new ArrayAdapter<>(this, R.layout.simple_list_item_choice, data);

        lvDevice.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        lvDevice.setAdapter(adapter);
        lvDevice.setItemChecked(selectedIndex, true);
        lvDevice.setOnItemClickListener((parent, view, position, id) -> {

            // Tapping the appliance that is already selected closes without setting a result, so
            // the caller sees RESULT_CANCELED and nothing changes.
            if (selectedIndex != position) {
                ApplianceInfo applianceInfo = data.get(position);

                Intent intent = new Intent();
                intent.putExtra("pinCode", applianceInfo.getPinCode());
                intent.putExtra("groupName", applianceInfo.getName());
                setResult(RESULT_OK, intent);
            }

            finish();
        });

    }
}
