/*
 * Looks up the pager and the tab bar by id and stores them in the activity's fields, searching the
 * window's decor view when no source view is passed. A lookup throws if a view is missing or of
 * another type. Unbind nulls both fields, and calling it twice throws.
 */
package com.dallelin.shepaiiot.ViewPresenter.Main;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallelin.shepaiiot.R;
import com.qmuiteam.qmui.widget.QMUITabSegment;
import com.qmuiteam.qmui.widget.QMUIViewPager;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", QMUIViewPager.class);
        target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", QMUITabSegment.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pager = null;
        target.tabs = null;
    }
}
