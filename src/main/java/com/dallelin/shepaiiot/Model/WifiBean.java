/*
 * Holds one scanned network's name, signal level, state and capability strings, and orders beans
 * by level.
 */
package com.dallelin.shepaiiot.Model;

public class WifiBean implements Comparable<WifiBean>{
    private String wifiName;
    private int level;
    private String state;
    private String capabilities;

    public String getCapabilities() {
        return capabilities;
    }

    public int getLevel() {
        return level;
    }

    public String getState() {
        return state;
    }

    public String getWifiName() {
        return wifiName;
    }

    public void setCapabilities(String capabilities) {
        this.capabilities = capabilities;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setWifiName(String wifiName) {
        this.wifiName = wifiName;
    }

    /**
     * Subtracts this level from the other's, giving descending order: levels -50 and -70 compare
     * as -70 - (-50) = -20, so the -50 network sorts first.
     */
    @Override
    public int compareTo(WifiBean wifiBean) {
        return wifiBean.getLevel() - this.getLevel();
    }
}
