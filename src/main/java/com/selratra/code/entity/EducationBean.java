/*
 * Holds one education entry as five strings, fid, ffinishYear, fschool, fmajor and fdiplomas. They
 * can be filled all at once through the five-argument constructor, or one by one through setters
 * after the no-argument constructor.
 */
package com.selratra.code.entity;

import java.io.Serializable;

public class EducationBean implements Serializable {

    /**
     * Prints all five fields quoted; a bean made with the empty constructor prints fid='null' and
     * likewise for each field.
     */
    @Override
    public String toString() {
        return "EducationBean{" +
                "fid='" + fid + '\'' +
                ", ffinishYear='" + ffinishYear + '\'' +
                ", fschool='" + fschool + '\'' +
                ", fmajor='" + fmajor + '\'' +
                ", fdiplomas='" + fdiplomas + '\'' +
                '}';
    }

    /**
     * Arguments bind by position, and all five are Strings, so swapping fschool and fmajor at a
     * call site compiles silently.
     */
    public EducationBean(String fid, String ffinishYear, String fschool, String fmajor, String fdiplomas) {
        this.fid = fid;
        this.ffinishYear = ffinishYear;
        this.fschool = fschool;
        this.fmajor = fmajor;
        this.fdiplomas = fdiplomas;
    }

    /**
     * Leaves every field null. The fields are declared below the constructors but are still
     * default-initialized before this constructor runs.
     */
    public EducationBean() {
    }

    //         "fid": "xxx",//教育id
    private String fid;

//         "ffinishYear": "xxx",//毕业年份
    private String ffinishYear;

//         "fschool": "xxx",//学校名称
    private String fschool;

//         "fmajor": "xxx",//专业名称
    private String fmajor;

//         "fdiplomas": "xxx",//学历
    private String fdiplomas;

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFfinishYear() {
        return ffinishYear;
    }

    public void setFfinishYear(String ffinishYear) {
        this.ffinishYear = ffinishYear;
    }

    public String getFschool() {
        return fschool;
    }

    public void setFschool(String fschool) {
        this.fschool = fschool;
    }

    public String getFmajor() {
        return fmajor;
    }

    public void setFmajor(String fmajor) {
        this.fmajor = fmajor;
    }

    public String getFdiplomas() {
        return fdiplomas;
    }

    public void setFdiplomas(String fdiplomas) {
        this.fdiplomas = fdiplomas;
    }
}
