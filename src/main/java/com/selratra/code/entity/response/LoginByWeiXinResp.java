/*
 * Carries the fields of a login response on top of BaseResponseBean: a user key and id, a name,
 * sex and portrait URL, three fim values, and access_token and openid. Each field is a plain
 * String with a matching getter and setter. No setter here touches other state, unlike those in
 * LoginResponseBean, which write to Global. A getter returns whatever its setter last stored, or
 * null if that setter never ran.
 */
package com.selratra.code.entity.response;

import com.selvenor.code.entity.BaseResponseBean;

/**
 * ◇ bean
 * ◇ 登录接口返回的响应信息
 */

public class LoginByWeiXinResp extends BaseResponseBean {

    private String fuserkey;
    private String fuserid;
    private String fportraitUrl;
    private String fname;
    private String fsex;
    private String fimClientId;
    private String fimUserName;
    private String fimPwd;

    /**
     * The underscore stays in the accessor names getAccess_token and setAccess_token, so under
     * JavaBeans naming the property is spelled access_token, not accessToken; openid has no
     * underscore, so its accessors are plainly getOpenid and setOpenid.
     */
    private String access_token;
    private String openid;

    @Override
    public String toString() {
        // Lists all ten fields in declaration order and wraps each value in single quotes, so a
        // field that was never set prints as fname='null' rather than being left out.
        return "LoginByWeiXinResp{" +
                "fuserkey='" + fuserkey + '\'' +
                ", fuserid='" + fuserid + '\'' +
                ", fportraitUrl='" + fportraitUrl + '\'' +
                ", fname='" + fname + '\'' +
                ", fsex='" + fsex + '\'' +
                ", fimClientId='" + fimClientId + '\'' +
                ", fimUserName='" + fimUserName + '\'' +
                ", fimPwd='" + fimPwd + '\'' +
                ", access_token='" + access_token + '\'' +
                ", openid='" + openid + '\'' +
                '}';
    }

    public String getFuserkey() {
        return fuserkey;
    }

    public void setFuserkey(String fuserkey) {
        this.fuserkey = fuserkey;
    }

    public String getFuserid() {
        return fuserid;
    }

    public void setFuserid(String fuserid) {
        this.fuserid = fuserid;
    }

    public String getFportraitUrl() {
        return fportraitUrl;
    }

    public void setFportraitUrl(String fportraitUrl) {
        this.fportraitUrl = fportraitUrl;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getFsex() {
        return fsex;
    }

    public void setFsex(String fsex) {
        this.fsex = fsex;
    }

    public String getFimClientId() {
        return fimClientId;
    }

    public void setFimClientId(String fimClientId) {
        this.fimClientId = fimClientId;
    }

    public String getFimUserName() {
        return fimUserName;
    }

    public void setFimUserName(String fimUserName) {
        this.fimUserName = fimUserName;
    }

    public String getFimPwd() {
        return fimPwd;
    }

    public void setFimPwd(String fimPwd) {
        this.fimPwd = fimPwd;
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
}
