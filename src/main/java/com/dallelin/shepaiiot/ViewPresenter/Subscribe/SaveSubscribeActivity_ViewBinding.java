/*
 * Binds the activity's four view fields and the add-mode button's click to SaveSubscribeActivity,
 * and unbind clears them again.
 */
package com.dallelin.shepaiiot.ViewPresenter.Subscribe;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dallelin.shepaiiot.CustomView.GroupListItemView;
import com.dallelin.shepaiiot.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class SaveSubscribeActivity_ViewBinding implements Unbinder {
    private SaveSubscribeActivity target;

    private View btnAddModel;

    /**
     * Uses the window's decor view as the root, so lookups search the whole activity layout.
     */
    public SaveSubscribeActivity_ViewBinding(SaveSubscribeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public SaveSubscribeActivity_ViewBinding(final SaveSubscribeActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails at once if the id is absent, rather than leaving a null
        // field.
        target.pnlName = Utils.findRequiredViewAsType(source, R.id.pnlName, "field 'pnlName'", GroupListItemView.class);
        target.btnFinish = Utils.findRequiredViewAsType(source, R.id.btnFinish, "field 'btnFinish'", Button.class);
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.rvMode = Utils.findRequiredViewAsType(source, R.id.rvMode, "field 'rvMode'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.btnAddModel, "method 'onClickAddModel'");
        btnAddModel = view;
        // The debouncing listener filters rapid repeated clicks before forwarding to
        // onClickAddModel.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClickAddModel();
            }
        });
    }

    @Override
    public void unbind() {
        SaveSubscribeActivity target = this.target;
        // A second unbind throws, because the first one nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.pnlName = null;
        target.btnFinish = null;
        target.topbar = null;
        target.rvMode = null;

        // Removing the listener drops the button's reference to the activity.
        btnAddModel.setOnClickListener(null);
        btnAddModel = null;
    }
}
