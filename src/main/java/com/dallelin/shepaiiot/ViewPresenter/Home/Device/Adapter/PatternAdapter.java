/*
 * Shows a list of AppliancePatternInfo entries as rows with an icon and a name, and highlights one
 * row. The row at selectedIndex gets the pattern's own selected colour and icon. Every other row
 * gets its normal icon and one shared disabled text colour. Tapping a different row is only
 * reported through OnItemClickListener. The highlight moves only when the caller passes the new
 * index to setSelectedIndex, which rebinds every row.
 */
package com.dallelin.shepaiiot.ViewPresenter.Home.Device.Adapter;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallelin.shepaiiot.Model.AppliancePatternInfo;
import com.dallelin.shepaiiot.R;

import java.util.List;

/**
 * Description: 模式的RecyclerView的适配器
 */
public class PatternAdapter extends RecyclerView.Adapter<PatternViewHolder> {
    /**
     * Kept as passed to the constructor; a null list shows no rows because getItemCount returns 0.
     */
    private List<AppliancePatternInfo> dataList;                            // 模式列表
    /**
     * Description: 模式的item的点击监听器
     */
    private OnItemClickListener onItemClickListener = null;               // item监听器
    /**
     * Starts at 0 by Java default, so the first row shows as selected until setSelectedIndex is
     * called.
     */
    private int selectedIndex;                                              // 选择的模式

    public PatternAdapter(List<AppliancePatternInfo> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();                      // 列表长度
    }

    @Override
    public void onBindViewHolder(final PatternViewHolder holder, int position) {
        // 模式
        AppliancePatternInfo pattern = dataList.get(position);
        // 数据
        holder.text.setText(pattern.getName());
        // Colours are resolved through the row's own context, because the pattern getters return
        // resource ids rather than colour values.
        Resources res = holder.itemView.getContext().getResources();
        // 如果是已选择的模式
        if (selectedIndex == position) {
            int selectedColor = res.getColor(pattern.getSelectedColor());
            holder.text.setTextColor(selectedColor);
            holder.icon.setImageResource(pattern.getSelectedIcon());
        } else {
            // 正常模式
            holder.icon.setImageResource(pattern.getNormalIcon());
            holder.text.setTextColor(res.getColor(R.color.pattern_disable));
        }
        // 绑定事件
        holder.itemView.setOnClickListener(view -> {
           // The position is read when the tap happens rather than captured at bind time, because
           // a recycled holder can be rebound to another row after this listener was set.
           int index = holder.getAdapterPosition();
           // Tapping the row that is already selected does nothing. The selection is not changed
           // here, so the listener's owner must call setSelectedIndex. A listener must be set
           // before any other row is tapped.
           if(index != selectedIndex) {
               onItemClickListener.onItemClick(holder.itemView, index);
           }
        });
    }

    @Override
    public PatternViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The parent is passed so the layout's own layout params apply, and attachToRoot is false
        // because RecyclerView adds the row itself.
        View view = inflater.inflate(R.layout.pattern_item, parent, false);
        return new PatternViewHolder(view);
    }

    /**
     * Description:  绑定item的事件监听器 \n
     * @param listener 监听器
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    /**
     * Description: 选择某项 \n
     * @param index 项在列表的索引
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
        // Rebinds every row so both the old and the new row repaint. For example, moving from 0 to
        // 2 gives row 0 the disabled colour and row 2 the selected colour of pattern 2.
        notifyDataSetChanged();
    }

    /**
     * Description: item的点击事件的监听器 \n
     */
    public interface OnItemClickListener {
        /**
         * Description: 项点击事件 \n
         * @param view 相应的item的view
         * @param position item在列表的位置
         */
        void onItemClick(View view, int position);
    }
}
