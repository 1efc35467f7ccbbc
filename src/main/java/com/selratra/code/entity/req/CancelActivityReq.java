/*
 * Pairs a fuserkey with a factivityId in a BaseReqBean subclass whose getAddress returns
 * Address.cancelActivity and whose getResponseBean returns null; the constructor sets both fields
 * and getters and setters expose them.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;

public class CancelActivityReq extends BaseReqBean{
    private String fuserkey;
    private String factivityId;

    /**
     * Stores both values without checking them.
     */
    public CancelActivityReq(String fuserkey, String factivityId) {
        this.fuserkey = fuserkey;
        this.factivityId = factivityId;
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

    @Override
    public String getAddress() {
        return Address.cancelActivity;
    }

    @Override
    public Class getResponseBean() {
        return null;
    }
}
