/*
 * Request bean for editing one piece of an activity's basic information, addressed to
 * Address.editActivityInfo. The caller picks the piece with ftype and puts its content in fvalue,
 * alongside a user key, the activity id and a draft flag. All five are plain strings that the
 * constructor stores unchanged, so no format is checked here.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;

public class EditActivityInfoReq extends BaseReqBean{

    /**
     * fdraft	是否为草稿
     * ftype	活动基础信息编辑的内容类型
     * fvalue	根据ftype指定的类型而不同
     */
    private String fuserkey;
    private String factivityId;
    /**
     * The draft flag is a String rather than a boolean, so this class does not restrict which
     * spellings are accepted.
     */
    private String fdraft, ftype, fvalue;
    public EditActivityInfoReq(String fuserkey, String factivityId, String fdraft, String ftype,String fvalue) {
        this.fuserkey = fuserkey;
        this.factivityId = factivityId;
        this.fdraft = fdraft;
        this.ftype = ftype;
        this.fvalue = fvalue;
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

    public String getFdraft() {
        return fdraft;
    }

    public void setFdraft(String fdraft) {
        this.fdraft = fdraft;
    }

    public String getFtype() {
        return ftype;
    }

    public void setFtype(String ftype) {
        this.ftype = ftype;
    }

    public String getFvalue() {
        return fvalue;
    }

    public void setFvalue(String fvalue) {
        this.fvalue = fvalue;
    }

    @Override
    public String getAddress() {
        return Address.editActivityInfo;
    }

    @Override
    public Class getResponseBean() {
        // Returns null, so this request declares no response class.
        return null;
    }
}
