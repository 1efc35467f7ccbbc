/*
 * Request that sends a user key, a login name, a password and fseccode, pointed at the
 * Address.setLoginNameByWeiXinUser constant. The four-argument constructor is the only
 * constructor, so all values are given when the object is built; the setters can replace them
 * later. getResponseBean returns null, so no response class is named.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;

/**
 * 已授权微信的用户设置登录名和登录密码请求Bean类
 */
public class SetLoginNameByWeiXinUserReq extends BaseReqBean {
    private String fuserkey;
    private String floginName;
    private String fpwd;
    private String fseccode;

    /**
     * Arguments run in the order user key, login name, password, fseccode; all four are Strings,
     * so swapping two of them still compiles.
     */
    public SetLoginNameByWeiXinUserReq(String fuserkey, String floginName, String fpwd, String fseccode) {
        this.fuserkey = fuserkey;
        this.floginName = floginName;
        this.fpwd = fpwd;
        this.fseccode = fseccode;
    }

    public String getFpwd() {
        return fpwd;
    }

    public void setFpwd(String fpwd) {
        this.fpwd = fpwd;
    }

    public String getFloginName() {
        return floginName;
    }

    public void setFloginName(String floginName) {
        this.floginName = floginName;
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
        return Address.setLoginNameByWeiXinUser;
    }

    @Override
    public Class getResponseBean() {
        // Returns null rather than a class, so any code that reads this value has to handle a null
        // result.
        return null;
    }
}
