/*
 * Request bean that assigns a role within an activity to a related person, addressed to
 * Address.editActivityPersonRole. Four strings are taken as given by the constructor: the user
 * key, the activity id, the related person's id and the role marker. Plain getters and setters
 * expose them.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;

public class EditActivityPersonRoleReq extends BaseReqBean{

    /**
     * fuserkey	用户编号
     * factivityId	活动Id
     * frespid	关联人id
     * frole	关联人活动角色标识
     */
    private String fuserkey, factivityId, frespid, frole;

    /**
     * The four parameters are all Strings, so a call that swaps the activity id and the related
     * person id still compiles and sends the wrong ids.
     */
    public EditActivityPersonRoleReq(String fuserkey, String factivityId, String frespid, String frole) {
        this.fuserkey = fuserkey;
        this.factivityId = factivityId;
        this.frespid = frespid;
        this.frole = frole;
    }

    public String getFuserkey() {
        return fuserkey;
    }

    public void setFuserkey(String fuserkey) {
        this.fuserkey = fuserkey;
    }

    public String getFactivityId() {
        return factivityId;
    }

    public void setFactivityId(String factivityId) {
        this.factivityId = factivityId;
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
        return Address.editActivityPersonRole;
    }

    @Override
    public Class getResponseBean() {
        // Returns null, so this request declares no response class.
        return null;
    }
}
