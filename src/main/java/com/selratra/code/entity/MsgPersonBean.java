/*
 * Carries one row of a message list as strings: fMsgerID, fName, fPortraitUrl, fLastMsg,
 * fCreateTime and fUndoneCount, together with a GetPersonMsgListResp object. Values are only
 * stored and returned, and no method derives one field from another.
 */
package com.selratra.code.entity;

import com.selratra.code.entity.response.GetPersonMsgListResp;

import java.io.Serializable;

public class MsgPersonBean implements Serializable{
    private String fMsgerID;
    private String fName;
    private String fPortraitUrl;
    private String fLastMsg;
    private String fCreateTime;
    /**
     * A count stored as text, so it must be parsed before comparing or adding to it; it is null
     * when never set.
     */
    private String fUndoneCount;
    private GetPersonMsgListResp personMsgListResps;

    @Override
    public String toString() {
        // Quotes every string field and prints personMsgListResps through its own toString, or as
        // null when it is unset.
        return "MsgPersonBean{" +
                "fMsgerID='" + fMsgerID + '\'' +
                ", fName='" + fName + '\'' +
                ", fPortraitUrl='" + fPortraitUrl + '\'' +
                ", fLastMsg='" + fLastMsg + '\'' +
                ", fCreateTime='" + fCreateTime + '\'' +
                ", fUndoneCount='" + fUndoneCount + '\'' +
                ", personMsgListResps=" + personMsgListResps +
                '}';
    }

    public GetPersonMsgListResp getPersonMsgListResps() {
        return personMsgListResps;
    }

    /**
     * Stores the given object by reference rather than copying it.
     */
    public void setPersonMsgListResps(GetPersonMsgListResp personMsgListResps) {
        this.personMsgListResps = personMsgListResps;
    }

    public String getfMsgerID() {
        return fMsgerID;
    }

    public void setfMsgerID(String fMsgerID) {
        this.fMsgerID = fMsgerID;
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

    public String getfLastMsg() {
        return fLastMsg;
    }

    public void setfLastMsg(String fLastMsg) {
        this.fLastMsg = fLastMsg;
    }

    public String getfCreateTime() {
        return fCreateTime;
    }

    public void setfCreateTime(String fCreateTime) {
        this.fCreateTime = fCreateTime;
    }

    public String getfUndoneCount() {
        return fUndoneCount;
    }

    public void setfUndoneCount(String fUndoneCount) {
        this.fUndoneCount = fUndoneCount;
    }
}
