/*
 * Holds fuserkey and fapprenticeid in a BaseReqBean subclass that returns Address.delApprentice
 * and no response class. The constructor, placed after the accessors, sets both fields, and
 * toString shows them quoted.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;

public class DelApprenticeReq extends BaseReqBean{
    private String fuserkey;
    private String fapprenticeid;

    public String getFuserkey() {
        return fuserkey;
    }

    public void setFuserkey(String fuserkey) {
        this.fuserkey = fuserkey;
    }

    public String getFapprenticeid() {
        return fapprenticeid;
    }

    public void setFapprenticeid(String fapprenticeid) {
        this.fapprenticeid = fapprenticeid;
    }

    @Override
    public String toString() {
        // The quotes make empty values visible, e.g. fapprenticeid='' as opposed to
        // fapprenticeid='null'.
        return "DelApprenticeReq{" +
                "fuserkey='" + fuserkey + '\'' +
                ", fapprenticeid='" + fapprenticeid + '\'' +
                '}';
    }

    public DelApprenticeReq(String fuserkey, String fapprenticeid) {
        this.fuserkey = fuserkey;
        this.fapprenticeid = fapprenticeid;
    }

    @Override
    public String getAddress() {
        return Address.delApprentice;
    }

    @Override
    public Class getResponseBean() {
        return null;
    }
}
