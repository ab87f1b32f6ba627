/*
 * Holds the views of one mode row: its title, delete icon and the four detail panels for start,
 * end, temperature and period. ButterKnife.bind fills them through
 * SubscribeModeViewHolder_ViewBinding when the holder is created.
 */
package com.dallelin.shepaiiot.ViewPresenter.Subscribe.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallelin.shepaiiot.CustomView.GroupListItemView;
import com.dallelin.shepaiiot.R;

public class SubscribeModeViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.txtModeName)
    TextView txtModeName;
    @BindView(R.id.imgDelete)
    ImageView imgDelete;
    /**
     * The panels are GroupListItemView, whose detail text and click callback SubscribeModeAdapter
     * sets on each bind.
     */
    @BindView(R.id.pnlStart)
    GroupListItemView pnlStart;
    @BindView(R.id.pnlEnd)
    GroupListItemView pnlEnd;
    @BindView(R.id.pnlTemperature)
    GroupListItemView pnlTemperature;
    @BindView(R.id.pnlPeriod)
    GroupListItemView pnlPeriod;

    public SubscribeModeViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
