/*
 * Time-of-use price settings sent by SystemService.touConfig: a peak Period and a valley Period,
 * each with its own price, on top of the inherited token data.
 */
package com.dallelin.shepaiiot.APIModel.System;

import com.dallelin.shepaiiot.APIModel.Common.TokenInfo;

public class TOUPriceConfig extends TokenInfo {
    private Period peakInterval;
    /**
     * Primitive double, so an unset price reads 0.0 and cannot be told apart from a real zero;
     * UserFullInfo holds the same four fields.
     */
    private double peakPrice;
    private Period valleyInterval;
    private double valleyPrice;

    public Period getPeakInterval() {
        return peakInterval;
    }

    public double getPeakPrice() {
        return peakPrice;
    }

    public Period getValleyInterval() {
        return valleyInterval;
    }

    public double getValleyPrice() {
        return valleyPrice;
    }

    public void setPeakInterval(Period value) {
        this.peakInterval = value;
    }

    public void setPeakPrice(double peakPrice) {
        this.peakPrice = peakPrice;
    }

    public void setValleyInterval(Period value) {
        this.valleyInterval = value;
    }

    public void setValleyPrice(double valleyPrice) {
        this.valleyPrice = valleyPrice;
    }
}
