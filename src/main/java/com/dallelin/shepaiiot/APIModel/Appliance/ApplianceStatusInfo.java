/*
 * Wraps a single ApplianceInfo as eqpStatus alongside the inherited ApplianceBody fields; it is
 * null until set.
 */
package com.dallelin.shepaiiot.APIModel.Appliance;

import com.dallelin.shepaiiot.APIModel.Common.ApplianceBody;

/**
 * 设备信息
 */

public class ApplianceStatusInfo extends ApplianceBody {
    private ApplianceInfo eqpStatus;

    public ApplianceInfo getEqpStatus() {
        return eqpStatus;
    }

    public void setEqpStatus(ApplianceInfo eqpStatus) {
        this.eqpStatus = eqpStatus;
    }
}
