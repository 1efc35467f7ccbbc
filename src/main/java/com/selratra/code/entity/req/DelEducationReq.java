/*
 * Holds fuserkey and feducationId in a BaseReqBean subclass whose getAddress returns
 * Address.delEducation and whose getResponseBean returns null. The constructor sets both, setters
 * replace them, and toString prints each quoted.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;

public class DelEducationReq extends BaseReqBean{

    private String fuserkey;
    private String feducationId;

    @Override
    public String toString() {
        return "DelEducationReq{" +
                "fuserkey='" + fuserkey + '\'' +
                ", feducationId='" + feducationId + '\'' +
                '}';
    }

    /**
     * Takes the user key first and the education id second; both are stored unchecked.
     */
    public DelEducationReq(String fuserkey, String feducationId) {
        this.fuserkey = fuserkey;
        this.feducationId = feducationId;
    }

    public String getFuserkey() {
        return fuserkey;
    }

    public void setFuserkey(String fuserkey) {
        this.fuserkey = fuserkey;
    }

    public String getFeducationId() {
        return feducationId;
    }

    public void setFeducationId(String feducationId) {
        this.feducationId = feducationId;
    }

    @Override
    public String getAddress() {
        return Address.delEducation;
    }

    @Override
    public Class getResponseBean() {
        return null;
    }
}
