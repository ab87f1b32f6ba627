/*
 * Holds the four TextViews of one subscription row, found by id when ButterKnife.bind runs in the
 * constructor. PatternSubscribeAdapter writes start, end, cycle and temperature text into them.
 */
package com.dallelin.shepaiiot.ViewPresenter.Home.Device.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallelin.shepaiiot.R;

/**
 * Description: 模式订阅的ViewHolder
 */
public class PatternSubscribeViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.txtStartTime)
    TextView txtStart;
    @BindView(R.id.txtEndTime)
    TextView txtEnd;
    @BindView(R.id.txtPeriod)
    TextView txtPeriod;
    @BindView(R.id.txtTemperatureScb)
    TextView txtTmpr;

    public PatternSubscribeViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
