package com.dallelin.shepaiiot.APIModel.System;

/**
 * A time span with both ends as "HH:mm" strings, shown as from-to, e.g. 08:00-22:00.
 */
public class Period {
    private String from;
    private String to;

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setTo(String to) {
        this.to = to;
    }

    @Override
    public String toString() {
        return from + "-" + to;
    }
}
