/*
 * Holds one edit of personal information as a type and value pair for a user, with
 * Address.editUserInfo as its address and no response class. No constructor is declared, so all
 * three fields start as null until the setters run.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;

/**
 * 编辑个人信息请求实体
 * <p/>
 */
public class EditUserInfoReq extends BaseReqBean {
    private String fuserkey;
    private String ftype;       // 编辑项目类型
    /**
     * The value is kept as a String whatever ftype selects, so any conversion of it happens
     * outside this class.
     */
    private String fvalue;      // 值

    @Override
    public String toString() {
        return "EditUserInfoReq{" +
                "fuserkey='" + fuserkey + '\'' +
                ", ftype='" + ftype + '\'' +
                ", fvalue='" + fvalue + '\'' +
                '}';
    }

    public String getFuserkey() {
        return fuserkey;
    }

    public void setFuserkey(String fuserkey) {
        this.fuserkey = fuserkey;
    }

    public String getFtype() {
        return ftype;
    }

    public void setFtype(String ftype) {
        this.ftype = ftype;
    }

    public String getFvalue() {
        return fvalue;
    }

    public void setFvalue(String fvalue) {
        this.fvalue = fvalue;
    }

    @Override
    public String getAddress() {
        return Address.editUserInfo;
    }

    @Override
    public Class getResponseBean() {
        return null;
    }
}
