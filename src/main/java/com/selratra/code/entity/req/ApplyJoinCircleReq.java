/*
 * Wraps fuserkey, fcircleId and an optional fnote in a BaseReqBean subclass that points at
 * Address.applyJoinCircle and names no response class. The constructor takes only the user key and
 * circle id, so fnote must be set separately.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;

public class ApplyJoinCircleReq extends BaseReqBean{
    /**
     * Null after construction; only setFnote assigns it.
     */
    private String fnote;
    private String fuserkey;
    private String fcircleId;

    public ApplyJoinCircleReq(String fuserkey, String fcircleId) {
        this.fuserkey = fuserkey;
        this.fcircleId = fcircleId;
    }

    public String getFnote() {
        return fnote;
    }

    public void setFnote(String fnote) {
        this.fnote = fnote;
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
        return Address.applyJoinCircle;
    }

    @Override
    public Class getResponseBean() {
        return null;
    }
}
