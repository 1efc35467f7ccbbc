package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;
import com.selratra.code.entity.response.LoginByWeiXinResp;

/**
 * 微信登录请求. ftype "0" logs in with the WeChat code (fcode), "1" creates an account for the
 * WeChat user (access_token, openid), "2" binds it to an existing account (access_token, openid,
 * floginName, fpwd). Unset (null) fields are not sent.
 */
public class LoginByWeiXinReq extends BaseReqBean<LoginByWeiXinResp> {
    private String ftype;
    private String fcode;
    private String access_token;
    private String openid;
    private String floginName;
    private String fpwd;

    @Override
    public String getAddress() {
        return Address.loginByWeiXin;
    }

    @Override
    public Class<LoginByWeiXinResp> getResponseBean() {
        return LoginByWeiXinResp.class;
    }

    public String getFtype() {
        return ftype;
    }

    public void setFtype(String ftype) {
        this.ftype = ftype;
    }

    public String getFcode() {
        return fcode;
    }

    public void setFcode(String fcode) {
        this.fcode = fcode;
    }

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getFloginName() {
        return floginName;
    }

    public void setFloginName(String floginName) {
        this.floginName = floginName;
    }

    public String getFpwd() {
        return fpwd;
    }

    public void setFpwd(String fpwd) {
        this.fpwd = fpwd;
    }
}
