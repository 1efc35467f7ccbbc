/*
 * Carries one article's data as a serializable bean, so it can travel as an Intent extra, as
 * MessageActionBean does for action 8 with only fid set. Almost every field is a String, counts
 * and flags included, while ftype is an int that defaults to 0 and fmediaList holds MediaBean
 * items. The methods are plain getters and setters plus toString, with no validation or derived
 * values.
 */
package com.selratra.code.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Default Java serialization writes every non-transient field, so fmediaList and each of its
 * elements must also be serializable when the bean travels in an Intent.
 */
public class ArticleBean implements Serializable{
    /**
     * The one field MessageActionBean fills, using extObjectId1 converted to text.
     */
    private String fid;
    private String fpostRelationId;
    private String ftitle;
    private String fimgUrl;
    private String fcreaterId;
    private String fcreaterName;//发文者名字
    private String fcreaterPortrait;//发文者头像
    private String fkindTime;//发文时间
    /**
     * fonTop 是否置顶
     * flocked 是否锁定
     */
    private String fonTop;
    private String flocked;
    private String fcontent;//正文
    /**
     * Counts such as this one and fcommentCount are text, so they need a null check and parsing
     * before arithmetic.
     */
    private String fzanCount;
    /**
     * Flag held as a string; this class does not define which values it takes.
     */
    private String fisZaned;
    private String fcommentCount;
    /**
     * No code here keeps this count in step with fmediaList.
     */
    private String fmediaCount;
    private String fshareFirstTitle;
    private String fshareCount;
    /**
     * Primitive int, so an unset type reads as 0 instead of null, unlike the String fields.
     */
    private int ftype;
    private String fabstract;
    private List<MediaBean> fmediaList;

    /**
     * 分享人列表
     */
    private String shareNameList;

    /**
     * This field and shareNameList have getters and setters but are left out of toString.
     */
    private String fisCollection;

    public String getFisCollection() {
        return fisCollection;
    }

    public void setFisCollection(String fisCollection) {
        this.fisCollection = fisCollection;
    }

    public String getShareNameList() {
        return shareNameList;
    }

    public void setShareNameList(String shareNameList) {
        this.shareNameList = shareNameList;
    }

    public String getFabstract() {
        return fabstract;
    }

    public void setFabstract(String fabstract) {
        this.fabstract = fabstract;
    }

    public int getFtype() {
        return ftype;
    }

    public void setFtype(int ftype) {
        this.ftype = ftype;
    }

    public String getFshareFirstTitle() {
        return fshareFirstTitle;
    }

    public void setFshareFirstTitle(String fshareFirstTitle) {
        this.fshareFirstTitle = fshareFirstTitle;
    }

    public String getFshareCount() {
        return fshareCount;
    }

    public void setFshareCount(String fshareCount) {
        this.fshareCount = fshareCount;
    }

    public List<MediaBean> getFmediaList() {
        return fmediaList;
    }

    public void setFmediaList(List<MediaBean> fmediaList) {
        this.fmediaList = fmediaList;
    }

    @Override
    public String toString() {
        // Prints every field except shareNameList and fisCollection; null strings print as 'null'
        // and fmediaList prints through the list's toString.
        return "ArticleBean{" +
                "fid='" + fid + '\'' +
                ", fpostRelationId='" + fpostRelationId + '\'' +
                ", ftitle='" + ftitle + '\'' +
                ", fimgUrl='" + fimgUrl + '\'' +
                ", fcreaterId='" + fcreaterId + '\'' +
                ", fcreaterName='" + fcreaterName + '\'' +
                ", fcreaterPortrait='" + fcreaterPortrait + '\'' +
                ", fkindTime='" + fkindTime + '\'' +
                ", fonTop='" + fonTop + '\'' +
                ", flocked='" + flocked + '\'' +
                ", fcontent='" + fcontent + '\'' +
                ", fzanCount='" + fzanCount + '\'' +
                ", fisZaned='" + fisZaned + '\'' +
                ", fcommentCount='" + fcommentCount + '\'' +
                ", fshareFirstTitle='" + fshareFirstTitle + '\'' +
                ", fshareCount='" + fshareCount + '\'' +
                ", fmediaCount='" + fmediaCount + '\'' +
                ", ftype=" + ftype +
                ", fabstract='" + fabstract + '\'' +
                ", fmediaList=" + fmediaList +
                '}';
    }

    /**
     * Returns null until setFid is called; MessageActionBean sets it to a number converted to
     * text, such as "15".
     */
    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFpostRelationId() {
        return fpostRelationId;
    }

    public void setFpostRelationId(String fpostRelationId) {
        this.fpostRelationId = fpostRelationId;
    }

    public String getFtitle() {
        return ftitle;
    }

    public void setFtitle(String ftitle) {
        this.ftitle = ftitle;
    }

    public String getFimgUrl() {
        return fimgUrl;
    }

    public void setFimgUrl(String fimgUrl) {
        this.fimgUrl = fimgUrl;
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

    public String getFkindTime() {
        return fkindTime;
    }

    public void setFkindTime(String fkindTime) {
        this.fkindTime = fkindTime;
    }

    public String getFcontent() {
        return fcontent;
    }

    public void setFcontent(String fcontent) {
        this.fcontent = fcontent;
    }

    public String getFzanCount() {
        return fzanCount;
    }

    /**
     * Stores the text as given; no check keeps it consistent with fisZaned.
     */
    public void setFzanCount(String fzanCount) {
        this.fzanCount = fzanCount;
    }

    public String getFisZaned() {
        return fisZaned;
    }

    public void setFisZaned(String fisZaned) {
        this.fisZaned = fisZaned;
    }

    public String getFcommentCount() {
        return fcommentCount;
    }

    public void setFcommentCount(String fcommentCount) {
        this.fcommentCount = fcommentCount;
    }

    public String getFmediaCount() {
        return fmediaCount;
    }

    public void setFmediaCount(String fmediaCount) {
        this.fmediaCount = fmediaCount;
    }

    /**
     * fonTop and flocked are string flags returned exactly as stored, and stay null until their
     * setters are called.
     */
    public String getFonTop() {
        return fonTop;
    }

    public void setFonTop(String fonTop) {
        this.fonTop = fonTop;
    }

    public String getFlocked() {
        return flocked;
    }

    /**
     * Like every other setter here, this accepts null and changes no other field.
     */
    public void setFlocked(String flocked) {
        this.flocked = flocked;
    }
}
