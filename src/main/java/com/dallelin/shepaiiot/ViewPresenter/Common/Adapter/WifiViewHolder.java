/*
 * Holds the three views of one wifi row: the name, the signal icon and the state text. They are
 * found by id once, when the holder is created, so each bind reuses them without searching the row
 * again.
 */
package com.dallelin.shepaiiot.ViewPresenter.Common.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dallelin.shepaiiot.R;

public class WifiViewHolder extends RecyclerView.ViewHolder {
  @BindView(R.id.txtSSID)
  TextView txtSSID;
  @BindView(R.id.imgDBM)
  ImageView imgDBM;
  @BindView(R.id.txtWifiState)
  TextView txtWifiState;

  public WifiViewHolder(View itemView) {
    super(itemView);
    // Fills the annotated fields from this row's view tree.
    ButterKnife.bind(this, itemView);
  }
}
