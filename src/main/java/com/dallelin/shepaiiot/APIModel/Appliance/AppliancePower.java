/*
 * Carries an appliance's current readings, namely humidity, indoor and set temperature, power
 * rate, on/off and mode, plus a list of air-quality entries with four pollutant values each, all
 * as strings. The nested AirQualityListBean is static, so entries can be created without an outer
 * instance.
 */
package com.dallelin.shepaiiot.APIModel.Appliance;

import com.google.gson.annotations.SerializedName;
import com.dallelin.shepaiiot.APIModel.Common.ApplianceBody;

import java.util.List;

/**
 * 获取设备当前状态回应信息
 */

public class AppliancePower extends ApplianceBody {
    /**
     * Null until set; the setter stores the list by reference.
     */
    private List<AirQualityListBean> airQualityList;
    private String humidity;
    /**
     * indoorTemperature and temperature are independent fields; neither is derived from the other.
     */
    private String indoorTemperature;
    private String onOff;
    private String pattern;
    private String powerRate;
    private String temperature;

    public List<AirQualityListBean> getAirQualityList() {
        return airQualityList;
    }

    public String getHumidity() {
        return humidity;
    }

    public String getIndoorTemperature() {
        return indoorTemperature;
    }

    public String getOnOff() {
        return onOff;
    }

    public String getPattern() {
        return pattern;
    }

    public String getPowerRate() {
        return powerRate;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setAirQualityList(List<AirQualityListBean> airQualityList) {
        this.airQualityList = airQualityList;
    }

    public void setHumidity(String humidity) {
        this.humidity = humidity;
    }

    public void setIndoorTemperature(String indoorTemperature) {
        this.indoorTemperature = indoorTemperature;
    }

    public void setOnOff(String onOff) {
        this.onOff = onOff;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public void setPowerRate(String powerRate) {
        this.powerRate = powerRate;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public static class AirQualityListBean {
        private String NO2;
        private String PM10;
        /**
         * "PM2.5" contains a dot and so cannot be a Java identifier; this Gson annotation maps
         * that key onto PM2D5, and without it Gson would use the field name as the key.
         */
        @SerializedName("PM2.5")
        private String PM2D5;
        private String SO2;

        public String getNO2() {
            return NO2;
        }

        public String getPM10() {
            return PM10;
        }

        public String getSO2() {
            return SO2;
        }

        /**
         * These accessors differ in name from the field, which does not affect Gson, since Gson
         * reads and writes fields directly.
         */
        public String get_PM2D5() {
            return PM2D5;
        }

        public void setNO2(String NO2) {
            this.NO2 = NO2;
        }

        public void setPM10(String PM10) {
            this.PM10 = PM10;
        }

        public void setSO2(String SO2) {
            this.SO2 = SO2;
        }

        public void set_PM2D5(String _PM2D5) {
            this.PM2D5 = _PM2D5;
        }
    }
}
