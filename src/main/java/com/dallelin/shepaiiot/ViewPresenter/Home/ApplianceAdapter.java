/*
 * Feeds a RecyclerView with appliance rows from a list of ApplianceInfo, and treats the final
 * position as an "add device" row. onCreateViewHolder picks a layout by view type: appliance rows
 * use ApplianceViewHolder, and the add row opens SelectNetworkActivity when tapped.
 * onBindViewHolder fills the temperature, name, network, power and mode views from each entry and
 * sends row and power taps to two optional listeners, which are set through setters. The last list
 * entry is never bound as an appliance because its slot becomes the add row, and an empty or null
 * list shows no rows at all.
 */
package com.dallelin.shepaiiot.ViewPresenter.Home;

import android.content.Intent;
import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dallelin.shepaiiot.APIModel.Appliance.ApplianceInfo;
import com.dallelin.shepaiiot.R;
import com.dallelin.shepaiiot.ViewPresenter.Home.Device.SelectNetworkActivity;

import java.util.List;

public class ApplianceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_ADD = 1;
    private List<ApplianceInfo> dataList;

    public interface OnItemClickListener {
        void onItemclick(String pinCode, String devName);
    }

    public interface PowerOnOffListener {
        void powerOnOff(String pinCode, int position, boolean isPowerOn);
    }

    ApplianceAdapter(List<ApplianceInfo> list) {
        dataList = list;
    }

    @Override
    public int getItemViewType(int position) {
        // With three entries, positions 0 and 1 are TYPE_ITEM and position 2 is TYPE_ADD.
        if (position < getItemCount() - 1)
            return TYPE_ITEM;
        else
            return TYPE_ADD;
    }

    @Override
    public int getItemCount() {
        // A null list is counted as zero rows, so no add row appears either.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The add row's holder needs no data, so only appliance holders are filled in.
        if (holder instanceof ApplianceViewHolder) {
            ApplianceViewHolder viewHolder = (ApplianceViewHolder) holder;
            ApplianceInfo data = dataList.get(position);

            Resources res = viewHolder.itemView.getContext().getResources();

            String temperature = data.getTemperature();

            // The default is written into the entry itself, so it stays in the list for later
            // binds; a non-numeric value still makes parseDouble throw.
            if (TextUtils.isEmpty(temperature))
                data.setTemperature("16");

            // Rounds to one decimal: "22.46" gives 224.6, which rounds to 225 and becomes 22.5.
            double temp_double = Math.round(Double.parseDouble(data.getTemperature()) * 10) / 10.0;
            int temp_int = (int) temp_double;
            // Splits the value, rounded to one decimal, for two text views. For "22.5", temp_int
            // is 22 and temp_fraction is 0.5.
            double temp_fraction = temp_double - temp_int;

            viewHolder.txtTemperature.setText(Integer.toString(temp_int));
            // For a fraction of 0.5, Double.toString gives "0.5" and substring(1) leaves ".5"; a
            // whole number shows ".0".
            String tmp = Double.toString(Math.round(temp_fraction * 10) / 10.0);
            tmp = tmp.substring(1);
            viewHolder.txtFraction.setText(tmp);

            viewHolder.txtDevName.setText(data.getName());

            if ("yes".equalsIgnoreCase(data.getNetworking()))
                viewHolder.imgNetwork.setImageResource(R.drawable.online);
            else
                viewHolder.imgNetwork.setImageResource(R.drawable.offline);

            // Only this exact on-state label shows power_on; any other value, including null,
            // shows power_off.
            if ("开机".equalsIgnoreCase(data.getOnOff()))
                viewHolder.imgPower.setImageResource(R.drawable.power_on);
            else
                viewHolder.imgPower.setImageResource(R.drawable.power_off);
            // Reports the pin code, the position captured at bind time and whether the device is
            // currently on, so the listener decides which way to switch it.
            viewHolder.imgPower.setOnClickListener(v -> {
                if (powerOnOffListener != null)
                    powerOnOffListener.powerOnOff(data.getPinCode(), position, "开机".equalsIgnoreCase(data.getOnOff()));
            });

            // Holders are recycled and the drying branch below hides these views, so they must be
            // shown again on every bind.
            viewHolder.txtFraction.setVisibility(View.VISIBLE);
            viewHolder.lblSign.setVisibility(View.VISIBLE);
            String pattern = data.getPattern();
            // Four mode labels map to their icons, and any other value, including null, falls
            // through to the drying branch.
            if ("舒适模式".equals(pattern))
                viewHolder.imgPattern.setImageDrawable(res.getDrawable(R.drawable.comfort_item));
            else if ("防冻模式".equals(pattern))
                viewHolder.imgPattern.setImageDrawable(res.getDrawable(R.drawable.antifreeze_item));
            else if ("节能模式".equals(pattern))
                viewHolder.imgPattern.setImageDrawable(res.getDrawable(R.drawable.energysaving_item));
            else if ("预约模式".equals(pattern))
                viewHolder.imgPattern.setImageDrawable(res.getDrawable(R.drawable.subscribe_item));
            else {// 烘干模式
                viewHolder.imgPattern.setImageDrawable(res.getDrawable(R.drawable.drying_item));
                // In that mode the temperature slot shows a fixed "2H", and the fraction and sign
                // are hidden.
                viewHolder.txtTemperature.setText("2H");
                viewHolder.txtFraction.setVisibility(View.GONE);
                viewHolder.lblSign.setVisibility(View.GONE);
            }

            viewHolder.itemView.setOnClickListener(v -> {
                if (onItemClickListener != null)
                    onItemClickListener.onItemclick(data.getPinCode(), data.getName());
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        // Any view type other than TYPE_ITEM gets the add layout.
        if (viewType == TYPE_ITEM) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.appliance_item, parent, false);
            return new ApplianceViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.appliance_item_add, parent, false);
            // RecyclerView.ViewHolder is abstract, so a plain holder for the add row needs an
            // anonymous subclass.
            RecyclerView.ViewHolder addViewHolder = new RecyclerView.ViewHolder(v) {
                @Override
                public String toString() {
                    return super.toString();
                }
            };
            // Starts the network-selection screen from the parent's context.
            addViewHolder.itemView.setOnClickListener(v_ -> {
                Intent intent = new Intent(parent.getContext(), SelectNetworkActivity.class);
                parent.getContext().startActivity(intent);
            });
            return addViewHolder;

        }
    }

    /**
     * Both listeners stay null until their setters run, and taps are ignored while they are null.
     */
    private OnItemClickListener onItemClickListener = null;
    private PowerOnOffListener powerOnOffListener = null;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setPowerOnOffListener(PowerOnOffListener listener) {
        this.powerOnOffListener = listener;
    }

}
