/*
 * Edits a weekly repeat period, showing seven localized day names as a multi-choice list
 * pre-checked from the "weekday" extra. The result comes back in the same format, with the
 * caller's "index" echoed back. The period string is either the localized "everyday" text or the
 * checked day names joined by commas in Monday-to-Sunday order.
 */
package com.dallelin.shepaiiot.ViewPresenter.Common;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dallelin.shepaiiot.R;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SelectWeekDayActivity extends AppCompatActivity {

    @BindView(R.id.topbar)
    QMUITopBarLayout topbar;
    @BindView(R.id.lvDay)
    ListView lvDay;

    /**
     * A name's position here is the list position used when checking and reading items, so this
     * order fixes the order of the returned string.
     */
    private List<String> weekdays = new ArrayList();
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_week_day);
        ButterKnife.bind(this);

        QMUIStatusBarHelper.translucent(this);

        topbar.setTitle(R.string.subscribe_period);
        topbar.addLeftBackImageButton().setOnClickListener(v -> finish());

        weekdays.add(getString(R.string.Monday));
        weekdays.add(getString(R.string.Tuesday));
        weekdays.add(getString(R.string.Wednesday));
        weekdays.add(getString(R.string.Thursday));
        weekdays.add(getString(R.string.Friday));
        weekdays.add(getString(R.string.Saturday));
        weekdays.add(getString(R.string.Sunday));

        ArrayAdapter adapter = new ArrayAdapter<>(this, R.layout.simple_list_item_choice, weekdays);

        lvDay.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        lvDay.setAdapter(adapter);

        String period = getIntent().getStringExtra("weekday");
        index = getIntent().getIntExtra("index", 0);

        // Names are matched exactly after splitting on commas, so a name with surrounding spaces,
        // or one in another language, leaves its day unchecked.
        if (!TextUtils.isEmpty(period) && !period.equals(getString(R.string.everyday))) {
            String[] array = period.split(",");
            List<String> listPeriod = new ArrayList<>(Arrays.asList(array));
            for (int i = 0; i < weekdays.size(); i++) {
                if (listPeriod.contains(weekdays.get(i))) {
                    lvDay.setItemChecked(i, true);
                }
            }
        } else {
            // 若为空，则设置每天有效
            for (int i = 0; i < weekdays.size(); i++) {
                lvDay.setItemChecked(i, true);
            }
        }
    }

    @OnClick(R.id.btnOk)
    public void onViewClicked() {
        String strPeriod = "";
        // With all seven days checked, the "everyday" text is returned instead of a list.
        if (lvDay.getCheckedItemCount() == weekdays.size()) {
            strPeriod = getString(R.string.everyday);
        } else {
            // Unchecked positions read as false from the SparseBooleanArray. For example, Monday
            // and Wednesday checked give "Monday,Wednesday" in the current language. With nothing
            // checked the result is an empty string, which reopens this screen with every day
            // checked.
            SparseBooleanArray checked = lvDay.getCheckedItemPositions();
            int size = lvDay.getCount();
            StringBuilder stringBuilder = new StringBuilder();
            for (int i = 0; i < size; i++) {
                if (checked.get(i)) {
                    if (stringBuilder.length() != 0) {
                        stringBuilder.append(",");
                    }
                    stringBuilder.append(weekdays.get(i));
                }
            }
            strPeriod = stringBuilder.toString();
        }

        Intent intent = new Intent();
        intent.putExtra("weekday", strPeriod);
        intent.putExtra("index", index);
        setResult(RESULT_OK, intent);

        finish();
    }
}
