/*
 * Request bean that sets a related person's role in a circle, addressed to
 * Address.editCircleUserRole. It matches the activity role request field for field, with the
 * circle id in place of the activity id. The constructor stores the four strings and getters and
 * setters expose them.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;

public class EditCircleUserRoleReq extends BaseReqBean {

    /**
     * fuserkey	用户编号
     * fcircleId	圈子Id
     * frespid	关联人id
     * frole	关联人圈子角色标识
     */
    private String fuserkey, fcircleId, frespid, frole;

    /**
     * The order is user key, circle id, related person id, then role. All four are Strings, so a
     * call with the arguments out of order still compiles.
     */
    public EditCircleUserRoleReq(String fuserkey, String fcircleId, String frespid, String frole) {
        this.fuserkey = fuserkey;
        this.fcircleId = fcircleId;
        this.frespid = frespid;
        this.frole = frole;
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

    public String getFrespid() {
        return frespid;
    }

    public void setFrespid(String frespid) {
        this.frespid = frespid;
    }

    public String getFrole() {
        return frole;
    }

    public void setFrole(String frole) {
        this.frole = frole;
    }

    @Override
    public String getAddress() {
        return Address.editCircleUserRole;
    }

    @Override
    public Class getResponseBean() {
        // Returns null, so this request declares no response class.
        return null;
    }
}
