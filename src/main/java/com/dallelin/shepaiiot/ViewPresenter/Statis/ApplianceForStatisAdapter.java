/*
 * Feeds a list widget from a list of ApplianceInfo, one text row per appliance showing its name.
 * The list is kept as given, not copied, and each row's position doubles as its item id.
 */
package com.dallelin.shepaiiot.ViewPresenter.Statis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dallelin.shepaiiot.APIModel.Appliance.ApplianceInfo;
import com.dallelin.shepaiiot.R;

import java.util.List;

/**
 * 统计页设备选择列表，每行显示设备名称
 */
public class ApplianceForStatisAdapter extends BaseAdapter {
    private Context context;
    private List<ApplianceInfo> list;

    public ApplianceForStatisAdapter(Context context, List<ApplianceInfo> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses the recycled row when one is passed, else inflates simple_list_item; the cast
        // needs that layout's root to be a TextView.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.simple_list_item, parent, false));
        view.setText(list.get(position).getName());
        return view;
    }
}
