/*
 * Holds a login response on top of BaseResponseBean and, as a side effect of three setters, copies
 * parts of it into static fields of Global. setFimClientId writes Global.userId, setFportraitUrl
 * writes Global.avatarUrl and setFname writes Global.userName; every other setter only stores its
 * value. Because Global is shared static state, the instance whose setters ran last decides those
 * global values, and passing null sets them to null as well.
 */
package com.selratra.code.entity.response;

import com.selvenor.code.entity.BaseResponseBean;
import com.selvenor.code.tools.Global;

/**
 * ◇ bean
 * ◇ 登录接口返回的响应信息
 */

public class LoginResponseBean extends BaseResponseBean {
    private String fuserkey;
    private String fuserid;
    private String fportraitUrl;
    private String fname;
    private String fsex;
    private String fimClientId;
    private String fimUserName;
    private String fimPwd;
    private String fleancloudUserName;
    private String fleancloudPwd;
    private String fleancloudClientId;

    /**
     * The floginName accessors come before the field's declaration below; Java does not care about
     * that order, and the field starts as null like the rest.
     */
    public String getFloginName() {
        return floginName;
    }

    public void setFloginName(String floginName) {
        this.floginName = floginName;
    }

    private String floginName;

    public String getFimClientId() {
        return fimClientId;
    }

    public void setFimClientId(String fimClientId) {
        this.fimClientId = fimClientId;
        // Global.userId takes the fimClientId value, not fuserid. For example,
        // setFimClientId("c1") leaves both this.fimClientId and Global.userId at "c1", and code
        // that later reads Global.userId sees that fim client id.
        Global.userId = fimClientId;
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

    public String getFleancloudUserName() {
        return fleancloudUserName;
    }

    public void setFleancloudUserName(String fleancloudUserName) {
        this.fleancloudUserName = fleancloudUserName;
    }

    public String getFleancloudPwd() {
        return fleancloudPwd;
    }

    public void setFleancloudPwd(String fleancloudPwd) {
        this.fleancloudPwd = fleancloudPwd;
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
        // The portrait URL is mirrored into Global.avatarUrl on every call, so a later call with a
        // different URL replaces the global one too.
        Global.avatarUrl = fportraitUrl;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
        // The name is mirrored into Global.userName on every call; setting it on a second instance
        // replaces the value the first one wrote.
        Global.userName = fname;
    }

    public String getFsex() {
        return fsex;
    }

    public void setFsex(String fsex) {
        this.fsex = fsex;
    }

    public String getFleancloudClientId() {
        return fleancloudClientId;

    }
    /**
     * This setter only stores the value; unlike the fim client id, the fleancloud client id is not
     * copied into Global.
     */
    public void setFleancloudClientId(String fleancloudClientId) {
        this.fleancloudClientId = fleancloudClientId;

    }

    @Override
    public String toString() {
        // Prints eleven fields, each quoted, with fleancloudClientId placed before the other two
        // fleancloud values rather than in declaration order; unset fields show as 'null'.
        return "LoginResponseBean{" +
                "fuserkey='" + fuserkey + '\'' +
                ", fuserid='" + fuserid + '\'' +
                ", fportraitUrl='" + fportraitUrl + '\'' +
                ", fname='" + fname + '\'' +
                ", fsex='" + fsex + '\'' +
                ", fimClientId='" + fimClientId + '\'' +
                ", fimUserName='" + fimUserName + '\'' +
                ", fimPwd='" + fimPwd + '\'' +
                ", fleancloudClientId='" + fleancloudClientId + '\'' +
                ", fleancloudUserName='" + fleancloudUserName + '\'' +
                ", fleancloudPwd='" + fleancloudPwd + '\'' +
                '}';
    }

}
