/*
 * Request bean for editing one experience entry, addressed to Address.editExperience. The user key
 * and experience id identify the entry, and the begin year, end year, forgName and title carry the
 * new values, all as strings. Getters, setters and toString expose every field, and
 * getResponseBean declares no response class.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;

public class EditExperienceReq extends BaseReqBean {

    private String fuserkey;
    private String fbeginYear;
    private String fexperienceId;

    /**
     * Neither year is parsed or compared, so an end year earlier than the begin year is stored as
     * given.
     */
    private String fendYear,
            forgName,ftitle;

    /**
     * The constructor takes the experience id second, but fbeginYear is declared before it. Each
     * assignment goes by field name, so the order of the declarations has no effect on what is
     * stored.
     */
    public EditExperienceReq(String fuserkey, String fexperienceId, String fbeginYear, String fendYear, String forgName, String ftitle) {
        this.fuserkey = fuserkey;
        this.fbeginYear = fbeginYear;
        this.fexperienceId = fexperienceId;
        this.fendYear = fendYear;
        this.forgName = forgName;
        this.ftitle = ftitle;
    }

    @Override
    public String toString() {
        // Output follows declaration order, so fbeginYear is printed before fexperienceId even
        // though the constructor takes the id first.
        return "EditExperienceReq{" +
                "fuserkey='" + fuserkey + '\'' +
                ", fbeginYear='" + fbeginYear + '\'' +
                ", fexperienceId='" + fexperienceId + '\'' +
                ", fendYear='" + fendYear + '\'' +
                ", forgName='" + forgName + '\'' +
                ", ftitle='" + ftitle + '\'' +
                '}';
    }

    public String getFexperienceId() {
        return fexperienceId;
    }

    public void setFexperienceId(String fexperienceId) {
        this.fexperienceId = fexperienceId;
    }

    public String getFuserkey() {
        return fuserkey;
    }

    public void setFuserkey(String fuserkey) {
        this.fuserkey = fuserkey;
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

    @Override
    public String getAddress() {
        return Address.editExperience;
    }

    @Override
    public Class getResponseBean() {
        // Returns null, so this request declares no response class.
        return null;
    }
}
