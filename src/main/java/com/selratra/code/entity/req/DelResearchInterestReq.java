/*
 * Request bean that carries a user key and one value to the Address.delResearchInterest target
 * through BaseReqBean. Both strings come in through the constructor, and the setters can replace
 * them before the request is used. toString prints both values in quotes.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;

public class DelResearchInterestReq extends BaseReqBean {

    private String fuserkey;
    private String fvalue;

    public DelResearchInterestReq(String fuserkey, String fvalue) {
        this.fuserkey = fuserkey;
        this.fvalue = fvalue;
    }

    @Override
    public String toString() {
        return "DelResearchInterestReq{" +
                "fuserkey='" + fuserkey + '\'' +
                ", fvalue='" + fvalue + '\'' +
                '}';
    }

    public String getFuserkey() {
        return fuserkey;
    }

    public void setFuserkey(String fuserkey) {
        this.fuserkey = fuserkey;
    }

    public String getFvalue() {
        return fvalue;
    }

    public void setFvalue(String fvalue) {
        this.fvalue = fvalue;
    }

    @Override
    public String getAddress() {
        return Address.delResearchInterest;
    }

    @Override
    public Class getResponseBean() {
        // Returns null, so this request declares no response class.
        return null;
    }
}
