/*
 * Finds the fragment's list and top bar in its inflated view, and unbind clears both.
 */
package com.dallelin.shepaiiot.ViewPresenter.Subscribe;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallelin.shepaiiot.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SubscribeFragment_ViewBinding implements Unbinder {
    private SubscribeFragment target;

    /**
     * source is the view inflated in onCreateView; a missing id fails the lookup at once.
     */
    public SubscribeFragment_ViewBinding(SubscribeFragment target, View source) {
        this.target = target;

        target.rvSubscribe = Utils.findRequiredViewAsType(source, R.id.rvSubscribe, "field 'rvSubscribe'", RecyclerView.class);
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
    }

    @Override
    public void unbind() {
        SubscribeFragment target = this.target;
        // A second unbind throws, since the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.rvSubscribe = null;
        target.topbar = null;
    }
}
