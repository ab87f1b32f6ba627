/*
 * Lists the editable schedule modes of a subscription, one row per SubscribeDetail, with start
 * time, end time, temperature and cycle date in GroupListItemView panels. Empty fields show the
 * select hint text. Each panel and the delete icon pass taps, with the row's position, to one of
 * five optional listeners. Each listener has its own setter and is skipped while null. The adapter
 * only reads the list, so callers that change it must notify the adapter themselves.
 */
package com.dallelin.shepaiiot.ViewPresenter.Subscribe.Adapter;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallelin.shepaiiot.APIModel.Subscribe.SubscribeDetail;
import com.dallelin.shepaiiot.R;

import java.util.List;

public class SubscribeModeAdapter extends RecyclerView.Adapter<SubscribeModeViewHolder> {
    /**
     * Shared with the caller, and the positions handed to listeners index into this list.
     */
    private List<SubscribeDetail> details;

    public SubscribeModeAdapter(List<SubscribeDetail> detailList) {
        this.details = detailList;
    }

    public interface OnDeleteItem {
        void onDeleteItem(int position);
    }

    public interface OnStartTimeClick {
        /**
         * Gets the row position and the string the start panel passes to its detail click
         * callback.
         */
        void onStarTimeClick(int pos, String startTime);
    }

    public interface OnTemperatureClick {
        /**
         * Unlike the other panels, this gets the stored temperature without the degree suffix,
         * read again from the list at tap time.
         */
        void onTemperatureClick(int pos, String temperature);
    }

    public interface OnEndTimeClick {
        void onEndTimeClick(int pos, String endTime);
    }

    public interface OnPeriodClick {
        void onPeroidClick(int pos, String period);
    }

    /**
     * All five listeners start null, so a tap on a panel with no listener does nothing.
     */
    private OnDeleteItem onDeleteItem = null;
    private OnStartTimeClick onStartTimeClick = null;
    private OnEndTimeClick onEndTimeClick = null;
    private OnTemperatureClick onTemperatureClick = null;
    private OnPeriodClick onPeriodClick = null;

    @Override
    public int getItemCount() {
        return details == null ? 0 : details.size();
    }

    @Override
    public void onBindViewHolder(SubscribeModeViewHolder holder, final int position) {
        SubscribeDetail detail = details.get(position);
        Resources resources = holder.itemView.getResources();
        // Rows are numbered only when there is more than one mode, so with three modes the second
        // row shows the service model text followed by 2.
        if (details.size() > 1) {
            holder.txtModeName.setText(String.format("%s%s",
                    resources.getString(R.string.subscribe_service_model), Integer.toString(position + 1)));
        }

        // Null or empty fields show the layout's select hint again, so a recycled row keeps no
        // other mode's value.
        if (!TextUtils.isEmpty(detail.getStartTime())) {
            holder.pnlStart.setDetail(detail.getStartTime());
        } else holder.pnlStart.setDetail(resources.getString(R.string.select_hint));
        if (!TextUtils.isEmpty(detail.getEndTime())) {
            holder.pnlEnd.setDetail(detail.getEndTime());
        } else holder.pnlEnd.setDetail(resources.getString(R.string.select_hint));
        if (!TextUtils.isEmpty(detail.getTemperature())) {
            // The degree string is appended for display only, so a stored 26 shows as 26 followed
            // by the celsius_degree resource.
            holder.pnlTemperature.setDetail(detail.getTemperature() +
                    resources.getString(R.string.celsius_degree));
        } else holder.pnlTemperature.setDetail(resources.getString(R.string.select_hint));
        if (!TextUtils.isEmpty(detail.getCycleDate())) {
            holder.pnlPeriod.setDetail(detail.getCycleDate());
        } else holder.pnlPeriod.setDetail(resources.getString(R.string.select_hint));

        // The position captured here is the one this row was bound with.
        holder.imgDelete.setOnClickListener((v) -> {
            if (onDeleteItem != null) {
                onDeleteItem.onDeleteItem(position);
            }
        });

        holder.pnlStart.setOnDetailClick((v) -> {
            if (onStartTimeClick != null) {
                onStartTimeClick.onStarTimeClick(position, v);
            }
        });

        holder.pnlEnd.setOnDetailClick((v) -> {
            if (onEndTimeClick != null) {
                onEndTimeClick.onEndTimeClick(position, v);
            }
        });

        // Reads details at tap time instead of the panel's text, so the callback gets neither the
        // degree suffix nor the hint.
        holder.pnlTemperature.setOnDetailClick((v) -> {
            if (onTemperatureClick != null) {
                onTemperatureClick.onTemperatureClick(position,
                        details.get(position).getTemperature());
            }
        });

        holder.pnlPeriod.setOnDetailClick((v) -> {
            if (onPeriodClick != null) {
                onPeriodClick.onPeroidClick(position, v);
            }
        });
    }

    @Override
    public SubscribeModeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.subscribe_mode_item,
                parent, false);
        return new SubscribeModeViewHolder(view);
    }

    public void setOnDeleteItem(OnDeleteItem onDeleteItem) {
        this.onDeleteItem = onDeleteItem;
    }

    public void setOnEndTimeClick(OnEndTimeClick onEndTimeClick) {
        this.onEndTimeClick = onEndTimeClick;
    }

    public void setOnPeriodClick(OnPeriodClick onPeriodClick) {
        this.onPeriodClick = onPeriodClick;
    }

    public void setOnStartTimeClick(OnStartTimeClick onStartTimeClick) {
        this.onStartTimeClick = onStartTimeClick;
    }

    public void setOnTemperatureClick(OnTemperatureClick onTemperatureClick) {
        this.onTemperatureClick = onTemperatureClick;
    }
}
