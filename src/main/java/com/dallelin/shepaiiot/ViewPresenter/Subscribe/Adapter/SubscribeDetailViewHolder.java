/*
 * Holds the three text views of a detail row, which ButterKnife.bind fills once per holder through
 * SubscribeDetailViewHolder_ViewBinding.
 */
package com.dallelin.shepaiiot.ViewPresenter.Subscribe.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallelin.shepaiiot.R;

public class SubscribeDetailViewHolder extends RecyclerView.ViewHolder {
    /**
     * Fields are package-private so that the binding class can assign them.
     */
    @BindView(R.id.txtPeriod)
    TextView txtPeriod;
    @BindView(R.id.txtTemperature)
    TextView txtTemperature;
    @BindView(R.id.txtTimeSection)
    TextView txtTimeSection;

    public SubscribeDetailViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
