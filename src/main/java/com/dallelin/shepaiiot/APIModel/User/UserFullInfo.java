/*
 * Full user profile that UserService.getFull returns and saveUser sends back. It extends UserInfo
 * with location, contact numbers, a mac string, a unique identifier, and the same peak and valley
 * Period and price fields as TOUPriceConfig. Because one type serves both directions, a value read
 * with getFull can be edited through its setters and posted back with its other fields unchanged.
 */
package com.dallelin.shepaiiot.APIModel.User;

import com.dallelin.shepaiiot.APIModel.Common.UserInfo;
import com.dallelin.shepaiiot.APIModel.System.Period;

public class UserFullInfo extends UserInfo {
    private String location;
    /**
     * Kept as a plain string; nothing here checks its format.
     */
    private String mac;
    private String mobile;
    private Period peakInterval;
    /**
     * Primitive doubles default to 0.0, so a profile built from scratch rather than from getFull
     * carries zero prices unless both price setters are called.
     */
    private double peakPrice;
    private String phone;
    private String uniqueIdentifier;
    private Period valleyInterval;
    private double valleyPrice;

    public String getLocation() {
        return location;
    }

    public String getMac() {
        return mac;
    }

    public String getMobile() {
        return mobile;
    }

    public Period getPeakInterval() {
        return peakInterval;
    }

    public double getPeakPrice() {
        return peakPrice;
    }

    public String getPhone() {
        return phone;
    }

    public String getUniqueIdentifier() {
        return uniqueIdentifier;
    }

    public Period getValleyInterval() {
        return valleyInterval;
    }

    public double getValleyPrice() {
        return valleyPrice;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMac(String value) {
        this.mac = value;
    }

    public void setMobile(String value) {
        this.mobile = value;
    }

    public void setPeakInterval(Period value) {
        this.peakInterval = value;
    }

    public void setPeakPrice(double peakPrice) {
        this.peakPrice = peakPrice;
    }

    public void setPhone(String value) {
        this.phone = value;
    }

    public void setUniqueIdentifier(String uniqueIdentifier) {
        this.uniqueIdentifier = uniqueIdentifier;
    }

    public void setValleyInterval(Period value) {
        this.valleyInterval = value;
    }

    public void setValleyPrice(double valleyPrice) {
        this.valleyPrice = valleyPrice;
    }
}
