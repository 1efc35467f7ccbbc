/*
 * Request bean for editing a relation to another person, addressed to Address.editRelation. It
 * carries a user key, a relation value and the related person's id, plus a note that is set only
 * through setFnote. getResponseBean declares no response class.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;

public class EditRelationReq extends BaseReqBean {

    /**
     * fnote is not a constructor argument, so it stays null until setFnote is called.
     */
    private String fnote;
    private String fuserkey;
    private String frelationValue;
    private String frespid;

    /**
     * Arguments are the user key, then the relation value, then the related person's id. All are
     * Strings, so a call that swaps them still compiles.
     */
    public EditRelationReq(String fuserkey, String frelationValue, String frespid) {
        this.fuserkey = fuserkey;
        this.frelationValue = frelationValue;
        this.frespid = frespid;
    }

    public String getFuserkey() {
        return fuserkey;
    }

    public void setFuserkey(String fuserkey) {
        this.fuserkey = fuserkey;
    }

    public String getFrespid() {
        return frespid;
    }

    public void setFrespid(String frespid) {
        this.frespid = frespid;
    }

    public String getFrelationValue() {
        return frelationValue;
    }

    public void setFrelationValue(String frelationValue) {
        this.frelationValue = frelationValue;
    }

    public String getFnote() {
        return fnote;
    }

    public void setFnote(String fnote) {
        this.fnote = fnote;
    }

    @Override
    public String getAddress() {
        return Address.editRelation;
    }

    @Override
    public Class getResponseBean() {
        // Returns null, so this request declares no response class.
        return null;
    }
}
