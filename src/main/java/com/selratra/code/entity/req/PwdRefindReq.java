/*
 * Carries floginName and fseccode for a request tied to Address.pwdRefind and names PwdRefindResp
 * as its response class. Both fields come from the only constructor, so an instance cannot be
 * built without passing them, though either may still be passed as null because nothing here
 * checks them.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;
import com.selratra.code.entity.response.PwdRefindResp;

public class PwdRefindReq extends BaseReqBean {

    private String floginName;
    private String fseccode;

    public PwdRefindReq(String floginName, String fseccode) {
        this.floginName = floginName;
        this.fseccode = fseccode;
    }

    public String getFloginName() {
        return floginName;
    }

    public void setFloginName(String floginName) {
        this.floginName = floginName;
    }

    public String getFseccode() {
        return fseccode;
    }

    public void setFseccode(String fseccode) {
        this.fseccode = fseccode;
    }

    @Override
    public String getAddress() {
        return Address.pwdRefind;
    }

    @Override
    public Class getResponseBean() {
        return PwdRefindResp.class;
    }
}
