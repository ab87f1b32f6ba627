// Stand-in for Android-PickerView's TimePickerView: one wheel for each date field the type asks for.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.configure.PickerOptions;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private static final int[] MIN = {1900, 1, 1, 0, 0, 0};
    /**
     * Days always run to 31 here, so Feb 31 can be picked and the lenient Calendar rolls it into
     * March; Android-PickerView limits days to the month.
     */
    private static final int[] MAX = {2100, 12, 31, 23, 59, 59};
    private final NumberPicker[] wheels = new NumberPicker[FIELDS.length];
    private Calendar shown;

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
    }

    public void setTitleText(String text) {
        mPickerOptions.textContentTitle = text;
    }

    public void setDate(Calendar date) {
        mPickerOptions.date = date;
    }

    @Override
    protected View createWheels(Context context) {
        shown = (Calendar) (mPickerOptions.date != null ? mPickerOptions.date : Calendar.getInstance()).clone();
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < FIELDS.length; i++) {
            wheels[i] = null;
            if (!mPickerOptions.type[i]) continue;
            final int field = i;
            final String label = mPickerOptions.label[i] == null ? "" : mPickerOptions.label[i];
            NumberPicker wheel = new NumberPicker(context);
            wheel.setMinValue(MIN[i]);
            wheel.setMaxValue(MAX[i]);
            wheel.setFormatter(v -> (field > 2 ? String.format("%02d", v) : String.valueOf(v)) + label);
            wheel.setValue(shown.get(FIELDS[i]) + (i == 1 ? 1 : 0));
            wheel.setWrapSelectorWheel(mPickerOptions.cyclic);
            row.addView(wheel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            wheels[i] = wheel;
        }
        return row;
    }

    @Override
    protected void returnData() {
        Calendar date = (Calendar) shown.clone();
        for (int i = 0; i < FIELDS.length; i++) {
            if (wheels[i] != null) date.set(FIELDS[i], wheels[i].getValue() - (i == 1 ? 1 : 0));
        }
        // Passes null as the view; Android-PickerView passes the clicked confirm button.
        mPickerOptions.timeSelectListener.onTimeSelect(date.getTime(), null);
    }
}
