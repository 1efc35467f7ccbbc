/*
 * Holds five strings, fuserkey, fbeginYear, fendYear, forgName and ftitle, in a BaseReqBean
 * subclass whose overrides return Address.addSocialService and AddSocialServiceResp.class. The
 * constructor takes all five in that order, setters replace them one at a time, and toString
 * prints every field quoted.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;
import com.selratra.code.entity.response.AddSocialServiceResp;

public class AddSocialServiceReq extends BaseReqBean{

    private String fuserkey;
    /**
     * Both years are plain strings: nothing here checks that either parses as a year or that
     * fbeginYear comes before fendYear.
     */
    private String fbeginYear;
    private String fendYear;
    private String forgName;
    private String ftitle;

    /**
     * All five parameters are Strings, so swapping fbeginYear and fendYear still compiles and is
     * stored without complaint.
     */
    public AddSocialServiceReq(String fuserkey, String fbeginYear, String fendYear, String forgName, String ftitle) {
        this.fuserkey = fuserkey;
        this.fbeginYear = fbeginYear;
        this.fendYear = fendYear;
        this.forgName = forgName;
        this.ftitle = ftitle;
    }

    @Override
    public String toString() {
        return "AddExperienceReq{" +
                "fuserkey='" + fuserkey + '\'' +
                ", fbeginYear='" + fbeginYear + '\'' +
                ", fendYear='" + fendYear + '\'' +
                ", forgName='" + forgName + '\'' +
                ", ftitle='" + ftitle + '\'' +
                '}';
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
        return Address.addSocialService;
    }

    @Override
    public Class getResponseBean() {
        return AddSocialServiceResp.class;
    }
}
