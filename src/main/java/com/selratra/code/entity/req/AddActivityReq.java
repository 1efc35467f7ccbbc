/*
 * Builds the request for publishing an activity. Sixteen values are set through the constructor,
 * and the image id list is set separately through setFmediaIdList because the constructor has no
 * parameter for it. Every field is a String, including the times, coordinates and the permit and
 * draft values, and none is checked or converted here. getAddress points to Address.addActivity,
 * and getResponseBean names String.class as the expected response type.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;

/**
 * 发布活动
 */

public class AddActivityReq extends BaseReqBean {
     /**
      * This is not a constructor argument, so it stays null unless setFmediaIdList is called. The
      * caller joins the ids itself, for example ids 12 and 15 become "12,15".
      */
     private String fmediaIdList;//图片id列表，用","号分隔，当为空时则为无活动图片

            private String fuserkey;
            private String ftitle;
            private String fsubTitle;
            private String fbrief;
            private String fspeakerId;
            private String foutsideSpeakerName;
            private String fspeakerBrief;
            private String fhosterId;
            /**
             * Start, end and check-in times are plain strings. This class enforces no format on
             * them and no ordering between them.
             */
            private String fstartTime;
            private String fendTime;
            private String fcheckInTime;
            private String faddress;
            /**
             * Longitude and latitude are carried as strings, so their precision is whatever the
             * caller formatted them with.
             */
            private String flng;
            private String flat;
    /**
     * Both values are free-form Strings. Any meaning such as yes or no is not checked in this
     * class.
     */
    private String fpermitNeed;
    private String fdraft;

    @Override
    public String toString() {
        // Lists the fields in constructor order with fmediaIdList last, each value in single
        // quotes. A null prints as the word null, so an activity built without images shows
        // fmediaIdList='null'.
        return "AddActivityReq{" +
                "fuserkey='" + fuserkey + '\'' +
                ", ftitle='" + ftitle + '\'' +
                ", fsubTitle='" + fsubTitle + '\'' +
                ", fbrief='" + fbrief + '\'' +
                ", fspeakerId='" + fspeakerId + '\'' +
                ", foutsideSpeakerName='" + foutsideSpeakerName + '\'' +
                ", fspeakerBrief='" + fspeakerBrief + '\'' +
                ", fhosterId='" + fhosterId + '\'' +
                ", fstartTime='" + fstartTime + '\'' +
                ", fendTime='" + fendTime + '\'' +
                ", fcheckInTime='" + fcheckInTime + '\'' +
                ", faddress='" + faddress + '\'' +
                ", flng='" + flng + '\'' +
                ", flat='" + flat + '\'' +
                ", fpermitNeed='" + fpermitNeed + '\'' +
                ", fdraft='" + fdraft + '\'' +
                ", fmediaIdList='" + fmediaIdList + '\'' +
                '}';
    }
    public String getFmediaIdList() {
        return fmediaIdList;
    }

    public void setFmediaIdList(String fmediaIdList) {
        this.fmediaIdList = fmediaIdList;
    }

    public String getFuserkey() {
        return fuserkey;
    }

    public void setFuserkey(String fuserkey) {
        this.fuserkey = fuserkey;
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

    public String getFspeakerId() {
        return fspeakerId;
    }

    public void setFspeakerId(String fspeakerId) {
        this.fspeakerId = fspeakerId;
    }

    public String getFoutsideSpeakerName() {
        return foutsideSpeakerName;
    }

    public void setFoutsideSpeakerName(String foutsideSpeakerName) {
        this.foutsideSpeakerName = foutsideSpeakerName;
    }

    public String getFspeakerBrief() {
        return fspeakerBrief;
    }

    public void setFspeakerBrief(String fspeakerBrief) {
        this.fspeakerBrief = fspeakerBrief;
    }

    public String getFhosterId() {
        return fhosterId;
    }

    public void setFhosterId(String fhosterId) {
        this.fhosterId = fhosterId;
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

    public String getFcheckInTime() {
        return fcheckInTime;
    }

    public void setFcheckInTime(String fcheckInTime) {
        this.fcheckInTime = fcheckInTime;
    }

    public String getFaddress() {
        return faddress;
    }

    public void setFaddress(String faddress) {
        this.faddress = faddress;
    }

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

    public String getFpermitNeed() {
        return fpermitNeed;
    }

    public void setFpermitNeed(String fpermitNeed) {
        this.fpermitNeed = fpermitNeed;
    }

    public String getFdraft() {
        return fdraft;
    }

    public void setFdraft(String fdraft) {
        this.fdraft = fdraft;
    }


    /**
     * Parameter order must match exactly. All sixteen are Strings, so a swapped pair such as
     * fstartTime and fendTime still compiles and is stored in the wrong fields.
     */
    public AddActivityReq(String fuserkey,
                          String ftitle,
                          String fsubTitle,
                          String fbrief,
                          String fspeakerId,
                          String foutsideSpeakerName,
                          String fspeakerBrief,
                          String fhosterId,
                          String fstartTime,
                          String fendTime,
                          String fcheckInTime,
                          String faddress,
                          String flng,
                          String flat,
                          String fpermitNeed,
                          String fdraft) {
        this.fuserkey = fuserkey;
        this.ftitle = ftitle;
        this.fsubTitle = fsubTitle;
        this.fbrief = fbrief;
        this.fspeakerId = fspeakerId;
        this.foutsideSpeakerName = foutsideSpeakerName;
        this.fspeakerBrief = fspeakerBrief;
        this.fhosterId = fhosterId;
        this.fstartTime = fstartTime;
        this.fendTime = fendTime;
        this.fcheckInTime = fcheckInTime;
        this.faddress = faddress;
        this.flng = flng;
        this.flat = flat;
        this.fpermitNeed = fpermitNeed;
        this.fdraft = fdraft;
    }

    @Override
    public String getAddress() {
        // The endpoint comes from the shared Address constants, not from any field of this
        // request.
        return Address.addActivity;
    }

    @Override
    public Class getResponseBean() {
        // Unlike the other requests in this package that return null, this one names String.class
        // as its response type.
        return String.class;
    }
}
