/*
 * Adds a set-only mac field to the inherited user id and token request fields.
 */
package com.dallelin.shepaiiot.APIModel.Appliance;

import com.dallelin.shepaiiot.APIModel.Common.TokenInfo;

/**
 * 用模块MAC获取产品号报文
 */

public class PrdMacBody extends TokenInfo {
    private String mac;

    public void setMac(String mac) {
        this.mac = mac;
    }
}
