/*
 * Carries out the view lookups for ApplianceViewHolder when ButterKnife.bind runs on it. The
 * constructor assigns each field from the row view and fails if an id is missing or holds the
 * wrong widget type. unbind later sets all of the fields back to null.
 */
package com.dallelin.shepaiiot.ViewPresenter.Home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallelin.shepaiiot.R;

public class ApplianceViewHolder_ViewBinding implements Unbinder {
  private ApplianceViewHolder target;

  public ApplianceViewHolder_ViewBinding(ApplianceViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is absent or of another class, and the quoted
    // field name goes into the message.
    target.txtTemperature = Utils.findRequiredViewAsType(source, R.id.txtTemperature, "field 'txtTemperature'", TextView.class);
    target.txtFraction = Utils.findRequiredViewAsType(source, R.id.txtFraction, "field 'txtFraction'", TextView.class);
    target.imgNetwork = Utils.findRequiredViewAsType(source, R.id.imgNetwork, "field 'imgNetwork'", ImageView.class);
    target.txtDevName = Utils.findRequiredViewAsType(source, R.id.txtDevName, "field 'txtDevName'", TextView.class);
    target.imgPower = Utils.findRequiredViewAsType(source, R.id.imgPower, "field 'imgPower'", ImageView.class);
    target.imgPattern = Utils.findRequiredViewAsType(source, R.id.imgPattern, "field 'imgPattern'", ImageView.class);
    target.lblSign = Utils.findRequiredViewAsType(source, R.id.lblSign, "field 'lblSign'", TextView.class);
  }

  @Override
  public void unbind() {
    ApplianceViewHolder target = this.target;
    // The target is cleared on the first call, so a second unbind is detected here and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.txtTemperature = null;
    target.txtFraction = null;
    target.imgNetwork = null;
    target.txtDevName = null;
    target.imgPower = null;
    target.imgPattern = null;
    target.lblSign = null;
  }
}
