/*
 * Carries a request to change an account's mobile number or email. The constructor takes the user
 * key, the new value and the verification code, and each can later be replaced through its setter.
 * getAddress supplies Address.accountModify as the endpoint, and getResponseBean returns null
 * rather than a class.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;

/**
 * 邮箱、手机修改
 */

public class AccountModifyReq extends BaseReqBean {
    private String fuserkey;  //用户key
    private String fnewAccount;  //新的手机和邮箱
    private String fseccode;  //验证码

    public AccountModifyReq(String fuserkey, String fnewAccount, String fseccode) {
        this.fuserkey = fuserkey;
        this.fnewAccount = fnewAccount;
        this.fseccode = fseccode;
    }
    public String getFnewAccount() {
        return fnewAccount;
    }

    public void setFnewAccount(String fnewAccount) {
        this.fnewAccount = fnewAccount;
    }
    public String getFuserkey() {
        return fuserkey;
    }

    public void setFuserkey(String fuserkey) {
        this.fuserkey = fuserkey;
    }

    public String getFseccode() {
        return fseccode;
    }

    public void setFseccode(String fseccode) {
        this.fseccode = fseccode;
    }

    @Override
    public String getAddress() {
        return Address.accountModify;
    }

    @Override
    public Class getResponseBean() {
        // Returning null means this request names no response class. How that null is handled is
        // decided by whoever calls getResponseBean.
        return null;
    }
}
