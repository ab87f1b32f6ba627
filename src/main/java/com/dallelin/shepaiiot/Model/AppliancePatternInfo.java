/*
 * Holds the data for one appliance pattern: a short and a full name, the current temperature with
 * its minimum and maximum, ints for selected colour, selected icon and normal icon, and a command
 * string. Each field has only a plain getter and setter, so an instance is filled field by field
 * and read back unchanged.
 */
package com.dallelin.shepaiiot.Model;

public class AppliancePatternInfo {
    private String name;
    private String fullName;
    /**
     * No setter checks this value against minTemperature or maxTemperature, and nothing checks
     * that the minimum is below the maximum, so keeping it in range is up to callers.
     */
    private double currentTemperature;
    private double minTemperature;
    private double maxTemperature;
    private int selectedColor;
    private int selectedIcon;
    private int normalIcon;
    private String command;

    public String getCommand() {
        return command;
    }

    public double getCurrentTemperature() {
        return currentTemperature;
    }

    public String getFullName() {
        return fullName;
    }

    public double getMaxTemperature() {
        return maxTemperature;
    }

    public double getMinTemperature() {
        return minTemperature;
    }

    public String getName() {
        return name;
    }

    public int getNormalIcon() {
        return normalIcon;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public int getSelectedIcon() {
        return selectedIcon;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public void setCurrentTemperature(double currentTemperature) {
        this.currentTemperature = currentTemperature;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setMaxTemperature(double maxTemperature) {
        this.maxTemperature = maxTemperature;
    }

    public void setMinTemperature(double minTemperature) {
        this.minTemperature = minTemperature;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNormalIcon(int normalIcon) {
        this.normalIcon = normalIcon;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setSelectedIcon(int selectedIcon) {
        this.selectedIcon = selectedIcon;
    }
}
