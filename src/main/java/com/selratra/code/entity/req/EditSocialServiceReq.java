/*
 * Carries six string values for editing one social service entry. The constructor sets all of them
 * at once, and the setters can change them afterwards. getAddress returns
 * Address.editSocialService and getResponseBean returns null, so this request names no class for
 * its response. Nothing here checks or converts the values; they stay in this object exactly as
 * given.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;

/**
 * 修改社会兼职服务请求实体
 * <p/>
 */
public class EditSocialServiceReq extends BaseReqBean {

    private String fuserkey;
    /**
     * Years are kept as text, so a value such as "2015" is stored as given, and nothing here
     * checks its range or its order against fendYear.
     */
    private String fbeginYear;
    private String fsocialServiceId;
    private String fendYear;
    private String forgName;
    private String ftitle;

    /**
     * The id comes third, between fbeginYear and fendYear. All six parameters are Strings, so a
     * call with arguments in another order still compiles and silently fills the wrong fields.
     * Declaring this constructor also removes Java's default no-argument one.
     */
    public EditSocialServiceReq(String fuserkey, String fbeginYear, String fsocialServiceId, String fendYear, String forgName, String ftitle) {
        this.fuserkey = fuserkey;
        this.fbeginYear = fbeginYear;
        this.fsocialServiceId = fsocialServiceId;
        this.fendYear = fendYear;
        this.forgName = forgName;
        this.ftitle = ftitle;
    }

    @Override
    public String toString() {
        return "EditExperienceReq{" +
                "fuserkey='" + fuserkey + '\'' +
                ", fbeginYear='" + fbeginYear + '\'' +
                ", fsocialServiceId='" + fsocialServiceId + '\'' +
                ", fendYear='" + fendYear + '\'' +
                ", forgName='" + forgName + '\'' +
                ", ftitle='" + ftitle + '\'' +
                '}';
    }

    public String getFsocialServiceId() {
        return fsocialServiceId;
    }

    public void setFsocialServiceId(String fsocialServiceId) {
        this.fsocialServiceId = fsocialServiceId;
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
        return Address.editSocialService;
    }

    @Override
    public Class getResponseBean() {
        return null;
    }
}
