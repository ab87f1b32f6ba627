// Stand-in for QMUI 1.x's QMUIListPopup (with the QMUIPopup/QMUIBasePopup members the app calls).
package com.qmuiteam.qmui.widget.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

/** A popup list shown next to an anchor view, below it unless the direction is DIRECTION_TOP. */
public class QMUIListPopup {
    public static final int DIRECTION_TOP = 0;
    public static final int DIRECTION_BOTTOM = 1;
    public static final int ANIM_GROW_FROM_CENTER = 3;

    private final Context context;
    private final BaseAdapter adapter;
    private int direction;
    private int offsetYWhenBottom;
    private PopupWindow popup;

    public QMUIListPopup(Context context, int direction, BaseAdapter adapter) {
        this.context = context;
        this.direction = direction;
        this.adapter = adapter;
    }

    public void setPositionOffsetYWhenBottom(int offsetY) {
        offsetYWhenBottom = offsetY;
    }

    public void create(int width, int maxHeight, AdapterView.OnItemClickListener onItemClickListener) {
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(onItemClickListener);
        listView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST));
        popup = new PopupWindow(listView, width, listView.getMeasuredHeight(), true);
        // Plain white box, without the arrow toward the anchor that QMUI's popup draws.
        popup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popup.setOutsideTouchable(true);
    }

    public void setAnimStyle(int animStyle) {
        // Maps ANIM_GROW_FROM_CENTER to the platform dialog animation and every other value to the
        // PopupWindow default, whereas QMUI has its own grow animations.
        popup.setAnimationStyle(animStyle == ANIM_GROW_FROM_CENTER ? android.R.style.Animation_Dialog : -1);
    }

    public void setPreferredDirection(int direction) {
        this.direction = direction;
    }

    public void show(View anchor) {
        int y = direction == DIRECTION_TOP ? -anchor.getHeight() - popup.getHeight() : offsetYWhenBottom;
        popup.showAsDropDown(anchor, 0, y);
    }

    public void dismiss() {
        popup.dismiss();
    }
}
