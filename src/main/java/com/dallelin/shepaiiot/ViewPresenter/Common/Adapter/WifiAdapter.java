/*
 * Shows a list of WifiBean entries in a RecyclerView. onCreateViewHolder inflates one wifi_item
 * row per holder, and onBindViewHolder fills that row with the name, the state text, a name colour
 * that depends on the state, and a signal icon picked from the level. The constructor keeps the
 * caller's list itself, so changes the caller makes to it show up at the next bind. A click on a
 * row reports the wifi name to the listener set through setOnItemClickListener, if one is set.
 */
package com.dallelin.shepaiiot.ViewPresenter.Common.Adapter;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallelin.shepaiiot.Model.WifiBean;
import com.dallelin.shepaiiot.R;

import java.util.List;

public class WifiAdapter extends RecyclerView.Adapter<WifiViewHolder> {

    private List<WifiBean> list;
    private OnItemClickListener onItemClickListener = null;

    public WifiAdapter(List<WifiBean> list) {
        this.list = list;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any data exists and no
        // bind is requested.
        return list == null ? 0 : list.size();
    }

    @Override
    public void onBindViewHolder(WifiViewHolder holder, int position) {
        final WifiBean bean = list.get(position);
        holder.txtSSID.setText(bean.getWifiName());
        Resources resources = holder.itemView.getContext().getResources();

        holder.txtWifiState.setText(bean.getState());
        // Any non-empty state text colours the name in the primary colour, and an empty state
        // leaves it black. A null state would throw at length().
        holder.txtSSID.setTextColor(resources.getColor(bean.getState().length() > 0 ? R.color.colorPrimary : R.color.qmui_config_color_black));
        // signal strength in dBm
        int level = bean.getLevel();
        // The level is split into three bands. For example, -50 gets the full icon, -60 the middle
        // one and -80 the low one, while exactly -55 and exactly -70 fall into the higher band.
        if (level >= -55) {
            holder.imgDBM.setImageDrawable(resources.getDrawable(R.drawable.wifi));
        } else if (level >= -70) {
            holder.imgDBM.setImageDrawable(resources.getDrawable(R.drawable.wifi_middle));
        } else {
            holder.imgDBM.setImageDrawable(resources.getDrawable(R.drawable.wifi_low));
        }

        // The listener field is read when the click happens, not at bind time, so a listener set
        // after binding still works. bean is the entry that was bound to this row.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(bean.getWifiName());
            }
        });
    }

    @Override
    public WifiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.wifi_item, parent, false);
        return new WifiViewHolder(view);
    }


    /**
     * Replaces any earlier listener. Passing null turns the click reports off.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Receives only the clicked row's name, not the whole bean.
     */
    public interface OnItemClickListener {
        void onItemClick(String wifiName);
    }
}
