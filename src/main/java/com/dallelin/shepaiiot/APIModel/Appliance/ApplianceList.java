/*
 * Wraps a list of ApplianceInfo entries alongside the ApplianceBody fields.
 */
package com.dallelin.shepaiiot.APIModel.Appliance;

import com.dallelin.shepaiiot.APIModel.Common.ApplianceBody;

import java.util.List;

/**
 * 设备列表信息
 */

public class ApplianceList extends ApplianceBody {
    private List<ApplianceInfo> eqpInfoList;

    public List<ApplianceInfo> getEqpInfoList() {
        return eqpInfoList;
    }

    /**
     * Stores the given list itself, so later changes to it show through the getter.
     */
    public void setEqpInfoList(List<ApplianceInfo> eqpInfoList) {
        this.eqpInfoList = eqpInfoList;
    }
}
