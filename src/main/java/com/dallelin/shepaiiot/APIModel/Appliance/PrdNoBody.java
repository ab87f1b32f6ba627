/*
 * Request base that adds a product number string to the fields inherited from TokenInfo rather
 * than ApplianceBody.
 */
package com.dallelin.shepaiiot.APIModel.Appliance;

import com.dallelin.shepaiiot.APIModel.Common.TokenInfo;

/**
 * 用产品号获取报文基础
 */

public class PrdNoBody extends TokenInfo {
    //产品号
    private String prdNo;

    public String getPrdNo() {
        return prdNo;
    }

    public void setPrdNo(String prdNo) {
        this.prdNo = prdNo;
    }
}
