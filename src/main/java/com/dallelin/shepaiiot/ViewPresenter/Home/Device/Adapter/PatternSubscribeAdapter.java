/*
 * Shows a list of SubscribeDetail entries, one row per subscription. Each row's four text fields
 * (start, end, cycle, temperature) are filled from the entry's getters. The adapter has no
 * selection and no click handling, and its row views come from PatternSubscribeViewHolder.
 */
package com.dallelin.shepaiiot.ViewPresenter.Home.Device.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallelin.shepaiiot.APIModel.Subscribe.SubscribeDetail;
import com.dallelin.shepaiiot.R;

import java.util.List;

/**
 * Description: 模式订阅列表的RecyclerView的适配器
 */
public class PatternSubscribeAdapter extends RecyclerView.Adapter<PatternSubscribeViewHolder> {
    /**
     * Kept as passed in; a null list yields zero rows.
     */
    private List<SubscribeDetail> dataList;                         // 模式订阅的数据

    public PatternSubscribeAdapter(List<SubscribeDetail> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();              // item的数量
    }

    @Override
    public void onBindViewHolder(PatternSubscribeViewHolder holder, int position) {
        // Each text field shows the entry's value directly, with no conversion or formatting here.
        SubscribeDetail subscribeDetail = dataList.get(position);   // 模式订阅数据
        holder.txtStart.setText(subscribeDetail.getStartTime());    // 开始时间
        holder.txtEnd.setText(subscribeDetail.getEndTime());        // 结束时间
        holder.txtPeriod.setText(subscribeDetail.getCycleDate());   // 周期
        holder.txtTmpr.setText(subscribeDetail.getTemperature());   // 温度设置
    }

    @Override
    public PatternSubscribeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated without attaching, so RecyclerView adds the row to the parent itself.
        View view = inflater.inflate(R.layout.pattern_subscribe_item, parent, false);
        return new PatternSubscribeViewHolder(view);
    }
}
