/*
 * Holds one work entry as five strings, fid, fbeginYear, fendYear, forgName and ftitle. They are
 * filled either all at once by the five-argument constructor or field by field after the empty
 * constructor.
 */
package com.selratra.code.entity;

import java.io.Serializable;

public class ExperienceBean implements Serializable {

    /**
     * All five parameters are Strings, so passing fendYear before fbeginYear compiles and stores
     * them swapped; no check compares the two years.
     */
    public ExperienceBean(String fid, String fbeginYear, String fendYear, String forgName, String ftitle) {
        this.fid = fid;
        this.fbeginYear = fbeginYear;
        this.fendYear = fendYear;
        this.forgName = forgName;
        this.ftitle = ftitle;
    }

    /**
     * Leaves every field null until its setter runs.
     */
    public ExperienceBean() {
    }

    /**
     * Year values are printed as stored, so an unset fendYear shows as fendYear='null'.
     */
    @Override
    public String toString() {
        return "ExperienceBean{" +
                "fid='" + fid + '\'' +
                ", fbeginYear='" + fbeginYear + '\'' +
                ", fendYear='" + fendYear + '\'' +
                ", forgName='" + forgName + '\'' +
                ", ftitle='" + ftitle + '\'' +
                '}';
    }

    //         "fid": "xxx",//工作id
    private String fid;

//         "fbeginYear": "xxx",//开始工作年份
    private String fbeginYear;

//         "fendYear": "xxx",//结束工作年份
    private String fendYear;

//         "forgName": "xxx",//单位
    private String forgName;

//         "ftitle": "xxx",//职称
    private String ftitle;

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

    /**
     * Returns text. Comparing "2019" with "2021" by String.compareTo orders them correctly only
     * while both have four digits.
     */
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
