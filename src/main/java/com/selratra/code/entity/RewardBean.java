/*
 * Holds four string values, fid, fgetYear, fissuer and freward. They are set either through the
 * four-argument constructor or one by one after the no-argument constructor, and toString prints
 * them in that order.
 */
package com.selratra.code.entity;

import java.io.Serializable;

public class RewardBean implements Serializable {
    private String fid;
    private String fgetYear;
    private String fissuer;
    private String freward;

    /**
     * Arguments are taken in field order and stored as given. Since all four are strings, swapping
     * two of them at a call site still compiles without error.
     */
    public RewardBean(String fid, String fgetYear, String fissuer, String freward) {
        this.fid = fid;
        this.fgetYear = fgetYear;
        this.fissuer = fissuer;
        this.freward = freward;
    }

    /**
     * Leaves every field null until its setter is called.
     */
    public RewardBean() {
    }

    @Override
    public String toString() {
        return "RewardBean{" +
                "fid='" + fid + '\'' +
                ", fgetYear='" + fgetYear + '\'' +
                ", fissuer='" + fissuer + '\'' +
                ", freward='" + freward + '\'' +
                '}';
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFgetYear() {
        return fgetYear;
    }

    public void setFgetYear(String fgetYear) {
        this.fgetYear = fgetYear;
    }

    public String getFissuer() {
        return fissuer;
    }

    public void setFissuer(String fissuer) {
        this.fissuer = fissuer;
    }

    public String getFreward() {
        return freward;
    }

    public void setFreward(String freward) {
        this.freward = freward;
    }
}
