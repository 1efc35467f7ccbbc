/*
 * Holds fuserkey and fcircleId in a BaseReqBean subclass whose overrides return
 * Address.closeCircle and a null response class; the constructor sets both and setters can replace
 * them.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;

public class CloseCircleReq extends BaseReqBean{
    private String fuserkey;
    private String fcircleId;

    public CloseCircleReq(String fuserkey, String fcircleId) {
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
        return Address.closeCircle;
    }

    @Override
    public Class getResponseBean() {
        return null;
    }
}
