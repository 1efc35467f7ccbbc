/*
 * Request bean that pairs a user key with a social service id for the Address.delSocialService
 * target. Both strings are set only by the constructor or the setters, with no checks, so null or
 * empty values are stored and sent as given.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;

public class DelSocialServiceReq extends BaseReqBean {

    private String fuserkey;
    private String fsocialServiceId;

    @Override
    public String toString() {
        // Each field is wrapped in single quotes, and a null field prints as 'null' because string
        // concatenation turns null into that text.
        return "DelEducationReq{" +
                "fuserkey='" + fuserkey + '\'' +
                ", fsocialServiceId='" + fsocialServiceId + '\'' +
                '}';
    }

    public DelSocialServiceReq(String fuserkey, String fsocialServiceId) {
        this.fuserkey = fuserkey;
        this.fsocialServiceId = fsocialServiceId;
    }

    public String getFuserkey() {
        return fuserkey;
    }

    public void setFuserkey(String fuserkey) {
        this.fuserkey = fuserkey;
    }

    public String getFsocialServiceId() {
        return fsocialServiceId;
    }

    public void setFsocialServiceId(String fsocialServiceId) {
        this.fsocialServiceId = fsocialServiceId;
    }

    @Override
    public String getAddress() {
        return Address.delSocialService;
    }

    @Override
    public Class getResponseBean() {
        // Returns null, so this request declares no response class.
        return null;
    }
}
