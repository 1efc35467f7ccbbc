/*
 * Holds fuserkey and fpostId in a BaseReqBean subclass whose getAddress returns Address.delPost;
 * the constructor sets both fields, and getResponseBean returns null.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;

public class DelPostReq extends BaseReqBean{
    private String fuserkey;
    private String fpostId;

    public DelPostReq(String fuserkey, String fpostId) {
        this.fuserkey = fuserkey;
        this.fpostId = fpostId;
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

    @Override
    public String getAddress() {
        return Address.delPost;
    }

    @Override
    public Class getResponseBean() {
        return null;
    }
}
