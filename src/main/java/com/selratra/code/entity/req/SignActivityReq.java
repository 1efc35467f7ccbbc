/*
 * Sign-in request for an activity that holds a user key, frespid and an activity id, all set
 * through the only constructor. It targets the Address.signActivity constant, and getResponseBean
 * returns null, so no response class is named.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;

/**
 * 签到请求Bean类
 */
public class SignActivityReq extends BaseReqBean{
    private String fuserkey;
    private String frespid;
    private String factivityId;

    /**
     * All three parameters are Strings, so the compiler cannot catch a wrong order: the user key
     * comes first, then frespid, then the activity id.
     */
    public SignActivityReq(String fuserkey, String frespid, String factivityId) {
        this.fuserkey = fuserkey;
        this.frespid = frespid;
        this.factivityId = factivityId;
    }

    public String getFuserkey() {
        return fuserkey;
    }

    public void setFuserkey(String fuserkey) {
        this.fuserkey = fuserkey;
    }

    public String getFrespid() {
        return frespid;
    }

    public void setFrespid(String frespid) {
        this.frespid = frespid;
    }

    public String getFactivityId() {
        return factivityId;
    }

    public void setFactivityId(String factivityId) {
        this.factivityId = factivityId;
    }

    @Override
    public String getAddress() {
        return Address.signActivity;
    }

    @Override
    public Class getResponseBean() {
        return null;
    }
}
