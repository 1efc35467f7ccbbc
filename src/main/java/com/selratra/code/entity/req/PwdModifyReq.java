/*
 * Holds fuserkey and fnewpwd, both set by the sole constructor, and reports Address.pwdModify
 * through getAddress.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;

public class PwdModifyReq extends BaseReqBean {

    private String fuserkey;
    private String fnewpwd;

    public PwdModifyReq(String fuserkey, String fnewpwd) {
        this.fuserkey = fuserkey;
        this.fnewpwd = fnewpwd;
    }

    public String getFuserkey() {
        return fuserkey;
    }

    public void setFuserkey(String fuserkey) {
        this.fuserkey = fuserkey;
    }

    public String getFnewpwd() {
        return fnewpwd;
    }

    public void setFnewpwd(String fnewpwd) {
        this.fnewpwd = fnewpwd;
    }

    @Override
    public String getAddress() {
        return Address.pwdModify;
    }

    /**
     * Returns null, so no response class is named here, unlike PwdRefindReq, which returns
     * PwdRefindResp.
     */
    @Override
    public Class getResponseBean() {
        return null;
    }
}
