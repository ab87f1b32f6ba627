// Stand-in for QMUI 1.x's QMUIAlphaImageButton.
package com.qmuiteam.qmui.alpha;

import android.content.Context;
import android.widget.ImageButton;

public class QMUIAlphaImageButton extends ImageButton {

    public QMUIAlphaImageButton(Context context) {
        super(context);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        // Pressed alpha is fixed at 0.5, and, unlike QMUI, a disabled button is not dimmed.
        setAlpha(pressed ? 0.5f : 1f);
    }
}
