/*
 * Holds three string values, fdate, fallCount and fmyJoinCount, behind plain getters and setters,
 * with a toString that prints each one quoted.
 */
package com.selratra.code.entity;

import java.io.Serializable;

public class CalendarActivityCountBean implements Serializable {
    /**
     * All three are Strings with no parsing or validation, so numeric use of either count needs
     * Integer.parseInt first, and unset fields read as null.
     */
    private String fdate;
    private String fallCount;
    private String fmyJoinCount;

    @Override
    public String toString() {
        return "CalendarActivityCountBean{" +
                "fdate='" + fdate + '\'' +
                ", fallCount='" + fallCount + '\'' +
                ", fmyJoinCount='" + fmyJoinCount + '\'' +
                '}';
    }

    public String getFdate() {
        return fdate;
    }

    public void setFdate(String fdate) {
        this.fdate = fdate;
    }

    public String getFallCount() {
        return fallCount;
    }

    public void setFallCount(String fallCount) {
        this.fallCount = fallCount;
    }

    public String getFmyJoinCount() {
        return fmyJoinCount;
    }

    public void setFmyJoinCount(String fmyJoinCount) {
        this.fmyJoinCount = fmyJoinCount;
    }
}
