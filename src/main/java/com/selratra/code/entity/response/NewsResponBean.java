/*
 * Describes one news item as String fields on top of BaseResponseBean, plus a list of MediaBean
 * entries. The fis fields, the count fields such as fzanCount, fcommentCount, fapplyCount and
 * fmediaCount, and the time fields are all kept as text. Callers must therefore parse them, and
 * must handle null when a value was never set. NewsListResponseBean carries these items in its
 * retList. Each getter and setter stores or returns its field directly, with no checks or
 * conversion.
 */
package com.selratra.code.entity.response;

import com.selvenor.code.entity.BaseResponseBean;
import com.selratra.code.entity.MediaBean;

import java.util.List;

// ◇ 单个资讯实体

public class NewsResponBean extends BaseResponseBean {
    /**
     * 对象Id
     */
    private String fobjId;
    /**
     * 对象类型
     */
    private String fobjType;
    /**
     * Like every field here, fcover starts as null and changes only through its setter.
     */
    private String fcover;
    /**
     * The fis fields hold text, not booleans, so a test must compare strings, for example with
     * equals, and must allow for null.
     */
    private String fisTop;
    private String fisHot;
    private String fisRecommend;
    private String fcreaterId;
    private String fcreaterName;
    /**
     * fcreateTime, fstartTime, fendTime and fkindTime are plain strings with no parsing or checks,
     * so nothing here keeps fstartTime before fendTime.
     */
    private String fcreateTime;
    private String fcreaterPortrait;
    private String ftitle;
    private String fabstract;
    /**
     * 是否已收藏
     */
    private String fisCollection;
    /**
     * To compare or add counts, parse them first: Integer.parseInt(getFzanCount()) turns "12" into
     * 12, but it throws NumberFormatException on null or on non-digit text.
     */
    private String fzanCount;
    private String fcommentCount;
    private String fisZaned;
    private String fstartTime;
    private String fendTime;
    private String faddress;
    private String fapplyCount;
    /**
     * fmediaCount and fmediaList are set separately, and no code here ties the count to the list's
     * size.
     */
    private String fmediaCount;
    /**
     * The list is stored by reference; setFmediaList does not copy it, and getFmediaList hands
     * back that same object.
     */
    private List<MediaBean> fmediaList;
    private String fstatus;


    /**
     * fkindTime and fcity are declared after fstatus, but toString prints fcity before fkindTime
     * and puts fisCollection and fmediaList last.
     */
    private String fkindTime;
    //市
    private String fcity;



    @Override
    public String toString() {
        // Each String value is wrapped in single quotes, so an unset one prints as 'null'.
        // fmediaList goes through List.toString instead, giving fmediaList=null when unset, or
        // brackets holding each MediaBean's own toString.
        return "NewsResponBean{" +
                "fobjId='" + fobjId + '\'' +
                ", fobjType='" + fobjType + '\'' +
                ", fcover='" + fcover + '\'' +
                ", fisTop='" + fisTop + '\'' +
                ", fisHot='" + fisHot + '\'' +
                ", fisRecommend='" + fisRecommend + '\'' +
                ", fcreaterId='" + fcreaterId + '\'' +
                ", fcreaterName='" + fcreaterName + '\'' +
                ", fcreateTime='" + fcreateTime + '\'' +
                ", fcreaterPortrait='" + fcreaterPortrait + '\'' +
                ", ftitle='" + ftitle + '\'' +
                ", fabstract='" + fabstract + '\'' +
                ", fzanCount='" + fzanCount + '\'' +
                ", fcommentCount='" + fcommentCount + '\'' +
                ", fisZaned='" + fisZaned + '\'' +
                ", fstartTime='" + fstartTime + '\'' +
                ", fendTime='" + fendTime + '\'' +
                ", faddress='" + faddress + '\'' +
                ", fapplyCount='" + fapplyCount + '\'' +
                ", fmediaCount='" + fmediaCount + '\'' +
                ", fstatus='" + fstatus + '\'' +
                ", fcity='" + fcity + '\'' +
                ", fkindTime='" + fkindTime + '\'' +
                ", fisCollection='" + fisCollection + '\'' +
                ", fmediaList=" + fmediaList +
                '}';
    }

    public String getFisCollection() {
        return fisCollection;
    }

    public void setFisCollection(String fisCollection) {
        this.fisCollection = fisCollection;
    }

    public String getFcity() {
        return fcity;
    }

    public void setFcity(String fcity) {
        this.fcity = fcity;
    }

    public String getFkindTime() {
        return fkindTime;
    }

    public void setFkindTime(String fkindTime) {
        this.fkindTime = fkindTime;
    }

    public String getFstatus() {
        return fstatus;
    }

    public void setFstatus(String fstatus) {
        this.fstatus = fstatus;
    }

    /**
     * Adding to or removing from the returned list changes this bean's media list, because the
     * list is not copied.
     */
    public List<MediaBean> getFmediaList() {
        return fmediaList;
    }

    public void setFmediaList(List<MediaBean> fmediaList) {
        this.fmediaList = fmediaList;
    }


    /**
     * get对象Id
     * @return 对象Id
     */
    public String getFobjId() {
        return fobjId;
    }

    public void setFobjId(String fobjId) {
        this.fobjId = fobjId;
    }

    /**
     * 获取对象类型
     * @return  对象类型
     */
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

    public String getFisTop() {
        return fisTop;
    }

    public void setFisTop(String fisTop) {
        this.fisTop = fisTop;
    }

    public String getFisHot() {
        return fisHot;
    }

    public void setFisHot(String fisHot) {
        this.fisHot = fisHot;
    }

    public String getFisRecommend() {
        return fisRecommend;
    }

    public void setFisRecommend(String fisRecommend) {
        this.fisRecommend = fisRecommend;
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

    public String getFcreaterPortrait() {
        return fcreaterPortrait;
    }

    public void setFcreaterPortrait(String fcreaterPortrait) {
        this.fcreaterPortrait = fcreaterPortrait;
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

    public String getFcommentCount() {
        return fcommentCount;
    }

    public void setFcommentCount(String fcommentCount) {
        this.fcommentCount = fcommentCount;
    }

    public String getFisZaned() {
        return fisZaned;
    }

    public void setFisZaned(String fisZaned) {
        this.fisZaned = fisZaned;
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

    public String getFaddress() {
        return faddress;
    }

    public void setFaddress(String faddress) {
        this.faddress = faddress;
    }

    public String getFapplyCount() {
        return fapplyCount;
    }

    public void setFapplyCount(String fapplyCount) {
        this.fapplyCount = fapplyCount;
    }

    public String getFmediaCount() {
        return fmediaCount;
    }

    public void setFmediaCount(String fmediaCount) {
        this.fmediaCount = fmediaCount;
    }
}
