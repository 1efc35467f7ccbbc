/*
 * Carries one activity record as a mutable Serializable bean. Every scalar value is held as a
 * String, and the only nested data is fmediaList, a list of MediaBean. Values go in through the
 * setters and come out through the getters with no validation, defaulting or conversion, so a
 * field that was never set reads back as null. Apart from toString, no method touches more than
 * one field. Related values such as fmediaCount and fmediaList, or fstatus and fstatusDesc, are
 * stored independently, and nothing here keeps them consistent.
 */
package com.selratra.code.entity;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization derives one from the class shape; adding,
 * removing or retyping a field changes it and stops earlier serialized forms from deserializing.
 * Serializing an instance also writes fmediaList, which succeeds only if the list and its elements
 * are serializable.
 */
public class CalendarActivityBean implements Serializable {

//     fimgUrl	string	活动图片地址
    private String fimgUrl;

//     fid	string	远程活动id
    private String fid;

//     fcreaterId	string	创建者id
    private String  fcreaterId;

//     fcreaterName	活动创建者昵称
    private String  fcreaterName;

//     fcreateTime	string	活动创建时间
    private String  fcreateTime;

//     fspeakerId	string	主讲人id
    private String  fspeakerId;

//     fspeakerName	string	主讲人名字
    private String  fspeakerName;

//     fspeakerBrief	string	主讲人简介
    private String  fspeakerBrief;

//     fhostId	string	主办方id
    private String  fhostId;

//     fhostName	string	主办方昵称
    private String  fhostName;

//     fstatus	string	活动状态
    private String  fstatus;

//     fstatusDesc	string	活动状态描述
    private String  fstatusDesc;

//     ftitle	string	活动标题
    private String  ftitle;

//     fsubTitle	string	副标题
    private String  fsubTitle;

//     fbrief	string	活动简介
    private String  fbrief;

//     fdesc	string	活动详情
    private String  fdesc;

//     fstartTime	string	开始时间
    private String  fstartTime;

//     fendTime	string	完结时间
    private String  fendTime;

//     fcheckinTime	string	签到时间
    private String  fcheckinTime;

//     faddress	string	地址
    private String  faddress;

//     flng	string	经度
    private String  flng;

//     flat	string	纬度
    private String  flat;

//     fapplyCount	string	报名人数
    private String  fapplyCount;

//     frole	string	我的身份
    private String  frole;

//     fqrcodeActivity	string	活动二维码图片地址
    private String  fqrcodeActivity;

//     fconversationId	string	群会话id
    private String  fconversationId;

//     fmediaCount	string	报名项目数
    private String  fmediaCount;
//     fmediaList实体media
    private List<MediaBean> fmediaList;

    /**
     * fcreaterPortrait, fcoverUrl and fcity have no field comment and are filled only through
     * their own setters. fcreaterPortrait and fcity are the two fields that toString leaves out.
     */
    private String fcreaterPortrait;

    private String fcoverUrl;

    private String fcity;


    /**
     * Builds a debug string by plain concatenation, so a null field prints as the text null inside
     * quotes. With only fid set to "42", the output starts CalendarActivityBean{fimgUrl='null',
     * fid='42', and so on. fmediaList is appended without quotes through the list's own toString,
     * which gives null when no list was set.
     */
    @Override
    public String toString() {
        return "CalendarActivityBean{" +
                "fimgUrl='" + fimgUrl + '\'' +
                ", fid='" + fid + '\'' +
                ", fcreaterId='" + fcreaterId + '\'' +
                ", fcreaterName='" + fcreaterName + '\'' +
                ", fcreateTime='" + fcreateTime + '\'' +
                ", fspeakerId='" + fspeakerId + '\'' +
                ", fspeakerName='" + fspeakerName + '\'' +
                ", fspeakerBrief='" + fspeakerBrief + '\'' +
                ", fhostId='" + fhostId + '\'' +
                ", fhostName='" + fhostName + '\'' +
                ", fstatus='" + fstatus + '\'' +
                ", fstatusDesc='" + fstatusDesc + '\'' +
                ", fcoverUrl='" + fcoverUrl + '\'' +
                ", ftitle='" + ftitle + '\'' +
                ", fsubTitle='" + fsubTitle + '\'' +
                ", fbrief='" + fbrief + '\'' +
                ", fdesc='" + fdesc + '\'' +
                ", fstartTime='" + fstartTime + '\'' +
                ", fendTime='" + fendTime + '\'' +
                ", fcheckinTime='" + fcheckinTime + '\'' +
                ", faddress='" + faddress + '\'' +
                ", flng='" + flng + '\'' +
                ", flat='" + flat + '\'' +
                ", fapplyCount='" + fapplyCount + '\'' +
                ", frole='" + frole + '\'' +
                ", fqrcodeActivity='" + fqrcodeActivity + '\'' +
                ", fconversationId='" + fconversationId + '\'' +
                ", fmediaCount='" + fmediaCount + '\'' +
                ", fmediaList=" + fmediaList +
                '}';
    }

    /**
     * The getter returns null until setFcreaterPortrait runs, and the value never appears in
     * toString output.
     */
    public String getFcreaterPortrait() {
        return fcreaterPortrait;
    }

    public void setFcreaterPortrait(String fcreaterPortrait) {
        this.fcreaterPortrait = fcreaterPortrait;
    }

    public String getFcity() {
        return fcity;
    }

    public void setFcity(String fcity) {
        this.fcity = fcity;
    }

    public String getFspeakerId() {
        return fspeakerId;
    }

    public void setFspeakerId(String fspeakerId) {
        this.fspeakerId = fspeakerId;
    }

    public String getFspeakerName() {
        return fspeakerName;
    }

    public void setFspeakerName(String fspeakerName) {
        this.fspeakerName = fspeakerName;
    }

    public String getFspeakerBrief() {
        return fspeakerBrief;
    }

    public void setFspeakerBrief(String fspeakerBrief) {
        this.fspeakerBrief = fspeakerBrief;
    }

    public String getFhostId() {
        return fhostId;
    }

    public void setFhostId(String fhostId) {
        this.fhostId = fhostId;
    }

    public String getFhostName() {
        return fhostName;
    }

    public void setFhostName(String fhostName) {
        this.fhostName = fhostName;
    }

    public String getFcoverUrl() {
        return fcoverUrl;
    }

    public void setFcoverUrl(String fcoverUrl) {
        this.fcoverUrl = fcoverUrl;
    }

    public String getFsubTitle() {
        return fsubTitle;
    }

    public void setFsubTitle(String fsubTitle) {
        this.fsubTitle = fsubTitle;
    }

    public String getFdesc() {
        return fdesc;
    }

    public void setFdesc(String fdesc) {
        this.fdesc = fdesc;
    }

    public String getFendTime() {
        return fendTime;
    }

    public void setFendTime(String fendTime) {
        this.fendTime = fendTime;
    }

    public String getFcheckinTime() {
        return fcheckinTime;
    }

    public void setFcheckinTime(String fcheckinTime) {
        this.fcheckinTime = fcheckinTime;
    }

    /**
     * Longitude is kept as text, so a caller that needs a number must parse it. Double.parseDouble
     * throws NumberFormatException on an empty string and NullPointerException on null.
     */
    public String getFlng() {
        return flng;
    }

    public void setFlng(String flng) {
        this.flng = flng;
    }

    /**
     * Stored in the same text form as flng; nothing checks that flng and flat are both set or both
     * absent.
     */
    public String getFlat() {
        return flat;
    }

    public void setFlat(String flat) {
        this.flat = flat;
    }

    public String getFrole() {
        return frole;
    }

    public void setFrole(String frole) {
        this.frole = frole;
    }

    public String getFqrcodeActivity() {
        return fqrcodeActivity;
    }

    public void setFqrcodeActivity(String fqrcodeActivity) {
        this.fqrcodeActivity = fqrcodeActivity;
    }

    public String getFconversationId() {
        return fconversationId;
    }

    public void setFconversationId(String fconversationId) {
        this.fconversationId = fconversationId;
    }

    /**
     * fmediaCount is a separate string and is not derived from fmediaList, so setting one leaves
     * the other unchanged; a count of "3" alongside a two-element list is accepted as is.
     */
    public String getFmediaCount() {
        return fmediaCount;
    }

    public void setFmediaCount(String fmediaCount) {
        this.fmediaCount = fmediaCount;
    }

    /**
     * Returns the same list reference the setter stored, not a copy, so adding to or clearing the
     * returned list changes this bean's content directly.
     */
    public List<MediaBean> getFmediaList() {
        return fmediaList;
    }

    /**
     * Stores the caller's list by reference and accepts null. Later changes the caller makes to
     * that list are visible through getFmediaList.
     */
    public void setFmediaList(List<MediaBean> fmediaList) {
        this.fmediaList = fmediaList;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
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

    public String getFcreateTime() {
        return fcreateTime;
    }

    public void setFcreateTime(String fcreateTime) {
        this.fcreateTime = fcreateTime;
    }

    /**
     * fstatus and fstatusDesc are set separately, so a status and its description can disagree
     * unless the code that fills the bean sets both together.
     */
    public String getFstatus() {
        return fstatus;
    }

    public void setFstatus(String fstatus) {
        this.fstatus = fstatus;
    }

    public String getFstatusDesc() {
        return fstatusDesc;
    }

    public void setFstatusDesc(String fstatusDesc) {
        this.fstatusDesc = fstatusDesc;
    }

    public String getFtitle() {
        return ftitle;
    }

    public void setFtitle(String ftitle) {
        this.ftitle = ftitle;
    }

    public String getFbrief() {
        return fbrief;
    }

    public void setFbrief(String fbrief) {
        this.fbrief = fbrief;
    }

    /**
     * The start, end, check-in and creation times are plain strings with no format check.
     * Comparing them as strings orders them correctly only if every value uses one fixed-width,
     * sortable format.
     */
    public String getFstartTime() {
        return fstartTime;
    }

    public void setFstartTime(String fstartTime) {
        this.fstartTime = fstartTime;
    }

    public String getFaddress() {
        return faddress;
    }

    public void setFaddress(String faddress) {
        this.faddress = faddress;
    }

    /**
     * fapplyCount is text, so arithmetic on it needs parsing first; in Java, "12" + 1 yields
     * "121", not 13.
     */
    public String getFapplyCount() {
        return fapplyCount;
    }

    public void setFapplyCount(String fapplyCount) {
        this.fapplyCount = fapplyCount;
    }

    public String getFimgUrl() {
        return fimgUrl;
    }

    public void setFimgUrl(String fimgUrl) {
        this.fimgUrl = fimgUrl;
    }
}
