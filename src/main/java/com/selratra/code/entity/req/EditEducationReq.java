/*
 * Request bean for editing one education entry, addressed to Address.editEducation. The user key
 * and education id pick the entry, and the finish year, school, major and diploma hold the new
 * values. The constructor takes all six strings in that order. toString lists every field, so a
 * single log line shows the whole edit, and getResponseBean declares no response class.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;

public class EditEducationReq extends BaseReqBean {

    private String fuserkey;
    private String feducationId;

    /**
     * These four fields are the editable content, while the two identifiers above locate the
     * record. The finish year is a String and is not parsed or range-checked here.
     */
    private String ffinishYear,
            fschool,
            fmajor,
            fdiplomas;

    public EditEducationReq(String fuserkey, String feducationId, String ffinishYear, String fschool, String fmajor, String fdiplomas) {
        this.fuserkey = fuserkey;
        this.feducationId = feducationId;
        this.ffinishYear = ffinishYear;
        this.fschool = fschool;
        this.fmajor = fmajor;
        this.fdiplomas = fdiplomas;
    }

    @Override
    public String toString() {
        // Fields print in declaration order, each in quotes. For example, a null major appears as
        // fmajor='null'.
        return "EditEducationReq{" +
                "fuserkey='" + fuserkey + '\'' +
                ", feducationId='" + feducationId + '\'' +
                ", ffinishYear='" + ffinishYear + '\'' +
                ", fschool='" + fschool + '\'' +
                ", fmajor='" + fmajor + '\'' +
                ", fdiplomas='" + fdiplomas + '\'' +
                '}';
    }

    public String getFeducationId() {
        return feducationId;
    }

    public void setFeducationId(String feducationId) {
        this.feducationId = feducationId;
    }

    public String getFuserkey() {
        return fuserkey;
    }

    public void setFuserkey(String fuserkey) {
        this.fuserkey = fuserkey;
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

    @Override
    public String getAddress() {
        return Address.editEducation;
    }

    @Override
    public Class getResponseBean() {
        // Returns null, so this request declares no response class.
        return null;
    }
}
