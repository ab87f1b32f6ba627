/*
 * Holds the views of one appliance row: ButterKnife fills the annotated fields from the row view,
 * and ApplianceAdapter reads these package-private fields when it binds a row.
 */
package com.dallelin.shepaiiot.ViewPresenter.Home;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallelin.shepaiiot.R;

public class ApplianceViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.txtTemperature)
    TextView txtTemperature;
    @BindView(R.id.txtFraction)
    TextView txtFraction;
    @BindView(R.id.imgNetwork)
    ImageView imgNetwork;
    @BindView(R.id.txtDevName)
    TextView txtDevName;
    @BindView(R.id.imgPower)
    ImageView imgPower;
    @BindView(R.id.imgPattern)
    ImageView imgPattern;
    @BindView(R.id.lblSign)
    TextView lblSign;

    ApplianceViewHolder(View view) {
        super(view);
        // Binding in the constructor ensures that every field is set before the adapter first uses
        // the holder.
        ButterKnife.bind(this, view);
    }
}
