/*
 * Shows one row per subscription group, each with the group name and a nested list of that group's
 * entries built by SubscribeDetailAdapter. Every bind creates a fresh inner adapter and layout
 * manager, measures the inner list, and sets the split view's minimum height to match, with a 90
 * dp floor. Row taps, including taps that land on the inner list, go to the single registered
 * OnItemClickListener with the group's pin code and name.
 */
package com.dallelin.shepaiiot.ViewPresenter.Subscribe.Adapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.dallelin.shepaiiot.APIModel.Subscribe.SubscribeInfo;
import com.dallelin.shepaiiot.R;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

import java.util.List;

public class SubscribeAdapter extends RecyclerView.Adapter<SubscribeViewHolder> {
    private List<SubscribeInfo> dataList;

    public SubscribeAdapter(List<SubscribeInfo> dataList) {
        this.dataList = dataList;
    }

    public interface OnItemClickListener {
        /**
         * Receives the tapped group's pin code and name, read from the SubscribeInfo bound to that
         * row.
         */
        void onItemclick(String pinCode, String groupName);
    }

    /**
     * Stays null until setOnItemClickListener is called, and taps before then are dropped.
     */
    private OnItemClickListener onItemClickListener = null;

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of failing.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(SubscribeViewHolder holder, int position) {
        final SubscribeInfo info = dataList.get(position);
        holder.txtDevName.setText(info.getGroupName());
        SubscribeDetailAdapter adapter = new SubscribeDetailAdapter(info.getList());
        holder.rvDetail.setLayoutManager(new LinearLayoutManager(holder.itemView.getContext()));
        holder.rvDetail.setAdapter(adapter);
        // 分隔线高度随详情列表拉伸
        holder.rvDetail.measure(0, 0);
        int measuredHeight = holder.rvDetail.getMeasuredHeight();
        // The split only stretches when the list is taller than this threshold. Shorter lists
        // put the split back to its layout height, which a recycled row may have stretched.
        if (measuredHeight > QMUIDisplayHelper.dp2px(holder.itemView.getContext(), 90)) {
            holder.split.setMinimumHeight(measuredHeight);
        } else holder.split.setMinimumHeight(QMUIDisplayHelper.dp2px(holder.itemView.getContext(), 90));

        holder.itemView.setOnClickListener((v) -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemclick(info.getPinCode(), info.getGroupName());
            }
        });
        // Touches on the inner list are handed to the row's own onTouchEvent, so a tap there fires
        // the row click set above, and the returned flag says whether the row consumed it.
        holder.rvDetail.setOnTouchListener((View v, MotionEvent event) -> holder.itemView.onTouchEvent(event));
    }

    @Override
    public SubscribeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.subscribe_item, parent, false);
        return new SubscribeViewHolder(view);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
