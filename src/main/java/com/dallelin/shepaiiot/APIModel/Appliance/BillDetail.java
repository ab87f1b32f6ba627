/*
 * One time slot of a bill: the fee as a double, with the power amount and time label as strings.
 */
package com.dallelin.shepaiiot.APIModel.Appliance;

/**
 * 账单分时段信息
 */

public class BillDetail {
    /**
     * A primitive, so it reads 0.0 when never set, while the string fields read null.
     */
    private double fee;
    private String powerCapacity;
    private String time;

    public double getFee() {
        return fee;
    }

    public String getPowerCapacity() {
        return powerCapacity;
    }

    public String getTime() {
        return time;
    }

    public void setFee(double fee) {
        this.fee = fee;
    }

    public void setPowerCapacity(String powerCapacity) {
        this.powerCapacity = powerCapacity;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
