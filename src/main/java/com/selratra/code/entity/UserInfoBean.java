/*
 * Holds one user's profile as a serializable bean. Scalar values are all plain Strings, including
 * those named like counts, age and ids. Interests and fields are String lists, and the education,
 * experience, social-service and reward records are lists of their own bean types. Every field
 * starts null and changes only through its setter, and the class does no validation, defaulting or
 * conversion. Setters store the given reference as is, so a list passed in and the list read back
 * are the same object. toString renders most fields for logging, but four relationship flags are
 * left out of it.
 */
package com.selratra.code.entity;

import java.io.Serializable;
import java.util.List;

/**
 * 自己的个人信息
 */

@SuppressWarnings("all") //抑制警告
public class UserInfoBean implements Serializable {

    /**
     * Like every scalar below, this is stored as a String and is never parsed or checked in this
     * class. Both null and an empty string can reach callers.
     */
    private String fid;
    private String fclassValue;
    private String fportraitUrl;
    private String fname;
    private String fsex;
    private String fage;
    private String fappellation;
    private String fprivacy;
    private String fprovince;
    private String fcity;
    private String fdistrict;
    private String faddress;
    private String fdesc;
    private String fexperience;
    /**
     * These count-like values stay Strings. A caller that needs arithmetic must parse them, and an
     * absent or non-numeric value will fail at that parse, not here.
     */
    private String farticleCount;
    private String ffileCount;
    private String fteacherCount;
    private String faffiliation;
    private String femail;
    private String fmobile;
    private String forcid;
    private String fresearcherId;
    private String fleancloudClientId;
    /**
     * Lists start null, not empty. Code that reads them must handle null until the matching setter
     * has run.
     */
    private List<String> finterestList;
    private List<String> ffieldList;
    /**
     * If the bean goes through Java serialization, these lists serialize only when EducationBean,
     * ExperienceBean, SocialServiceBean and RewardBean are Serializable too. Otherwise writing the
     * bean throws NotSerializableException.
     */
    private List<EducationBean> feducationList;
    private List<ExperienceBean> fexperienceList;
    private List<SocialServiceBean> fsocialServiceList;
    private List<RewardBean> frewardList;

    /**
     * These four flags are declared apart from the other fields, and toString leaves them out. A
     * printed bean shows nothing about them even when they are set.
     */
    private String fapplyFriend;
    private String fisApprentice;

    private String fisClassmate;

    private String fisMaster;

    /**
     * The accessors for the four flags come first. Like every accessor in this class, each one
     * only reads or replaces its field, with no side effects.
     */
    public String getFapplyFriend() {
        return fapplyFriend;
    }

    public void setFapplyFriend(String fapplyFriend) {
        this.fapplyFriend = fapplyFriend;
    }

    public String getFisApprentice() {
        return fisApprentice;
    }

    public void setFisApprentice(String fisApprentice) {
        this.fisApprentice = fisApprentice;
    }

    public String getFisClassmate() {
        return fisClassmate;
    }

    public void setFisClassmate(String fisClassmate) {
        this.fisClassmate = fisClassmate;
    }

    public String getFisMaster() {
        return fisMaster;
    }

    public void setFisMaster(String fisMaster) {
        this.fisMaster = fisMaster;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFclassValue() {
        return fclassValue;
    }

    public void setFclassValue(String fclassValue) {
        this.fclassValue = fclassValue;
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

    public String getFage() {
        return fage;
    }

    public void setFage(String fage) {
        this.fage = fage;
    }

    public String getFappellation() {
        return fappellation;
    }

    public void setFappellation(String fappellation) {
        this.fappellation = fappellation;
    }

    public String getFprivacy() {
        return fprivacy;
    }

    public void setFprivacy(String fprivacy) {
        this.fprivacy = fprivacy;
    }

    public String getFprovince() {
        return fprovince;
    }

    public void setFprovince(String fprovince) {
        this.fprovince = fprovince;
    }

    public String getFcity() {
        return fcity;
    }

    public void setFcity(String fcity) {
        this.fcity = fcity;
    }

    public String getFdistrict() {
        return fdistrict;
    }

    public void setFdistrict(String fdistrict) {
        this.fdistrict = fdistrict;
    }

    public String getFaddress() {
        return faddress;
    }

    public void setFaddress(String faddress) {
        this.faddress = faddress;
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

    public String getFarticleCount() {
        return farticleCount;
    }

    public void setFarticleCount(String farticleCount) {
        this.farticleCount = farticleCount;
    }

    public String getFfileCount() {
        return ffileCount;
    }

    public void setFfileCount(String ffileCount) {
        this.ffileCount = ffileCount;
    }

    public String getFteacherCount() {
        return fteacherCount;
    }

    public void setFteacherCount(String fteacherCount) {
        this.fteacherCount = fteacherCount;
    }

    public String getFaffiliation() {
        return faffiliation;
    }

    public void setFaffiliation(String faffiliation) {
        this.faffiliation = faffiliation;
    }

    public String getFemail() {
        return femail;
    }

    public void setFemail(String femail) {
        this.femail = femail;
    }

    public String getFmobile() {
        return fmobile;
    }

    public void setFmobile(String fmobile) {
        this.fmobile = fmobile;
    }

    public String getForcid() {
        return forcid;
    }

    public void setForcid(String forcid) {
        this.forcid = forcid;
    }

    public String getFresearcherId() {
        return fresearcherId;
    }

    public void setFresearcherId(String fresearcherId) {
        this.fresearcherId = fresearcherId;
    }

    public String getFleancloudClientId() {
        return fleancloudClientId;
    }

    public void setFleancloudClientId(String fleancloudClientId) {
        this.fleancloudClientId = fleancloudClientId;
    }

    public List<String> getFinterestList() {
        return finterestList;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through getFinterestList. The same holds for every list setter below.
     */
    public void setFinterestList(List<String> finterestList) {
        this.finterestList = finterestList;
    }

    public List<String> getFfieldList() {
        return ffieldList;
    }

    public void setFfieldList(List<String> ffieldList) {
        this.ffieldList = ffieldList;
    }

    public List<EducationBean> getFeducationList() {
        return feducationList;
    }

    public void setFeducationList(List<EducationBean> feducationList) {
        this.feducationList = feducationList;
    }

    public List<ExperienceBean> getFexperienceList() {
        return fexperienceList;
    }

    public void setFexperienceList(List<ExperienceBean> fexperienceList) {
        this.fexperienceList = fexperienceList;
    }

    public List<SocialServiceBean> getFsocialServiceList() {
        return fsocialServiceList;
    }

    public void setFsocialServiceList(List<SocialServiceBean> fsocialServiceList) {
        this.fsocialServiceList = fsocialServiceList;
    }

    public List<RewardBean> getFrewardList() {
        return frewardList;
    }

    public void setFrewardList(List<RewardBean> frewardList) {
        this.frewardList = frewardList;
    }

    @Override
    public String toString() {
        // Builds the text by concatenation in declaration order. Scalar values appear in single
        // quotes, lists use their own toString, and null prints as the word null, for example
        // fid='7', finterestList=[a, b], frewardList=null.
        return "UserInfoBean{" +
                "fid='" + fid + '\'' +
                ", fclassValue='" + fclassValue + '\'' +
                ", fportraitUrl='" + fportraitUrl + '\'' +
                ", fname='" + fname + '\'' +
                ", fsex='" + fsex + '\'' +
                ", fage='" + fage + '\'' +
                ", fappellation='" + fappellation + '\'' +
                ", fprivacy='" + fprivacy + '\'' +
                ", fprovince='" + fprovince + '\'' +
                ", fcity='" + fcity + '\'' +
                ", fdistrict='" + fdistrict + '\'' +
                ", faddress='" + faddress + '\'' +
                ", fdesc='" + fdesc + '\'' +
                ", fexperience='" + fexperience + '\'' +
                ", farticleCount='" + farticleCount + '\'' +
                ", ffileCount='" + ffileCount + '\'' +
                ", fteacherCount='" + fteacherCount + '\'' +
                ", faffiliation='" + faffiliation + '\'' +
                ", femail='" + femail + '\'' +
                ", fmobile='" + fmobile + '\'' +
                ", forcid='" + forcid + '\'' +
                ", fresearcherId='" + fresearcherId + '\'' +
                ", fleancloudClientId='" + fleancloudClientId + '\'' +
                ", finterestList=" + finterestList +
                ", ffieldList=" + ffieldList +
                ", feducationList=" + feducationList +
                ", fexperienceList=" + fexperienceList +
                ", fsocialServiceList=" + fsocialServiceList +
                ", frewardList=" + frewardList +
                '}';
    }


}
