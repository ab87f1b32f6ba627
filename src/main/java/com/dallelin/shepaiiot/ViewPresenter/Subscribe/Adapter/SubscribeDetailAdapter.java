/*
 * Binds each SubscribeDetail of one group to a read-only row showing its time range, cycle date
 * and temperature, with no click handling.
 */
package com.dallelin.shepaiiot.ViewPresenter.Subscribe.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallelin.shepaiiot.APIModel.Subscribe.SubscribeDetail;
import com.dallelin.shepaiiot.R;

import java.util.List;

public class SubscribeDetailAdapter extends RecyclerView.Adapter<SubscribeDetailViewHolder> {
    private List<SubscribeDetail> detailList;

    public SubscribeDetailAdapter(List<SubscribeDetail> detailList) {
        this.detailList = detailList;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows.
        return detailList == null ? 0 : detailList.size();
    }

    @Override
    public void onBindViewHolder(SubscribeDetailViewHolder holder, int position) {
        SubscribeDetail detail = detailList.get(position);
        // Start and end are joined with a spaced dash, so 08:00 and 09:30 show as "08:00 - 09:30".
        holder.txtTimeSection.setText(String.format("%s - %s", detail.getStartTime(), detail.getEndTime()));
        holder.txtPeriod.setText(detail.getCycleDate());
        // Temperature is shown as raw text, without the degree suffix that SubscribeModeAdapter
        // adds.
        holder.txtTemperature.setText(detail.getTemperature());
    }

    @Override
    public SubscribeDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.subscribe_detail_item, parent, false);
        return new SubscribeDetailViewHolder(view);
    }
}
