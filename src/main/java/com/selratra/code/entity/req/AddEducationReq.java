/*
 * Sends a new education entry for a user. It carries the finish year, school, major and diploma,
 * all as Strings set by the constructor. getAddress returns Address.addEducation, and
 * getResponseBean names AddEducationResp as the class for the reply.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;
import com.selratra.code.entity.response.AddEducationResp;

/**
 * 个人信息：新建教育经历
 */

public class AddEducationReq extends BaseReqBean {
 private String fuserkey;// 用户id
 /**
  * The year is text, for example "2015". Nothing here checks that it is numeric or in range.
  */
 private String ffinishYear;// 毕业
 private String fschool;// 学校名字
 private String fmajor;// 专业名字
 private String fdiplomas;// 文凭名字

    /**
     * The five Strings are stored in this order. Swapping fschool and fmajor compiles and silently
     * sends them in each other's fields.
     */
    public AddEducationReq(String fuserkey, String ffinishYear, String fschool, String fmajor, String fdiplomas) {
        this.fuserkey = fuserkey;
        this.ffinishYear = ffinishYear;
        this.fschool = fschool;
        this.fmajor = fmajor;
        this.fdiplomas = fdiplomas;
    }

    @Override
    public String toString() {
        // Prints all five fields in declaration order, each value in single quotes.
        return "AddEducationReq{" +
                "fuserkey='" + fuserkey + '\'' +
                ", ffinishYear='" + ffinishYear + '\'' +
                ", fschool='" + fschool + '\'' +
                ", fmajor='" + fmajor + '\'' +
                ", fdiplomas='" + fdiplomas + '\'' +
                '}';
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
        return Address.addEducation;
    }

    @Override
    public Class getResponseBean() {
        // Unlike several requests in this package, this one names a concrete reply class rather
        // than null.
        return AddEducationResp.class;
    }
}
