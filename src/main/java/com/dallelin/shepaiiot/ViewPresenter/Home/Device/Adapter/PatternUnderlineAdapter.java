/*
 * Draws a row of underline strips, one for each entry in a list of colour resource ids. Only the
 * strip at selectedIndex is painted in its own colour, and every other strip is transparent.
 * Moving the highlight therefore needs only setSelectedIndex, which rebinds all strips.
 */
package com.dallelin.shepaiiot.ViewPresenter.Home.Device.Adapter;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallelin.shepaiiot.R;

import java.util.List;

/**
 * Description: 模式下划线的RecyclerView的适配器
 */
public class PatternUnderlineAdapter extends RecyclerView.Adapter<PatternUnderlineViewHolder> {
    /**
     * Each entry is a colour resource id, resolved with getColor only for the selected strip.
     */
    private List<Integer> dataList;         // 数据
    /**
     * Defaults to 0, so the first strip shows its colour until an index is set.
     */
    private int selectedIndex;              // 被选择的select模式

    public PatternUnderlineAdapter(List<Integer> dataList) {
        this.dataList = dataList;
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();          // 列表项的数量
    }

    @Override
    public void onBindViewHolder(PatternUnderlineViewHolder holder, int position) {
        Resources res = holder.itemView.getContext().getResources();
        // 对应模式的颜色
        int color;
        if(selectedIndex == position) {
            color = res.getColor(dataList.get(position));
        } else {
            color = res.getColor(R.color.qmui_config_color_transparent);
        }
        holder.line.setBackgroundColor(color);
    }

    @Override
    public PatternUnderlineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.pattern_underline_item, parent, false);
        return new PatternUnderlineViewHolder(view);
    }

    /**
     * Description: 设置选中的select的模式 \n
     * @param index select型模式的位置
     */
    public void setSelectedIndex(int index) {
        selectedIndex = index;
        // Rebinds all strips, so the old strip turns transparent and the new one shows its colour.
        notifyDataSetChanged();
    }
}
