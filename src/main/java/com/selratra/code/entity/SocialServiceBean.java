/*
 * Holds one entry of five strings, fid, fbeginYear, fendYear, forgName and ftitle. It is built
 * either with all five at once or field by field after the no-argument constructor.
 */
package com.selratra.code.entity;

import java.io.Serializable;

public class SocialServiceBean implements Serializable {
    private String fid;
    /**
     * The years are text; nothing here compares fbeginYear with fendYear or checks their format.
     */
    private String fbeginYear;
    private String fendYear;
    private String forgName;
    private String ftitle;

    /**
     * Takes its arguments in field order. Since all five are strings, a call with two of them
     * swapped still compiles, so the order at call sites matters.
     */
    public SocialServiceBean( String fid, String fbeginYear, String fendYear, String forgName, String ftitle) {
        this.fid = fid;
        this.fbeginYear = fbeginYear;
        this.fendYear = fendYear;
        this.forgName = forgName;
        this.ftitle = ftitle;
    }

    /**
     * Leaves all five fields null.
     */
    public SocialServiceBean() {
    }

    @Override
    public String toString() {
        // Prints the fields in declaration order, each in single quotes.
        return "SocialServiceBean{" +
                "fid='" + fid + '\'' +
                ", fbeginYear='" + fbeginYear + '\'' +
                ", fendYear='" + fendYear + '\'' +
                ", forgName='" + forgName + '\'' +
                ", ftitle='" + ftitle + '\'' +
                '}';
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFbeginYear() {
        return fbeginYear;
    }

    public void setFbeginYear(String fbeginYear) {
        this.fbeginYear = fbeginYear;
    }

    public String getFendYear() {
        return fendYear;
    }

    public void setFendYear(String fendYear) {
        this.fendYear = fendYear;
    }

    public String getForgName() {
        return forgName;
    }

    public void setForgName(String forgName) {
        this.forgName = forgName;
    }

    public String getFtitle() {
        return ftitle;
    }

    public void setFtitle(String ftitle) {
        this.ftitle = ftitle;
    }
}
