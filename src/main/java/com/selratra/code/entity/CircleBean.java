/*
 * Holds one record of twenty string values plus a boolean selected, with a getter and setter for
 * each and a toString that prints all twenty-one. Every value is a String, including the two named
 * as counts, so any numeric or yes/no use requires parsing by the caller. Nothing here validates,
 * trims or defaults any field. Instances are mutable and Serializable; unset strings read as null
 * and selected starts false.
 */
package com.selratra.code.entity;

import java.io.Serializable;

/**
 * With no declared serialVersionUID, Java derives one from the class structure. Changing any
 * field, including the late-declared selected, breaks reading of previously serialized instances.
 */
public class CircleBean implements Serializable {

    /**
     * fpersonCount and farticleCount are text; adding them without Integer.parseInt concatenates
     * them, so "3" + "4" yields "34".
     */
    private String fpersonCount;

    private String farticleCount;

    private String fid;

    private String fimgUrl;

    private String ftitle;

    private String fcreaterId;

    private String fcreaterName;

    private String fcreaterPortrait;

    private String fpurpose;

    private String fnotice;

    private String fdesc;

    /**
     * fsearchable, fpermitNeed, fclose, fprivacy, fisCreater and fcanEdit are Strings, so any
     * check on them is a string comparison whose accepted values this class does not define.
     */
    private String fsearchable;

    private String fpermitNeed;

    private String fclose;

    private String fprivacy;

    private String fisCreater;

    private String fdefaultCover;

    private String fconversationId;

    private String freqRole;

    private String fcanEdit;

    /**
     * Concatenates every field, including selected, so a null string field prints as 'null' in
     * quotes; for example, it shows fid='null' before setFid is called.
     */
    @Override
    public String toString() {
        return "CircleBean{" +
                "fpersonCount='" + fpersonCount + '\'' +
                ", farticleCount='" + farticleCount + '\'' +
                ", fid='" + fid + '\'' +
                ", fimgUrl='" + fimgUrl + '\'' +
                ", ftitle='" + ftitle + '\'' +
                ", fcreaterId='" + fcreaterId + '\'' +
                ", fcreaterName='" + fcreaterName + '\'' +
                ", fcreaterPortrait='" + fcreaterPortrait + '\'' +
                ", fpurpose='" + fpurpose + '\'' +
                ", fnotice='" + fnotice + '\'' +
                ", fdesc='" + fdesc + '\'' +
                ", fsearchable='" + fsearchable + '\'' +
                ", fpermitNeed='" + fpermitNeed + '\'' +
                ", fclose='" + fclose + '\'' +
                ", fprivacy='" + fprivacy + '\'' +
                ", fisCreater='" + fisCreater + '\'' +
                ", fdefaultCover='" + fdefaultCover + '\'' +
                ", fconversationId='" + fconversationId + '\'' +
                ", freqRole='" + freqRole + '\'' +
                ", fcanEdit='" + fcanEdit + '\'' +
                ", selected=" + selected +
                '}';
    }

    public String getFreqRole() {
        return freqRole;
    }

    public void setFreqRole(String freqRole) {
        this.freqRole = freqRole;
    }

    public String getFcanEdit() {
        return fcanEdit;
    }

    public void setFcanEdit(String fcanEdit) {
        this.fcanEdit = fcanEdit;
    }

    /**
     * Declared among the methods but still an ordinary instance field. Java initializes it to
     * false before any constructor body runs, and its position does not change behaviour.
     */
    private boolean selected;

    public boolean isSelected() {
        return selected;
    }

    /**
     * Changes only the in-memory flag; no other field depends on it.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getFcreaterPortrait() {
        return fcreaterPortrait;
    }

    public void setFcreaterPortrait(String fcreaterPortrait) {
        this.fcreaterPortrait = fcreaterPortrait;
    }

    public String getFpurpose() {
        return fpurpose;
    }

    public void setFpurpose(String fpurpose) {
        this.fpurpose = fpurpose;
    }

    public String getFnotice() {
        return fnotice;
    }

    public void setFnotice(String fnotice) {
        this.fnotice = fnotice;
    }

    public String getFsearchable() {
        return fsearchable;
    }

    public void setFsearchable(String fsearchable) {
        this.fsearchable = fsearchable;
    }

    public String getFpermitNeed() {
        return fpermitNeed;
    }

    public void setFpermitNeed(String fpermitNeed) {
        this.fpermitNeed = fpermitNeed;
    }

    public String getFclose() {
        return fclose;
    }

    public void setFclose(String fclose) {
        this.fclose = fclose;
    }

    public String getFprivacy() {
        return fprivacy;
    }

    public void setFprivacy(String fprivacy) {
        this.fprivacy = fprivacy;
    }

    public String getFisCreater() {
        return fisCreater;
    }

    public void setFisCreater(String fisCreater) {
        this.fisCreater = fisCreater;
    }

    public String getFdefaultCover() {
        return fdefaultCover;
    }

    public void setFdefaultCover(String fdefaultCover) {
        this.fdefaultCover = fdefaultCover;
    }

    public String getFconversationId() {
        return fconversationId;
    }

    public void setFconversationId(String fconversationId) {
        this.fconversationId = fconversationId;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }

    public String getFimgUrl() {
        return fimgUrl;
    }

    public void setFimgUrl(String fimgUrl) {
        this.fimgUrl = fimgUrl;
    }

    public String getFtitle() {
        return ftitle;
    }

    public void setFtitle(String ftitle) {
        this.ftitle = ftitle;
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

    public String getFdesc() {
        return fdesc;
    }

    public void setFdesc(String fdesc) {
        this.fdesc = fdesc;
    }

    /**
     * Returns the stored text unchanged, so callers that sort by this value as a string put "10"
     * before "9".
     */
    public String getFpersonCount() {
        return fpersonCount;
    }

    public void setFpersonCount(String fpersonCount) {
        this.fpersonCount = fpersonCount;
    }

    public String getFarticleCount() {
        return farticleCount;
    }

    public void setFarticleCount(String farticleCount) {
        this.farticleCount = farticleCount;
    }
}
