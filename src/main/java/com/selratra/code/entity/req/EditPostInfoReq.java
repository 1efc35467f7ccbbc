/*
 * Request bean that sends a post edit to Address.editPostInfo. The constructor sets the four
 * strings in the order user key, post id, type, value, and getters read them back. The class adds
 * no checks or defaults, and getResponseBean returns null.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;

public class EditPostInfoReq extends BaseReqBean{

    /**
     * fuserkey	用户编号
     * fpostId	岗位编号
     * ftype	岗位编辑的信息类型
     * fvalue	根据ftype指定的类型而不同
     */
    private String fuserkey, fpostId, ftype, fvalue;

    /**
     * A null or empty argument is stored unchanged.
     */
    public EditPostInfoReq(String fuserkey, String fpostId, String ftype, String fvalue) {
        this.fuserkey = fuserkey;
        this.fpostId = fpostId;
        this.ftype = ftype;
        this.fvalue = fvalue;
    }

    public String getFuserkey() {
        return fuserkey;
    }

    public void setFuserkey(String fuserkey) {
        this.fuserkey = fuserkey;
    }

    public String getFpostId() {
        return fpostId;
    }

    public void setFpostId(String fpostId) {
        this.fpostId = fpostId;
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
        return Address.editPostInfo;
    }

    @Override
    public Class getResponseBean() {
        // Returns null, so this request declares no response class.
        return null;
    }
}
