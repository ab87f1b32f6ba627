// Stand-in for QMUI 1.x's QMUICommonListItemView.
package com.qmuiteam.qmui.widget.grouplist;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/** A list row: title on the left, then detail text, then the accessory (chevron, switch or a custom view). */
public class QMUICommonListItemView extends LinearLayout {
    /** Title and detail side by side (the only layout this stand-in draws). */
    public static final int HORIZONTAL = 1;
    public static final int ACCESSORY_TYPE_NONE = 0;
    public static final int ACCESSORY_TYPE_CHEVRON = 1;
    public static final int ACCESSORY_TYPE_SWITCH = 2;
    public static final int ACCESSORY_TYPE_CUSTOM = 3;

    final TextView textView;
    private final TextView detailTextView;
    private final LinearLayout accessory;
    private CheckBox switchView;

    public QMUICommonListItemView(Context context) {
        super(context);
        int padding = QMUIDisplayHelper.dp2px(context, 16);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(QMUIDisplayHelper.dp2px(context, 56));
        setPadding(padding, 0, padding, 0);
        setBackgroundColor(Color.WHITE);
        textView = new TextView(context);
        textView.setTextColor(Color.BLACK);
        addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        detailTextView = new TextView(context);
        detailTextView.setTextColor(getResources().getColor(R.color.qmui_config_color_gray_4, null));
        addView(detailTextView);
        accessory = new LinearLayout(context);
        accessory.setGravity(Gravity.CENTER_VERTICAL);
        addView(accessory);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setDetailText(CharSequence text) {
        detailTextView.setText(text);
    }

    public void setAccessoryType(int type) {
        accessory.removeAllViews();
        switchView = null;
        if (type == ACCESSORY_TYPE_CHEVRON) {
            ImageView chevron = new ImageView(getContext());
            chevron.setImageResource(R.drawable.qmui_icon_chevron);
            accessory.addView(chevron);
        } else if (type == ACCESSORY_TYPE_SWITCH) {
            switchView = new CheckBox(getContext());
            accessory.addView(switchView);
        }
    }

    /** The row's switch, or null unless the accessory type is ACCESSORY_TYPE_SWITCH. */
    public CheckBox getSwitch() {
        return switchView;
    }

    /**
     * Adds the view whatever the accessory type, while QMUI adds it only when the type is
     * ACCESSORY_TYPE_CUSTOM.
     */
    public void addAccessoryCustomView(View view) {
        accessory.addView(view);
    }
}
