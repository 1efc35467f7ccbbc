/*
 * Holds one comment record as nine strings, each set and read through its own accessor pair, with
 * toString printing them all quoted. Values are stored exactly as given, so unset fields read as
 * null and nothing links related fields. For example, fsourceUserId and fsourceUserName can be set
 * independently, and a comment with neither set simply has both null.
 */
package com.selratra.code.entity;

import java.io.Serializable;

/**
 * Instances are Serializable without a declared serialVersionUID, so the runtime derives one from
 * the fields and any field change alters it.
 */
public class CommentBean implements Serializable {

//     "fid": "xxx",//评论id
    private String fid;

//     "ftitle": "xxx",//评论者名称
    private String ftitle;

//     "fcontent": "xxx",//评论内容
    private String fcontent;

//     "fcreaterId": "xxx",//评论者id
    private String  fcreaterId;

//     "fcreaterName": "xxx",//评论者名称
    private String  fcreaterName;

//     "fcreaterPortrait": "****",//评论者头像
    private String  fcreaterPortrait;

//     "fkindTime": "xxx",//评论时间
    private String  fkindTime;

//     "fsourceUserId": "xxxx",//回复的用户id
    private String  fsourceUserId;

//     "fsourceUserName": "xxx",//回复的用户名称
    private String  fsourceUserName;

    /**
     * A field left unset appears as the text 'null'; for example, a comment with no reply user
     * shows fsourceUserName='null'.
     */
    @Override
    public String toString() {
        return "CommentBean{" +
                "fid='" + fid + '\'' +
                ", ftitle='" + ftitle + '\'' +
                ", fcontent='" + fcontent + '\'' +
                ", fcreaterId='" + fcreaterId + '\'' +
                ", fcreaterName='" + fcreaterName + '\'' +
                ", fcreaterPortrait='" + fcreaterPortrait + '\'' +
                ", fkindTime='" + fkindTime + '\'' +
                ", fsourceUserId='" + fsourceUserId + '\'' +
                ", fsourceUserName='" + fsourceUserName + '\'' +
                '}';
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFtitle() {
        return ftitle;
    }

    public void setFtitle(String ftitle) {
        this.ftitle = ftitle;
    }

    public String getFcontent() {
        return fcontent;
    }

    public void setFcontent(String fcontent) {
        this.fcontent = fcontent;
    }

    public String getFcreaterId() {
        return fcreaterId;
    }

    public void setFcreaterId(String fcreaterId) {
        this.fcreaterId = fcreaterId;
    }

    public String getFcreaterName() {
        return fcreaterName;
    }

    public void setFcreaterName(String fcreaterName) {
        this.fcreaterName = fcreaterName;
    }

    public String getFcreaterPortrait() {
        return fcreaterPortrait;
    }

    public void setFcreaterPortrait(String fcreaterPortrait) {
        this.fcreaterPortrait = fcreaterPortrait;
    }

    /**
     * fkindTime is kept as a raw string; no date parsing or format check happens here.
     */
    public String getFkindTime() {
        return fkindTime;
    }

    public void setFkindTime(String fkindTime) {
        this.fkindTime = fkindTime;
    }

    public String getFsourceUserId() {
        return fsourceUserId;
    }

    public void setFsourceUserId(String fsourceUserId) {
        this.fsourceUserId = fsourceUserId;
    }

    public String getFsourceUserName() {
        return fsourceUserName;
    }

    public void setFsourceUserName(String fsourceUserName) {
        this.fsourceUserName = fsourceUserName;
    }
}
