/*
 * One subscription entry: a name, a key, start and end times, a cycle date, a pattern, a
 * temperature and a weather value, all kept as strings with plain getters and setters;
 * SubscribeInfo holds lists of these entries.
 */
package com.dallelin.shepaiiot.APIModel.Subscribe;

public class SubscribeDetail {
    /**
     * Times and dates are plain strings, so nothing here checks their format or that startTime
     * comes before endTime.
     */
    private String cycleDate;
    private String endTime;
    private String pattern;
    private String startTime;
    /**
     * Starts as an empty string rather than null, unlike the other fields here, so getSubscribeKey
     * returns a non-null value unless setSubscribeKey(null) is called.
     */
    private String subscribeKey = "";
    private String subscribeName;
    private String temperature;
    private String weather;

    public String getCycleDate() {
        return cycleDate;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getPattern() {
        return pattern;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getSubscribeKey() {
        return subscribeKey;
    }

    public String getSubscribeName() {
        return subscribeName;
    }

    public String getTemperature() {
        return temperature;
    }

    public String getWeather() {
        return weather;
    }

    public void setCycleDate(String cycleDate) {
        this.cycleDate = cycleDate;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setSubscribeKey(String subscribeKey) {
        this.subscribeKey = subscribeKey;
    }

    public void setSubscribeName(String subscribeName) {
        this.subscribeName = subscribeName;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public void setWeather(String weather) {
        this.weather = weather;
    }
}
