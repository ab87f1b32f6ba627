// Stand-in for nightonke's BlurLockView: title, one dot per digit, digit keys, a left key and a right (delete) key.
// Nothing is blurred, and the keys are always digits (Password.NUMBER), so the type is not kept.
package com.nightonke.blurlockview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BlurLockView extends LinearLayout {
    private final TextView titleView;
    private final TextView dotsView;
    private final Button leftButton;
    private final Button rightButton;
    private final StringBuilder input = new StringBuilder();
    private int passwordLength = 4;
    private String correctPassword;
    private OnPasswordInputListener onPasswordInputListener;

    public BlurLockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        titleView = new TextView(context);
        addView(titleView);
        dotsView = new TextView(context);
        addView(dotsView);
        leftButton = new Button(context);
        rightButton = new Button(context);
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", ""};
        LinearLayout row = null;
        for (int i = 0; i < keys.length; i++) {
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                addView(row);
            }
            Button key = i == 9 ? leftButton : i == 11 ? rightButton : new Button(context);
            key.setText(keys[i]);
            String digit = i == 11 ? null : keys[i];
            // The left key gets no click listener here, so a tap on it does nothing; the library's
            // view lets the app set a listener for that key.
            if (i != 9) key.setOnClickListener(v -> onKey(digit));
            row.addView(key);
        }
        showDots();
    }

    public void setBlurredView(View blurredView) {
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    public void setLeftButton(String string) {
        leftButton.setText(string);
    }

    public void setRightButton(String string) {
        rightButton.setText(string);
    }

    public void setType(Password type, boolean hasAnimation) {
    }

    public void setPasswordLength(int passwordLength) {
        this.passwordLength = passwordLength;
        input.setLength(0);
        showDots();
    }

    public void setCorrectPassword(String correctPassword) {
        this.correctPassword = correctPassword;
    }

    public void setOnPasswordInputListener(OnPasswordInputListener onPasswordInputListener) {
        this.onPasswordInputListener = onPasswordInputListener;
    }

    // A digit is appended; null deletes the last one. At the set length the input is checked and cleared.
    private void onKey(String digit) {
        if (digit != null) input.append(digit);
        else if (input.length() > 0) input.setLength(input.length() - 1);
        String in = input.toString();
        if (in.length() == passwordLength) input.setLength(0);
        showDots();
        if (onPasswordInputListener == null) return;
        onPasswordInputListener.input(in);
        if (in.length() != passwordLength) return;
        if (in.equals(correctPassword)) onPasswordInputListener.correct(in);
        else onPasswordInputListener.incorrect(in);
    }

    private void showDots() {
        StringBuilder dots = new StringBuilder();
        for (int i = 0; i < passwordLength; i++) dots.append(i < input.length() ? '●' : '○');
        dotsView.setText(dots);
    }

    public interface OnPasswordInputListener {
        void correct(String inputPassword);

        void incorrect(String inputPassword);

        void input(String inputPassword);
    }
}
