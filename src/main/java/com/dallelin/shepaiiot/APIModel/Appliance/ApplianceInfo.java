/*
 * Holds one appliance's description and current state, read and written only through getters and
 * setters. It is the element type of ApplianceList and the content of ApplianceStatusInfo, so one
 * shape serves both a list entry and a single status. Every field, including numbers such as
 * temperature and input power and flags such as on/off and child lock, is a String that starts as
 * null, and the class neither parses nor checks any of them.
 */
package com.dallelin.shepaiiot.APIModel.Appliance;

import com.dallelin.shepaiiot.APIModel.Common.ApplianceBody;

/**
 * 设备信息
 */

public class ApplianceInfo extends ApplianceBody {
    private String babyLock;                        //童锁
    private String comfortToplimit;                 //舒适上限
    private String heatArea;                        //暖区

    /**
     * Numeric readings are kept as text; convert at the point of use, since the class does not
     * ensure the string is a number or non-null.
     */
    private String inputPower;                      //进入功率
    private String malfunction;                     //故障
    /**
     * model and prdModel are separate fields with separate accessors; setting one leaves the other
     * unchanged.
     */
    private String model;                           //类型
    private String name;                            //名称
    private String networking;                      //网络状态
    private String onOff;                           //开关

    private String pattern;                         //模式

    private String prdColor;                        //颜色

    private String prdModel;
    private String prdSeries;
    /**
     * Nothing here keeps status consistent with onOff or malfunction.
     */
    private String status;
    private String temperature;                     //温度
    /**
     * babyLock, comfortToplimit and this field share their names with string constants in
     * IPCCommand, but no code here links them.
     */
    private String workVacationSign;

    public String getBabyLock() {
        return babyLock;
    }

    public String getComfortToplimit() {
        return comfortToplimit;
    }

    public String getHeatArea() {
        return heatArea;
    }

    public String getInputPower() {
        return inputPower;
    }

    public String getMalfunction() {
        return malfunction;
    }

    public String getModel() {
        return model;
    }

    public String getName() {
        return name;
    }

    public String getNetworking() {
        return networking;
    }

    public String getOnOff() {
        return onOff;
    }

    public String getPattern() {
        return pattern;
    }

    public String getPrdColor() {
        return prdColor;
    }

    public String getPrdModel() {
        return prdModel;
    }

    public String getPrdSeries() {
        return prdSeries;
    }

    public String getStatus() {
        return status;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getWorkVacationSign() {
        return workVacationSign;
    }

    public void setBabyLock(String babyLock) {
        this.babyLock = babyLock;
    }

    public void setComfortToplimit(String comfortToplimit) {
        this.comfortToplimit = comfortToplimit;
    }

    public void setHeatArea(String heatArea) {
        this.heatArea = heatArea;
    }

    public void setInputPower(String inputPower) {
        this.inputPower = inputPower;
    }

    public void setMalfunction(String malfunction) {
        this.malfunction = malfunction;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNetworking(String networking) {
        this.networking = networking;
    }

    public void setOnOff(String onOff) {
        this.onOff = onOff;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public void setPrdColor(String prdColor) {
        this.prdColor = prdColor;
    }

    public void setPrdModel(String prdModel) {
        this.prdModel = prdModel;
    }

    public void setPrdSeries(String prdSeries) {
        this.prdSeries = prdSeries;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public void setWorkVacationSign(String workVacationSign) {
        this.workVacationSign = workVacationSign;
    }

    /**
     * Represents the object by its name field alone, so two appliances with the same name print
     * the same.
     */
    @Override
    public String toString() {
        return name;
    }
}
