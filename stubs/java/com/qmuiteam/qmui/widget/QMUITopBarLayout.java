// Stand-in for QMUI 1.x's QMUITopBarLayout.
package com.qmuiteam.qmui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/** A bar under the status bar with a centred title, buttons at both ends and a divider below. */
public class QMUITopBarLayout extends LinearLayout {
    private final int barHeight;
    private final LinearLayout leftBox;
    private final LinearLayout rightBox;
    private final TextView title;
    private final View divider;

    public QMUITopBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setFitsSystemWindows(true);
        if (getBackground() == null) {
            setBackground(new ColorDrawable(Color.WHITE));
        }
        // The bar is a fixed 56dp here, whereas QMUI takes the top bar height from its theme
        // attribute.
        barHeight = QMUIDisplayHelper.dp2px(context, 56);
        RelativeLayout bar = new RelativeLayout(context);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight));
        leftBox = new LinearLayout(context);
        bar.addView(leftBox, boxParams(RelativeLayout.ALIGN_PARENT_LEFT));
        rightBox = new LinearLayout(context);
        bar.addView(rightBox, boxParams(RelativeLayout.ALIGN_PARENT_RIGHT));
        title = new TextView(context);
        title.setTextColor(Color.BLACK);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        title.setGravity(Gravity.CENTER);
        bar.addView(title, boxParams(RelativeLayout.CENTER_IN_PARENT));
        divider = new View(context);
        divider.setBackgroundColor(getResources().getColor(R.color.qmui_config_color_separator, null));
        addView(divider, new LayoutParams(LayoutParams.MATCH_PARENT, 1));
    }

    public TextView setTitle(int resId) {
        return setTitle(getContext().getString(resId));
    }

    public TextView setTitle(String text) {
        title.setText(text);
        return title;
    }

    public QMUIAlphaImageButton addLeftBackImageButton() {
        // The back button gets NO_ID here, whereas QMUI gives it its own resource id, so a lookup
        // by that id finds nothing in this stub.
        return addLeftImageButton(R.drawable.qmui_icon_topbar_back, NO_ID);
    }

    public QMUIAlphaImageButton addLeftImageButton(int drawableResId, int viewId) {
        QMUIAlphaImageButton button = newImageButton(drawableResId, viewId);
        leftBox.addView(button, new LayoutParams(barHeight, barHeight));
        return button;
    }

    public QMUIAlphaImageButton addRightImageButton(int drawableResId, int viewId) {
        QMUIAlphaImageButton button = newImageButton(drawableResId, viewId);
        rightBox.addView(button, 0, new LayoutParams(barHeight, barHeight));
        return button;
    }

    public Button addRightTextButton(int stringResId, int viewId) {
        Button button = new Button(getContext(), null, android.R.attr.borderlessButtonStyle);
        button.setId(viewId);
        button.setText(stringResId);
        rightBox.addView(button, 0, new LayoutParams(LayoutParams.WRAP_CONTENT, barHeight));
        return button;
    }

    public void setBackgroundDividerEnabled(boolean enabled) {
        divider.setVisibility(enabled ? VISIBLE : GONE);
    }

    public void setBackgroundAlpha(int alpha) {
        getBackground().mutate().setAlpha(alpha);
    }

    private RelativeLayout.LayoutParams boxParams(int rule) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.addRule(rule);
        return params;
    }

    private QMUIAlphaImageButton newImageButton(int drawableResId, int viewId) {
        QMUIAlphaImageButton button = new QMUIAlphaImageButton(getContext());
        button.setId(viewId);
        button.setImageResource(drawableResId);
        button.setBackgroundColor(Color.TRANSPARENT);
        return button;
    }
}
