/*
 * Sends a new work-experience entry for a user. It carries the begin year, end year, organisation
 * and job title, all as Strings set by the constructor. An ongoing position is expressed through
 * an empty end year, as the field note says. getAddress returns Address.addExperience, and
 * getResponseBean names AddExperienceResp as the reply class.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;
import com.selratra.code.entity.response.AddExperienceResp;

/**
 * 个人信息：新建工作经历
 */

public class AddExperienceReq extends BaseReqBean {
 private String fuserkey;// 用户id
 private String fbeginYear;// 任职开始
 /**
  * The constructor stores this value as given, for example "" for a current post. It does not
  * check it against fbeginYear, so an end year earlier than the begin year is accepted here.
  */
 private String fendYear;// 任职结束或至今（当任职结束时间为至今时，传空值）
 private String forgName;// 机构名字
 private String ftitle;// 职务


    /**
     * All five parameters are Strings, so the order matters. Swapping fbeginYear and fendYear
     * still compiles and stores the years reversed.
     */
    public AddExperienceReq(String fuserkey, String fbeginYear, String fendYear, String forgName, String ftitle) {
        this.fuserkey = fuserkey;
        this.fbeginYear = fbeginYear;
        this.fendYear = fendYear;
        this.forgName = forgName;
        this.ftitle = ftitle;
    }

    @Override
    public String toString() {
        // Prints the fields in declaration order. An empty end year prints as fendYear='', which
        // differs from a null one printing as fendYear='null'.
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
        return Address.addExperience;
    }

    @Override
    public Class getResponseBean() {
        // Names AddExperienceResp as the class for the reply, unlike the requests here that return
        // null.
        return AddExperienceResp.class;
    }
}
