// Stand-in for Android-PickerView's BasePickerView: a dialog with cancel, title, confirm and the wheels.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;

public abstract class BasePickerView {
    protected final PickerOptions mPickerOptions;

    protected BasePickerView(PickerOptions options) {
        mPickerOptions = options;
    }

    protected abstract View createWheels(Context context);

    protected abstract void returnData();

    /**
     * This stub always shows its own new Dialog; Android-PickerView by default adds the picker to
     * the activity's decor view and uses a dialog only when set up as one.
     */
    public void show() {
        Context context = mPickerOptions.context;
        Dialog dialog = new Dialog(context);
        LinearLayout bar = new LinearLayout(context);
        bar.setBackgroundColor(mPickerOptions.bgColorTitle);
        bar.addView(button(context, "取消", mPickerOptions.textColorCancel, v -> dialog.dismiss()));
        TextView title = button(context, mPickerOptions.textContentTitle, mPickerOptions.textColorTitle, null);
        title.setGravity(Gravity.CENTER);
        bar.addView(title, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(button(context, "确定", mPickerOptions.textColorConfirm, v -> {
            returnData();
            dialog.dismiss();
        }));
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(bar);
        root.addView(createWheels(context));
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.show();
    }

    private static TextView button(Context context, String text, int color, View.OnClickListener listener) {
        TextView view = new TextView(context);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        view.setPadding(pad, pad, pad, pad);
        view.setText(text);
        view.setTextColor(color);
        if (listener != null) view.setOnClickListener(listener);
        return view;
    }
}
