/*
 * Describes one user as strings and string lists, with nested UserBean entries in fothers and a
 * list of OprationBean in manageMenu, plus getters, setters and a toString. Every value is stored
 * and returned as given, so lists are shared with the caller and unset fields are null. The class
 * implements Serializable and holds lists of UserBean and OprationBean, so those element types and
 * list implementations must also be serializable for the whole object to serialize.
 */
package com.selratra.code.entity;

import java.io.Serializable;
import java.util.List;

public class UserBean implements Serializable {
    private String fid;
    private String fportraitUrl;
    private String fname;
    private String fsex;
    private String fdesc;
    private String fexperience;
    private String fleancloudClientId;
    private String frelationValue;
    /**
     * Stored as given and never derived from fname here, so whoever sets the two must keep them in
     * step.
     */
    private String ffirstLetter;
    private String fapplyFriend;
    /**
     * A date held as text in whatever format the caller sets; nothing here parses it.
     */
    private String fbeginDate;
    private String fsubject;
    private String fstatus;
    /**
     * The role is held as free text, and this class does not restrict its values.
     */
    private String froleValue;
    /**
     * Both string lists are kept by reference, so the getters return the same list objects that
     * the setters received.
     */
    private List<String> finterestList;
    private List<String> ffieldList;
    /**
     * Entries are full UserBean objects, so each one can carry its own fothers list in turn.
     */
    private List<UserBean> fothers;
    private String fapprenticeid;
    /**
     * Not printed by toString, unlike most of the other fields.
     */
    private List<OprationBean> manageMenu;

    @Override
    public String toString() {
        // Covers fid through fothers but leaves out fapprenticeid and manageMenu. The lists print
        // through their own toString, so each UserBean in fothers prints in full inside this one.
        return "UserBean{" +
                "fid='" + fid + '\'' +
                ", fportraitUrl='" + fportraitUrl + '\'' +
                ", fname='" + fname + '\'' +
                ", fsex='" + fsex + '\'' +
                ", fdesc='" + fdesc + '\'' +
                ", fexperience='" + fexperience + '\'' +
                ", fleancloudClientId='" + fleancloudClientId + '\'' +
                ", frelationValue='" + frelationValue + '\'' +
                ", ffirstLetter='" + ffirstLetter + '\'' +
                ", fapplyFriend='" + fapplyFriend + '\'' +
                ", fbeginDate='" + fbeginDate + '\'' +
                ", fsubject='" + fsubject + '\'' +
                ", fstatus='" + fstatus + '\'' +
                ", froleValue='" + froleValue + '\'' +
                ", finterestList=" + finterestList +
                ", ffieldList=" + ffieldList +
                ", fothers=" + fothers +
                '}';
    }



    public String getFapprenticeid() {
        return fapprenticeid;
    }

    /**
     * Independent of fid, so setting one never changes the other.
     */
    public void setFapprenticeid(String fapprenticeid) {
        this.fapprenticeid = fapprenticeid;
    }

    public List<OprationBean> getManageMenu() {
        return manageMenu;
    }

    public void setManageMenu(List<OprationBean> manageMenu) {
        this.manageMenu = manageMenu;
    }

    public String getFroleValue() {
        return froleValue;
    }

    public void setFroleValue(String froleValue) {
        this.froleValue = froleValue;
    }

    public List<String> getFinterestList() {
        return finterestList;
    }

    public void setFinterestList(List<String> finterestList) {
        this.finterestList = finterestList;
    }

    public List<String> getFfieldList() {
        return ffieldList;
    }

    public void setFfieldList(List<String> ffieldList) {
        this.ffieldList = ffieldList;
    }

    public List<UserBean> getFothers() {
        return fothers;
    }

    /**
     * Stores the given list itself, so adding to that list later also changes this user's fothers.
     */
    public void setFothers(List<UserBean> fothers) {
        this.fothers = fothers;
    }

    public String getFbeginDate() {
        return fbeginDate;
    }

    public void setFbeginDate(String fbeginDate) {
        this.fbeginDate = fbeginDate;
    }

    public String getFsubject() {
        return fsubject;
    }

    public void setFsubject(String fsubject) {
        this.fsubject = fsubject;
    }

    public String getFstatus() {
        return fstatus;
    }

    public void setFstatus(String fstatus) {
        this.fstatus = fstatus;
    }

    public String getFleancloudClientId() {
        return fleancloudClientId;
    }

    public void setFleancloudClientId(String fleancloudClientId) {
        this.fleancloudClientId = fleancloudClientId;
    }

    public String getFrelationValue() {
        return frelationValue;
    }

    public void setFrelationValue(String frelationValue) {
        this.frelationValue = frelationValue;
    }

    public String getFfirstLetter() {
        return ffirstLetter;
    }

    public void setFfirstLetter(String ffirstLetter) {
        this.ffirstLetter = ffirstLetter;
    }

    public String getFapplyFriend() {
        return fapplyFriend;
    }

    public void setFapplyFriend(String fapplyFriend) {
        this.fapplyFriend = fapplyFriend;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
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

    public String getFdesc() {
        return fdesc;
    }

    public void setFdesc(String fdesc) {
        this.fdesc = fdesc;
    }

    public String getFexperience() {
        return fexperience;
    }

    public void setFexperience(String fexperience) {
        this.fexperience = fexperience;
    }
}
