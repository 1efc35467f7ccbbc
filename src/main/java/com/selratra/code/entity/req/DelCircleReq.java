/*
 * Holds fuserkey and fcircleId in a BaseReqBean subclass whose getAddress returns
 * Address.delCircle; the constructor sets both fields, and getResponseBean returns null.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;

public class DelCircleReq extends BaseReqBean{

    private String fuserkey;
    private String fcircleId;

    public DelCircleReq(String fuserkey, String fcircleId) {
        this.fuserkey = fuserkey;
        this.fcircleId = fcircleId;
    }

    public String getFuserkey() {
        return fuserkey;
    }

    public void setFuserkey(String fuserkey) {
        this.fuserkey = fuserkey;
    }

    public String getFcircleId() {
        return fcircleId;
    }

    public void setFcircleId(String fcircleId) {
        this.fcircleId = fcircleId;
    }

    @Override
    public String getAddress() {
        return Address.delCircle;
    }

    @Override
    public Class getResponseBean() {
        return null;
    }
}
