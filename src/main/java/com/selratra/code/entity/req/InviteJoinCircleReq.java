/*
 * Holds fuserkey, fcircleId, frespid and fnote for a request whose getAddress yields
 * Address.inviteJoinCircle. The constructor takes fuserkey, fcircleId and frespid in that order,
 * which differs from the field declaration order, so positional arguments must follow the
 * constructor signature.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;

public class InviteJoinCircleReq extends BaseReqBean {

    private String fuserkey;
    private String fcircleId;
    /**
     * The constructor does not set this, so it is null unless setFnote is called.
     */
    private String fnote;
    private String frespid;

    public InviteJoinCircleReq(String fuserkey, String fcircleId, String frespid) {
        this.fuserkey = fuserkey;
        this.fcircleId = fcircleId;
        this.frespid = frespid;
    }

    public String getFrespid() {
        return frespid;
    }

    public void setFrespid(String frespid) {
        this.frespid = frespid;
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
        return Address.inviteJoinCircle;
    }

    /**
     * Returns null, so this request supplies no response class to anything that reads
     * getResponseBean.
     */
    @Override
    public Class getResponseBean() {
        return null;
    }
}
