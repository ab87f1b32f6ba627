/*
 * Request body for fetching a bill, adding a query date and a time classification to the
 * ApplianceBody fields.
 */
package com.dallelin.shepaiiot.APIModel.Appliance;

import com.dallelin.shepaiiot.APIModel.Common.ApplianceBody;

/**
 * 获取账单报文
 */

public class BillBody extends ApplianceBody {
    /**
     * No format is enforced on either value; whatever string is set is returned unchanged.
     */
    private String queryDate;
    private String timeClassification;
    public String getQueryDate() {
        return queryDate;
    }

    public String getTimeClassification() {
        return timeClassification;
    }

    public void setQueryDate(String queryDate) {
        this.queryDate = queryDate;
    }

    public void setTimeClassification(String timeClassification) {
        this.timeClassification = timeClassification;
    }
}
