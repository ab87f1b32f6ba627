/*
 * Wraps one underline strip. The constructor binds the view with id underLine into line, whose
 * background PatternUnderlineAdapter sets to a colour or to transparent.
 */
package com.dallelin.shepaiiot.ViewPresenter.Home.Device.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallelin.shepaiiot.R;

/**
 * Description: 模式下划线的ViewHolder
 */
public class PatternUnderlineViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.underLine)
    View line;

    public PatternUnderlineViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
