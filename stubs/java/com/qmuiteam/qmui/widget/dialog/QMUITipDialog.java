// Stand-in for QMUI 1.x's QMUITipDialog.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

/** A small dark box with an icon (a spinner while loading) above a line of text. */
public class QMUITipDialog extends Dialog {

    public QMUITipDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public static class Builder {
        public static final int ICON_TYPE_LOADING = 1;
        public static final int ICON_TYPE_SUCCESS = 2;
        public static final int ICON_TYPE_FAIL = 3;
        public static final int ICON_TYPE_INFO = 4;

        private final Context context;
        private int iconType;
        private CharSequence tipWord;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setIconType(int iconType) {
            this.iconType = iconType;
            return this;
        }

        public Builder setTipWord(CharSequence tipWord) {
            this.tipWord = tipWord;
            return this;
        }

        public QMUITipDialog create() {
            QMUITipDialog dialog = new QMUITipDialog(context);
            int padding = QMUIDisplayHelper.dp2px(context, 20);
            LinearLayout layout = new LinearLayout(context);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setGravity(Gravity.CENTER_HORIZONTAL);
            layout.setPadding(padding, padding, padding, padding);
            GradientDrawable box = new GradientDrawable();
            box.setColor(0xCC000000);
            box.setCornerRadius(padding / 2f);
            layout.setBackground(box);
            if (iconType == ICON_TYPE_LOADING) {
                layout.addView(new ProgressBar(context));
            } else if (iconType >= ICON_TYPE_SUCCESS && iconType <= ICON_TYPE_INFO) {
                ImageView icon = new ImageView(context);
                // Android's built-in drawables stand in for QMUI's own success, fail and info
                // icons, so these look different from the library's.
                icon.setImageResource(iconType == ICON_TYPE_SUCCESS ? android.R.drawable.checkbox_on_background
                        : iconType == ICON_TYPE_FAIL ? android.R.drawable.ic_delete : android.R.drawable.ic_dialog_info);
                layout.addView(icon);
            }
            TextView word = new TextView(context);
            word.setText(tipWord);
            word.setTextColor(Color.WHITE);
            word.setPadding(0, padding / 2, 0, 0);
            layout.addView(word);
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
