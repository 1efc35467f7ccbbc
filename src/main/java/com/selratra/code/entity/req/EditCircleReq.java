/*
 * Request bean for editing one kind of information on a circle, addressed to Address.editCircle.
 * The user key, circle id, ftype selector and fvalue content are all strings that the constructor
 * stores as given. How fvalue is read for each ftype is decided outside this class.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;

public class EditCircleReq extends BaseReqBean{

    /**
     * fcircleId	圈子编号
     * ftype	圈子编辑的信息类型
     * fvalue	根据ftype指定的类型而不同
     */
    private String fuserkey, fcircleId, ftype, fvalue;

    /**
     * Arguments are stored without checks, so a null ftype or fvalue is sent as null.
     */
    public EditCircleReq(String fuserkey, String fcircleId, String ftype, String fvalue) {
        this.fuserkey = fuserkey;
        this.fcircleId = fcircleId;
        this.ftype = ftype;
        this.fvalue = fvalue;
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
        return Address.editCircle;
    }

    @Override
    public Class getResponseBean() {
        // Returns null, so this request declares no response class.
        return null;
    }
}
