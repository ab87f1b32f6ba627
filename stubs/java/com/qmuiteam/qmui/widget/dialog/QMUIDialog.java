// Stand-in for QMUI 1.x's QMUIDialog.
package com.qmuiteam.qmui.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.ArrayList;
import java.util.List;

public class QMUIDialog extends Dialog {

    public QMUIDialog(Context context, int styleRes) {
        super(context, styleRes);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** Builds a dialog with a title, a message and a row of action buttons. */
    public static class MessageDialogBuilder {
        private final Context context;
        private final List<QMUIDialogAction> actions = new ArrayList<>();
        private String title;
        private CharSequence message;

        public MessageDialogBuilder(Context context) {
            this.context = context;
        }

        public MessageDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public MessageDialogBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public MessageDialogBuilder addAction(CharSequence text, QMUIDialogAction.ActionListener listener) {
            actions.add(new QMUIDialogAction(text, listener));
            return this;
        }

        /**
         * Only a plain title, message and button row are drawn; QMUI's own dialog layout and
         * styling are not reproduced.
         */
        public QMUIDialog create(int styleRes) {
            final QMUIDialog dialog = new QMUIDialog(context, styleRes);
            Context themed = dialog.getContext();
            int padding = QMUIDisplayHelper.dp2px(themed, 20);
            LinearLayout layout = new LinearLayout(themed);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(padding, padding, padding, padding / 2);
            TextView titleView = new TextView(themed);
            titleView.setText(title);
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            layout.addView(titleView);
            TextView messageView = new TextView(themed);
            messageView.setText(message);
            messageView.setPadding(0, padding / 2, 0, padding / 2);
            layout.addView(messageView);
            LinearLayout buttons = new LinearLayout(themed);
            buttons.setGravity(Gravity.END);
            for (int i = 0; i < actions.size(); i++) {
                final QMUIDialogAction action = actions.get(i);
                final int index = i;
                Button button = new Button(themed, null, android.R.attr.borderlessButtonStyle);
                button.setText(action.text);
                button.setOnClickListener(v -> action.listener.onClick(dialog, index));
                buttons.addView(button);
            }
            layout.addView(buttons);
            dialog.setContentView(layout);
            return dialog;
        }
    }
}
