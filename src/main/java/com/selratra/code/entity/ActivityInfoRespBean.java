/*
 * Holds one activity's details as returned in a response, extending BaseResponseBean with flat
 * fields and plain getters and setters. Every scalar value, including times, coordinates, counts,
 * status codes and button flags, is kept as a String, so callers parse or compare the text
 * themselves. The only structured field is fmediaList, a list of MediaBean kept beside the
 * separate fmediaCount string. No method validates or derives anything; each setter stores its
 * argument as given and each getter returns it.
 */
package com.selratra.code.entity;

import com.selvenor.code.entity.BaseResponseBean;

import java.util.List;

/**
 * No constructor is declared, so every field starts null until its setter is called.
 */
public class ActivityInfoRespBean extends BaseResponseBean {
    /**
     * Identifier of the activity, held as text; toString prints it first.
     */
    private String fid;
    /**
     * Creator id, name and creation time are all strings, and no date or number format is enforced
     * here.
     */
    private String fcreaterId;
    private String fcreaterName;
    private String fcreateTime;
    /**
     * 演讲者ID
     */
    private String fspeakerId;
    /**
     * 演讲者名称
     */
    private String fspeakerName;
    /**
     * 演讲者简介
     */
    private String fspeakerBrief;
    /**
     * 当前用户的活动角色
     */
    private String frole;
    /**
     * 活动主持人id
     */
    private String fhostId;
    /**
     * Set independently of fhostId; nothing in this class keeps the id and the name in step.
     */
    private String fhostName;
    /**
     * 活动审核状态
     */
    private String fstatus;
    /**
     * Text shown beside the fstatus code; each of the two is assigned on its own setter.
     */
    private String fstatusDesc;
    private String fcoverUrl;
    /**
     * 标题
     */
    private String ftitle;
    /**
     * 副标题
     */
    private String fsubTitle;
    /**
     * 活动简介
     */
    private String fbrief;
    /**
     * 活动详情
     */
    private String fdesc;
    /**
     * 开始时间
     */
    private String fstartTime;
    /**
     * 结束时间
     */
    private String fendTime;
    /**
     * 活动的签到时间
     */
    private String fcheckinTime;
    /**
     * Address text, with longitude and latitude in the next two fields also stored as strings;
     * parse flng and flat before any numeric use, and expect null when they were never set.
     */
    private String faddress;
    private String flng;
    private String flat;
    /**
     * Applicant count kept as text, so arithmetic needs a null check and parsing first.
     */
    private String fapplyCount;
    private String fqrcodeActivity;
    /**
     * Exposed only through its getter and setter; toString does not include it.
     */
    private String fconversationId;
    /**
     * 报名、签到相关按钮状态
     */
    private String fbtnApply;//报名
    /**
     * Like fbtnApply, this and the next two button fields are held as strings and left out of
     * toString.
     */
    private String fbtnApplyCancel;//取消报名
    private String fbtnCheckin;//签到
    private String fbtnCheckinScan;//扫码签到
    /**
     * 是否已收藏
     */
    private String fisCollection;
    /**
     * 是否可编辑
     */
    private String fcanEdit;
    /**
     * 加入活动是否需要审核
     */
    private String fpermitNeed;

    /**
     * Media count as text, set apart from fmediaList; nothing here makes it equal to the list
     * size.
     */
    private String fmediaCount;
    /**
     * The setter stores the caller's list reference, so later changes to that list show through
     * getFmediaList.
     */
    private List<MediaBean> fmediaList;

    @Override
    public String toString() {
        // Lists most fields but leaves out fconversationId, the four button fields, fisCollection
        // and fcanEdit; null strings print as 'null', and fmediaList prints through the list's own
        // toString.
        return "ActivityInfoRespBean{" +
                "fid='" + fid + '\'' +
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
                ", fpermitNeed='" + fpermitNeed + '\'' +
                ", fmediaCount='" + fmediaCount + '\'' +
                ", fmediaList=" + fmediaList +
                '}';
    }

    public String getFbtnApply() {
        return fbtnApply;
    }

    public void setFbtnApply(String fbtnApply) {
        this.fbtnApply = fbtnApply;
    }

    public String getFbtnApplyCancel() {
        return fbtnApplyCancel;
    }

    public void setFbtnApplyCancel(String fbtnApplyCancel) {
        this.fbtnApplyCancel = fbtnApplyCancel;
    }

    public String getFbtnCheckin() {
        return fbtnCheckin;
    }

    public void setFbtnCheckin(String fbtnCheckin) {
        this.fbtnCheckin = fbtnCheckin;
    }

    public String getFbtnCheckinScan() {
        return fbtnCheckinScan;
    }

    public void setFbtnCheckinScan(String fbtnCheckinScan) {
        this.fbtnCheckinScan = fbtnCheckinScan;
    }

    /**
     * The only way to reach fconversationId, since toString does not show it.
     */
    public String getFconversationId() {
        return fconversationId;
    }

    public void setFconversationId(String fconversationId) {
        this.fconversationId = fconversationId;
    }

    public String getFisCollection() {
        return fisCollection;
    }

    public void setFisCollection(String fisCollection) {
        this.fisCollection = fisCollection;
    }

    /**
     * Returned exactly as stored, so a caller comparing it must handle null as well as whatever
     * text the response used.
     */
    public String getFcanEdit() {
        return fcanEdit;
    }

    public void setFcanEdit(String fcanEdit) {
        this.fcanEdit = fcanEdit;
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

    public String getFcoverUrl() {
        return fcoverUrl;
    }

    public void setFcoverUrl(String fcoverUrl) {
        this.fcoverUrl = fcoverUrl;
    }

    public String getFtitle() {
        return ftitle;
    }

    public void setFtitle(String ftitle) {
        this.ftitle = ftitle;
    }

    public String getFsubTitle() {
        return fsubTitle;
    }

    public void setFsubTitle(String fsubTitle) {
        this.fsubTitle = fsubTitle;
    }

    public String getFbrief() {
        return fbrief;
    }

    public void setFbrief(String fbrief) {
        this.fbrief = fbrief;
    }

    public String getFdesc() {
        return fdesc;
    }

    public void setFdesc(String fdesc) {
        this.fdesc = fdesc;
    }

    public String getFstartTime() {
        return fstartTime;
    }

    public void setFstartTime(String fstartTime) {
        this.fstartTime = fstartTime;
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

    public String getFaddress() {
        return faddress;
    }

    public void setFaddress(String faddress) {
        this.faddress = faddress;
    }

    /**
     * Returns the raw text; for example "116.4" needs Double.parseDouble before use, which throws
     * on null or non-numeric text.
     */
    public String getFlng() {
        return flng;
    }

    public void setFlng(String flng) {
        this.flng = flng;
    }

    public String getFlat() {
        return flat;
    }

    public void setFlat(String flat) {
        this.flat = flat;
    }

    /**
     * Returns text such as "12"; Integer.parseInt turns that into 12, but null or non-numeric text
     * throws.
     */
    public String getFapplyCount() {
        return fapplyCount;
    }

    public void setFapplyCount(String fapplyCount) {
        this.fapplyCount = fapplyCount;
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

    public String getFpermitNeed() {
        return fpermitNeed;
    }

    public void setFpermitNeed(String fpermitNeed) {
        this.fpermitNeed = fpermitNeed;
    }

    /**
     * Not tied to getFmediaList().size() by any code here, so the two can disagree.
     */
    public String getFmediaCount() {
        return fmediaCount;
    }

    public void setFmediaCount(String fmediaCount) {
        this.fmediaCount = fmediaCount;
    }

    public List<MediaBean> getFmediaList() {
        return fmediaList;
    }

    /**
     * Stores the reference as passed, including null; getFmediaList then returns that same list
     * object.
     */
    public void setFmediaList(List<MediaBean> fmediaList) {
        this.fmediaList = fmediaList;
    }
}
