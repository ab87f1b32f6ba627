/*
 * Wraps the list of per-slot BillDetail entries for a bill alongside the ApplianceBody fields; the
 * list is null until set and stored by reference.
 */
package com.dallelin.shepaiiot.APIModel.Appliance;

import com.dallelin.shepaiiot.APIModel.Common.ApplianceBody;

import java.util.List;

/**
 * 账单信息
 */

public class BillInfo extends ApplianceBody {
    private List<BillDetail> statisticsItem;

    public List<BillDetail> getStatisticsItem() {
        return statisticsItem;
    }

    public void setStatisticsItem(List<BillDetail> statisticsItem) {
        this.statisticsItem = statisticsItem;
    }
}
