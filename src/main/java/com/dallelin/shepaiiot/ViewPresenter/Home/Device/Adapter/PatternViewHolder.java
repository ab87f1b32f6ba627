/*
 * Holds the icon and name views of one pattern row, bound by id in the constructor. PatternAdapter
 * sets their image and text colour to show whether the row is selected.
 */
package com.dallelin.shepaiiot.ViewPresenter.Home.Device.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallelin.shepaiiot.R;

/**
 * Description: 模式的ViewHolder
 */
public class PatternViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.iconPattern)
    ImageView icon;
    @BindView(R.id.txtPattern)
    TextView text;

    public PatternViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
