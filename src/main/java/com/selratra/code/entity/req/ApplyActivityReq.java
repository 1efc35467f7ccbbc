/*
 * Packs fuserkey, factivityId and fnote into a BaseReqBean subclass tied to Address.applyActivity,
 * with getResponseBean returning null. The constructor sets all three fields, setters may change
 * them, and toString prints each one quoted.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;

public class ApplyActivityReq extends BaseReqBean{
    private String fuserkey;
    private String factivityId;
    /**
     * Stored as given; the constructor accepts a null or empty note without checks.
     */
    private String fnote;

    public ApplyActivityReq(String fuserkey, String factivityId, String fnote) {
        this.fuserkey = fuserkey;
        this.factivityId = factivityId;
        this.fnote = fnote;
    }

    @Override
    public String toString() {
        return "ApplyActivityReq{" +
                "fuserkey='" + fuserkey + '\'' +
                ", factivityId='" + factivityId + '\'' +
                ", fnote='" + fnote + '\'' +
                '}';
    }

    public String getFuserkey() {
        return fuserkey;
    }

    public void setFuserkey(String fuserkey) {
        this.fuserkey = fuserkey;
    }

    public String getFactivityId() {
        return factivityId;
    }

    public void setFactivityId(String factivityId) {
        this.factivityId = factivityId;
    }

    public String getFnote() {
        return fnote;
    }

    public void setFnote(String fnote) {
        this.fnote = fnote;
    }

    @Override
    public String getAddress() {
        return Address.applyActivity;
    }

    @Override
    public Class getResponseBean() {
        return null;
    }
}
