/*
 * Holds fobjId, fobjType, fuserkey and fvalue in a BaseReqBean subclass that returns
 * Address.addZan from getAddress and null from getResponseBean. It declares no constructor, so a
 * new instance has all four fields null until the setters fill them.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;

public class AddZanReq extends BaseReqBean{


    private String fobjId;
    private String fobjType;
    private String fuserkey;
    private String fvalue;

    public String getFuserkey() {
        return fuserkey;
    }

    public void setFuserkey(String fuserkey) {
        this.fuserkey = fuserkey;
    }

    public String getFobjType() {
        return fobjType;
    }

    public void setFobjType(String fobjType) {
        this.fobjType = fobjType;
    }

    public String getFobjId() {
        return fobjId;
    }

    public void setFobjId(String fobjId) {
        this.fobjId = fobjId;
    }

    public String getFvalue() {
        return fvalue;
    }

    public void setFvalue(String fvalue) {
        this.fvalue = fvalue;
    }

    @Override
    public String getAddress() {
        return Address.addZan;
    }

    @Override
    public Class getResponseBean() {
        return null;
    }
}
