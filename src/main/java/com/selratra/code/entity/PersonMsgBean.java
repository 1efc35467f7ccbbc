/*
 * Holds one message record. It covers the creator, the class value, title and content, and the
 * operation taken on it with status, time, description and operator. It also holds the IDs and
 * titles of the circle, activity, knowledge item and order it refers to. Alongside these it
 * carries a list of SysactionBean entries and a single factionId and factionDesc of its own. Every
 * value is a string or list that is stored and returned as given, with null for anything unset,
 * and toString prints them all.
 */
package com.selratra.code.entity;

import java.io.Serializable;
import java.util.List;

public class PersonMsgBean implements Serializable {
    /**
     * The record's own identifier, kept as text; nothing here checks it for null or uniqueness.
     */
    private String fid;
    private String fClassValue;//消息类别
    private String fCreaterID;//创建者ID
    private String fName;//创建者姓名
    private String fPortraitUrl;//创建者照片URL
    /**
     * The time is text in whatever format the caller supplies; nothing here parses or orders it.
     */
    private String fCreateTime;//消息创建时间
    private String fTitle;//消息标题
    private String fContent;//消息内容
    private String fOperID;//操作者ID
    /**
     * Stored as text; this class places no limit on which status strings it accepts.
     */
    private String fOperStatus;//操作状态
    private String fOperTime;//操作时间
    private String fOperDesc;//操作描述
    /**
     * Each reference ID is null until set, and nothing here requires any of them to be set.
     */
    private String fRefCircleID;//关联的圈子ID
    private String fRefActivityID;//关联的活动ID
    /**
     * Spelled Knowlogy in its field, its accessors and toString, so a rename must change all of
     * them together.
     */
    private String fRefKnowlogyID;//关联的知识ID
    private String fRefOrderID;//关联的预约ID
    /**
     * The operator name is held apart from fOperID, and setting one never updates the other.
     */
    private String fOperName;
    /**
     * These four titles sit beside the matching reference ID fields above but are set separately.
     * An ID and its title can therefore disagree if only one of them is updated.
     */
    private String fRefCircleTitle;
    private String fRefActivityTitle;
    private String fRefKnowlogyTitle;
    private String fRefOrderTitle;
    private String frefApprenticeId;// 关联学徒Id
    /**
     * Held apart from frefApprenticeId; the two are set and read independently.
     */
    private String frefPersonid;
    /**
     * A done flag kept as a string rather than a boolean, so its meaning rests on whatever text
     * the caller stores.
     */
    private String fDone;

    /**
     * The list is stored by reference. The factionId and factionDesc fields below are separate and
     * are not derived from any entry in this list, so keeping them consistent with it is up to the
     * caller.
     */
    private List<SysactionBean> factionList;
    private String factionId;
    private String factionDesc;

    @Override
    public String toString() {
        // Prints fields in a different order from their declaration: the apprentice, person and
        // done fields come before fOperName and the reference titles. factionList is printed
        // through the list's toString but is still wrapped in quotes like the string fields.
        return "PersonMsgBean{" +
                "fid='" + fid + '\'' +
                ", fClassValue='" + fClassValue + '\'' +
                ", fCreaterID='" + fCreaterID + '\'' +
                ", fName='" + fName + '\'' +
                ", fPortraitUrl='" + fPortraitUrl + '\'' +
                ", fCreateTime='" + fCreateTime + '\'' +
                ", fTitle='" + fTitle + '\'' +
                ", fContent='" + fContent + '\'' +
                ", fOperID='" + fOperID + '\'' +
                ", fOperStatus='" + fOperStatus + '\'' +
                ", fOperTime='" + fOperTime + '\'' +
                ", fOperDesc='" + fOperDesc + '\'' +
                ", fRefCircleID='" + fRefCircleID + '\'' +
                ", fRefActivityID='" + fRefActivityID + '\'' +
                ", fRefKnowlogyID='" + fRefKnowlogyID + '\'' +
                ", fRefOrderID='" + fRefOrderID + '\'' +
                ", frefApprenticeId='" + frefApprenticeId + '\'' +
                ", frefPersonid='" + frefPersonid + '\'' +
                ", fDone='" + fDone + '\'' +
                ", fOperName='" + fOperName + '\'' +
                ", fRefCircleTitle='" + fRefCircleTitle + '\'' +
                ", fRefActivityTitle='" + fRefActivityTitle + '\'' +
                ", fRefKnowlogyTitle='" + fRefKnowlogyTitle + '\'' +
                ", fRefOrderTitle='" + fRefOrderTitle + '\'' +
                ", factionList='" + factionList + '\'' +
                ", factionId='" + factionId + '\'' +
                ", factionDesc='" + factionDesc + '\'' +
                '}';
    }



    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getfClassValue() {
        return fClassValue;
    }

    public void setfClassValue(String fClassValue) {
        this.fClassValue = fClassValue;
    }

    public String getfCreaterID() {
        return fCreaterID;
    }

    public void setfCreaterID(String fCreaterID) {
        this.fCreaterID = fCreaterID;
    }

    public String getfName() {
        return fName;
    }

    public void setfName(String fName) {
        this.fName = fName;
    }

    public String getfPortraitUrl() {
        return fPortraitUrl;
    }

    public void setfPortraitUrl(String fPortraitUrl) {
        this.fPortraitUrl = fPortraitUrl;
    }

    public String getfCreateTime() {
        return fCreateTime;
    }

    public void setfCreateTime(String fCreateTime) {
        this.fCreateTime = fCreateTime;
    }

    public String getfTitle() {
        return fTitle;
    }

    public void setfTitle(String fTitle) {
        this.fTitle = fTitle;
    }

    public String getfContent() {
        return fContent;
    }

    public void setfContent(String fContent) {
        this.fContent = fContent;
    }

    public String getfOperID() {
        return fOperID;
    }

    public void setfOperID(String fOperID) {
        this.fOperID = fOperID;
    }

    public String getfOperStatus() {
        return fOperStatus;
    }

    public void setfOperStatus(String fOperStatus) {
        this.fOperStatus = fOperStatus;
    }

    public String getfOperTime() {
        return fOperTime;
    }

    public void setfOperTime(String fOperTime) {
        this.fOperTime = fOperTime;
    }

    public String getfOperDesc() {
        return fOperDesc;
    }

    public void setfOperDesc(String fOperDesc) {
        this.fOperDesc = fOperDesc;
    }

    public String getfRefCircleID() {
        return fRefCircleID;
    }

    public void setfRefCircleID(String fRefCircleID) {
        this.fRefCircleID = fRefCircleID;
    }

    public String getfRefActivityID() {
        return fRefActivityID;
    }

    public void setfRefActivityID(String fRefActivityID) {
        this.fRefActivityID = fRefActivityID;
    }

    public String getfRefKnowlogyID() {
        return fRefKnowlogyID;
    }

    public void setfRefKnowlogyID(String fRefKnowlogyID) {
        this.fRefKnowlogyID = fRefKnowlogyID;
    }

    public String getfRefOrderID() {
        return fRefOrderID;
    }

    public void setfRefOrderID(String fRefOrderID) {
        this.fRefOrderID = fRefOrderID;
    }

    public String getFrefApprenticeId() {
        return frefApprenticeId;
    }

    public void setFrefApprenticeId(String frefApprenticeId) {
        this.frefApprenticeId = frefApprenticeId;
    }

    public String getFrefPersonid() {
        return frefPersonid;
    }

    public void setFrefPersonid(String frefPersonid) {
        this.frefPersonid = frefPersonid;
    }

    public String getfDone() {
        return fDone;
    }

    public void setfDone(String fDone) {
        this.fDone = fDone;
    }

    public String getfOperName() {
        return fOperName;
    }

    public void setfOperName(String fOperName) {
        this.fOperName = fOperName;
    }

    public String getfRefCircleTitle() {
        return fRefCircleTitle;
    }

    public void setfRefCircleTitle(String fRefCircleTitle) {
        this.fRefCircleTitle = fRefCircleTitle;
    }

    public String getfRefActivityTitle() {
        return fRefActivityTitle;
    }

    public void setfRefActivityTitle(String fRefActivityTitle) {
        this.fRefActivityTitle = fRefActivityTitle;
    }

    public String getfRefKnowlogyTitle() {
        return fRefKnowlogyTitle;
    }

    public void setfRefKnowlogyTitle(String fRefKnowlogyTitle) {
        this.fRefKnowlogyTitle = fRefKnowlogyTitle;
    }

    public String getfRefOrderTitle() {
        return fRefOrderTitle;
    }

    public void setfRefOrderTitle(String fRefOrderTitle) {
        this.fRefOrderTitle = fRefOrderTitle;
    }

    public List<SysactionBean> getFactionList() {
        return factionList;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show through getFactionList.
     */
    public void setFactionList(List<SysactionBean> factionList) {
        this.factionList = factionList;
    }

    public String getFactionId() {
        return factionId;
    }

    /**
     * Overwrites only this field and leaves every entry in factionList untouched.
     */
    public void setFactionId(String factionId) {
        this.factionId = factionId;
    }

    public String getFactionDesc() {
        return factionDesc;
    }

    public void setFactionDesc(String factionDesc) {
        this.factionDesc = factionDesc;
    }
}
