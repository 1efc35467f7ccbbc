/*
 * Request bean that carries a user key and a single value, both strings, to the
 * Address.delResearchField target through the BaseReqBean contract. The constructor fills both
 * fields and the getters and setters expose them. getResponseBean declares no response class.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;

public class DelResearchFieldReq extends BaseReqBean {

    private String fuserkey;
    private String fvalue;

    public DelResearchFieldReq(String fuserkey, String fvalue) {
        this.fuserkey = fuserkey;
        this.fvalue = fvalue;
    }

    @Override
    public String toString() {
        return "DelResearchFieldReq{" +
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
        return Address.delResearchField;
    }

    @Override
    public Class getResponseBean() {
        // Returns null, so this request declares no response type.
        return null;
    }
}
