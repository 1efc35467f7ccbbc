/*
 * Holds fuserkey and fcircleId for a request tied to Address.outCircle. Both values come from the
 * only constructor, so the class has no no-argument form.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;

public class OutCircleReq extends BaseReqBean {

    private String fuserkey;
    private String fcircleId;

    public OutCircleReq(String fuserkey, String fcircleId) {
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
        return Address.outCircle;
    }

    /**
     * Returns null, so no response class is named for this request.
     */
    @Override
    public Class getResponseBean() {
        return null;
    }
}
