/*
 * Holds a subscription row's group name text, nested detail list and split view, which
 * ButterKnife.bind fills through SubscribeViewHolder_ViewBinding.
 */
package com.dallelin.shepaiiot.ViewPresenter.Subscribe.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallelin.shepaiiot.R;

public class SubscribeViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.txtDevName)
    TextView txtDevName;
    @BindView(R.id.rvDetail)
    RecyclerView rvDetail;
    /**
     * Typed as a plain View, since only its minimum height is set.
     */
    @BindView(R.id.split)
    View split;

    public SubscribeViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }
}
