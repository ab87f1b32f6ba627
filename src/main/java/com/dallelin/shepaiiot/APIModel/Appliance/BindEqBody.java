/*
 * Request body for binding a device, adding a group name, a mode and a temperature to the
 * ApplianceBody fields.
 */
package com.dallelin.shepaiiot.APIModel.Appliance;

import com.dallelin.shepaiiot.APIModel.Common.ApplianceBody;

/**
 * 绑定设备报文
 */

public class BindEqBody extends ApplianceBody {
    private String groupName;
    private String pattern;
    /**
     * An int here, unlike the string temperatures in ApplianceInfo and AppliancePower, so it reads
     * 0 when never set.
     */
    private int temperature;

    public String getGroupName() {
        return groupName;
    }

    public String getPattern() {
        return pattern;
    }

    public int getTemperature() {
        return temperature;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }
}
