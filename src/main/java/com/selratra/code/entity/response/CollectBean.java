/*
 * One entry in a collection list, with a single shape for both collected posts and collected
 * activities; fobjType tells them apart. Unlike the reply beans, it does not extend
 * BaseResponseBean. It implements Serializable, so it can be written with Java serialization as
 * long as the runtime list in ftagList is itself serializable. The first group of fields covers
 * shared post data and likes; the second group holds the activity details described in their
 * notes. Every value, counts included, is stored as a String.
 */
package com.selratra.code.entity.response;

import java.io.Serializable;
import java.util.List;

/**
 * 获取收藏列表请求响应Bean
 */
public class CollectBean implements Serializable{
    /**
     * This id is held separately from fobjid, which points at the collected object itself.
     */
    private String fid;
    private String fobjid;//被收藏的帖子id
    /**
     * Held as text, so branch on it with string comparison; a null or unexpected value matches
     * neither case in the field note.
     */
    private String fobjType;//活动就1，得来的帖子就是0
    private String fcover;//帖子封面
    private String fcreaterid;
    private String fcreaterName;
    private String fcreateTime;//发布时间
    /**
     * Both time fields are strings, so any sort on fkindTime compares text unless the caller
     * parses it first.
     */
    private String fkindTime;//用于排序的时间
    private String ftitle;
    private String fabstract;
    /**
     * The count is text and must be parsed before any arithmetic: Integer.parseInt("4") + 1 gives
     * 5, while parseInt throws on null or non-numeric text.
     */
    private String fzanCount;//赞的总数
    private String fisZaned;//自己是否点赞，0没有，1有
    /**
     * May be null if the tags were never set; code that walks the tags should check for that.
     */
    private List<String> ftagList;//标签列表

    private String fspeakerid;//主讲人用户id
    private String fspeakerName;//主讲人名称
    private String fstartTime;//活动开始时间
    private String fendTime;//活动结束时间
    private String fcity;//所在城市
    /**
     * Like the like count, the apply count is a string, so it needs parsing before it can be
     * compared or added to.
     */
    private String fapplyCount;//报名人数

    @Override
    public String toString() {
        // Prints all 19 fields in declaration order; ftagList is printed with the list's own
        // toString and without quotes, and null fields show as null.
        return "CollectBean{" +
                "fid='" + fid + '\'' +
                ", fobjid='" + fobjid + '\'' +
                ", fobjType='" + fobjType + '\'' +
                ", fcover='" + fcover + '\'' +
                ", fcreaterid='" + fcreaterid + '\'' +
                ", fcreaterName='" + fcreaterName + '\'' +
                ", fcreateTime='" + fcreateTime + '\'' +
                ", fkindTime='" + fkindTime + '\'' +
                ", ftitle='" + ftitle + '\'' +
                ", fabstract='" + fabstract + '\'' +
                ", fzanCount='" + fzanCount + '\'' +
                ", fisZaned='" + fisZaned + '\'' +
                ", ftagList=" + ftagList +
                ", fspeakerid='" + fspeakerid + '\'' +
                ", fspeakerName='" + fspeakerName + '\'' +
                ", fstartTime='" + fstartTime + '\'' +
                ", fendTime='" + fendTime + '\'' +
                ", fcity='" + fcity + '\'' +
                ", fapplyCount='" + fapplyCount + '\'' +
                '}';
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFobjid() {
        return fobjid;
    }

    public void setFobjid(String fobjid) {
        this.fobjid = fobjid;
    }

    public String getFobjType() {
        return fobjType;
    }

    public void setFobjType(String fobjType) {
        this.fobjType = fobjType;
    }

    public String getFcover() {
        return fcover;
    }

    public void setFcover(String fcover) {
        this.fcover = fcover;
    }

    public String getFcreaterid() {
        return fcreaterid;
    }

    public void setFcreaterid(String fcreaterid) {
        this.fcreaterid = fcreaterid;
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

    public String getFkindTime() {
        return fkindTime;
    }

    public void setFkindTime(String fkindTime) {
        this.fkindTime = fkindTime;
    }

    public String getFtitle() {
        return ftitle;
    }

    public void setFtitle(String ftitle) {
        this.ftitle = ftitle;
    }

    public String getFabstract() {
        return fabstract;
    }

    public void setFabstract(String fabstract) {
        this.fabstract = fabstract;
    }

    public String getFzanCount() {
        return fzanCount;
    }

    public void setFzanCount(String fzanCount) {
        this.fzanCount = fzanCount;
    }

    public String getFisZaned() {
        return fisZaned;
    }

    public void setFisZaned(String fisZaned) {
        this.fisZaned = fisZaned;
    }

    /**
     * Returns the stored list reference, not a copy, so adding or removing tags through it changes
     * this bean.
     */
    public List<String> getFtagList() {
        return ftagList;
    }

    public void setFtagList(List<String> ftagList) {
        this.ftagList = ftagList;
    }

    public String getFspeakerid() {
        return fspeakerid;
    }

    public void setFspeakerid(String fspeakerid) {
        this.fspeakerid = fspeakerid;
    }

    public String getFspeakerName() {
        return fspeakerName;
    }

    public void setFspeakerName(String fspeakerName) {
        this.fspeakerName = fspeakerName;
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

    public String getFcity() {
        return fcity;
    }

    public void setFcity(String fcity) {
        this.fcity = fcity;
    }

    public String getFapplyCount() {
        return fapplyCount;
    }

    public void setFapplyCount(String fapplyCount) {
        this.fapplyCount = fapplyCount;
    }
}
