// Stand-in for QMUI 1.x's QMUIGroupListView.
package com.qmuiteam.qmui.widget.grouplist;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

/** A vertical list of sections of rows. */
public class QMUIGroupListView extends LinearLayout {

    public QMUIGroupListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public static Section newSection(Context context) {
        return new Section(context);
    }

    /** Rows are always laid out horizontally, whatever orientation says. */
    public QMUICommonListItemView createItemView(Drawable imageDrawable, CharSequence titleText, String detailText,
                                                 int orientation, int accessoryType) {
        QMUICommonListItemView item = new QMUICommonListItemView(getContext());
        // The image becomes a left compound drawable of the title text, not the separate image
        // view that QMUI uses.
        item.textView.setCompoundDrawablesWithIntrinsicBounds(imageDrawable, null, null, null);
        item.setText(titleText);
        item.setDetailText(detailText);
        item.setAccessoryType(accessoryType);
        return item;
    }

    /** Rows gathered under an optional title, put into a list by addTo. */
    public static class Section {
        private final Context context;
        private final List<QMUICommonListItemView> items = new ArrayList<>();
        private CharSequence title;

        public Section(Context context) {
            this.context = context;
        }

        public Section setTitle(CharSequence title) {
            this.title = title;
            return this;
        }

        public Section addItemView(QMUICommonListItemView itemView, OnClickListener listener) {
            if (listener != null) {
                itemView.setOnClickListener(listener);
            }
            items.add(itemView);
            return this;
        }

        public void addTo(QMUIGroupListView groupListView) {
            int padding = QMUIDisplayHelper.dp2px(context, 16);
            TextView titleView = new TextView(context);
            titleView.setText(title);
            titleView.setPadding(padding, padding / 2, padding, title == null ? 0 : padding / 2);
            groupListView.addView(titleView);
            for (QMUICommonListItemView item : items) {
                LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                params.bottomMargin = 1;
                groupListView.addView(item, params);
            }
        }
    }
}
