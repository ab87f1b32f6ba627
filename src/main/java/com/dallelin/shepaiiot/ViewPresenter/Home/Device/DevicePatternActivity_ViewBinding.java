/*
 * Connects DevicePatternActivity's view fields to the inflated layout. The constructors find each
 * view by id under a source view, check that it has the expected type and store it in the
 * activity's field; unbind clears those fields. The string passed with each lookup names the field
 * in the error raised when a view is missing or has the wrong type.
 */
package com.dallelin.shepaiiot.ViewPresenter.Home.Device;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dallelin.shepaiiot.CustomView.TemperatureView;
import com.dallelin.shepaiiot.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class DevicePatternActivity_ViewBinding implements Unbinder {
    private DevicePatternActivity target;

    public DevicePatternActivity_ViewBinding(DevicePatternActivity target) {
        // With only the activity given, lookups search the window's decor view, so the layout must
        // already be set, as onCreate does before ButterKnife.bind.
        this(target, target.getWindow().getDecorView());
    }

    public DevicePatternActivity_ViewBinding(DevicePatternActivity target, View source) {
        this.target = target;

        target.patternTab = Utils.findRequiredViewAsType(source, R.id.patternTab, "field 'patternTab'", RecyclerView.class);
        target.lblHumidity = Utils.findRequiredViewAsType(source, R.id.lblHumidity, "field 'lblHumidity'", TextView.class);
        target.topbar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topbar'", QMUITopBarLayout.class);
        target.tabUnderline = Utils.findRequiredViewAsType(source, R.id.patternUnderline, "field 'tabUnderline'", RecyclerView.class);
        target.tmprView = Utils.findRequiredViewAsType(source, R.id.tmprView, "field 'tmprView'", TemperatureView.class);
        target.txtHumidity = Utils.findRequiredViewAsType(source, R.id.txtHumidity, "field 'txtHumidity'", TextView.class);
        target.txtPower = Utils.findRequiredViewAsType(source, R.id.txtPower, "field 'txtPower'", TextView.class);
        target.subscribepattern = Utils.findRequiredViewAsType(source, R.id.scbPattern, "field 'subscribepattern'", RecyclerView.class);
        target.txtPm2d5 = Utils.findRequiredViewAsType(source, R.id.txtPm2d5, "field 'txtPm2d5'", TextView.class);
        target.txtPm10 = Utils.findRequiredViewAsType(source, R.id.txtPm10, "field 'txtPm10'", TextView.class);
        target.txtNO2 = Utils.findRequiredViewAsType(source, R.id.txtNO2, "field 'txtNO2'", TextView.class);
        target.txtSO2 = Utils.findRequiredViewAsType(source, R.id.txtSO2, "field 'txtSO2'", TextView.class);
        target.txtIndoorTmpr = Utils.findRequiredViewAsType(source, R.id.txtIndoorTmpr, "field 'txtIndoorTmpr'", TextView.class);
        target.btnOnOff = Utils.findRequiredViewAsType(source, R.id.btnOnOff, "field 'btnOnOff'", ImageView.class);
        target.btnOk = Utils.findRequiredViewAsType(source, R.id.btnOk, "field 'btnOk'", Button.class);
    }

    @Override
    public void unbind() {
        DevicePatternActivity target = this.target;
        // A second unbind throws, because the first one clears target. The fields are then nulled
        // so the activity no longer holds the views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.patternTab = null;
        target.lblHumidity = null;
        target.topbar = null;
        target.tabUnderline = null;
        target.tmprView = null;
        target.txtHumidity = null;
        target.txtPower = null;
        target.subscribepattern = null;
        target.txtPm2d5 = null;
        target.txtPm10 = null;
        target.txtNO2 = null;
        target.txtSO2 = null;
        target.txtIndoorTmpr = null;
        target.btnOnOff = null;
        target.btnOk = null;
    }
}
