// Stand-in for QMUI 1.x's QMUIDialogAction.
package com.qmuiteam.qmui.widget.dialog;

/** A dialog button: its text and what a click on it does. */
public class QMUIDialogAction {
    final CharSequence text;
    final ActionListener listener;

    QMUIDialogAction(CharSequence text, ActionListener listener) {
        this.text = text;
        this.listener = listener;
    }

    public interface ActionListener {
        void onClick(QMUIDialog dialog, int index);
    }
}
