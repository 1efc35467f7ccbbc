/*
 * Sends fuserkey and fmediaIds through a BaseReqBean subclass tied to Address.checkMediaIsQuote,
 * with CheckMediaIsQuoteResp as its response class. Both fields come from the constructor, and
 * toString prints them quoted.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;
import com.selratra.code.entity.response.CheckMediaIsQuoteResp;

public class CheckMediaIsQuoteReq extends BaseReqBean{
    private String fuserkey;
    /**
     * Held as one String, not a collection, so any joining of several ids happens before the value
     * reaches this field.
     */
    private String fmediaIds;

    public CheckMediaIsQuoteReq(String fuserkey, String fmediaIds) {
        this.fuserkey = fuserkey;
        this.fmediaIds = fmediaIds;
    }

    @Override
    public String toString() {
        return "CheckMediaIsQuoteReq{" +
                "fuserkey='" + fuserkey + '\'' +
                ", fmediaIds='" + fmediaIds + '\'' +
                '}';
    }

    public String getFuserkey() {
        return fuserkey;
    }

    public void setFuserkey(String fuserkey) {
        this.fuserkey = fuserkey;
    }

    public String getFmediaIds() {
        return fmediaIds;
    }

    public void setFmediaIds(String fmediaIds) {
        this.fmediaIds = fmediaIds;
    }

    @Override
    public String getAddress() {
        return Address.checkMediaIsQuote;
    }

    @Override
    public Class getResponseBean() {
        return CheckMediaIsQuoteResp.class;
    }
}
