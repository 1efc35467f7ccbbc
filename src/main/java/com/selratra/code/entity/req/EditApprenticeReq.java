/*
 * Request bean for editing an apprentice record, sent to Address.editApprentice. A user key and an
 * apprentice id identify the record, and a subject and a begin date carry the new content, all as
 * strings. The constructor takes them in that order and getResponseBean returns null.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;

public class EditApprenticeReq extends BaseReqBean {

    private String fuserkey;
    private String fapprenticeid;

    /**
     * The begin date is a plain String, and no date format is parsed or checked in this class.
     */
    private String fsubject, fbeginDate;

    public String getFuserkey() {
        return fuserkey;
    }

    public void setFuserkey(String fuserkey) {
        this.fuserkey = fuserkey;
    }

    public String getFapprenticeid() {
        return fapprenticeid;
    }

    public void setFapprenticeid(String fapprenticeid) {
        this.fapprenticeid = fapprenticeid;
    }

    public String getFsubject() {
        return fsubject;
    }

    public void setFsubject(String fsubject) {
        this.fsubject = fsubject;
    }

    public String getFbeginDate() {
        return fbeginDate;
    }

    public void setFbeginDate(String fbeginDate) {
        this.fbeginDate = fbeginDate;
    }

    @Override
    public String toString() {
        // Only the user key and the apprentice id are printed, so the subject and the begin date
        // never appear in this output.
        return "DelApprenticeReq{" +
                "fuserkey='" + fuserkey + '\'' +
                ", fapprenticeid='" + fapprenticeid + '\'' +
                '}';
    }

    public EditApprenticeReq(String fuserkey, String fapprenticeid, String fsubject, String fbeginDate) {
        this.fuserkey = fuserkey;
        this.fapprenticeid = fapprenticeid;
        this.fsubject = fsubject;
        this.fbeginDate = fbeginDate;
    }

    @Override
    public String getAddress() {
        return Address.editApprentice;
    }

    @Override
    public Class getResponseBean() {
        return null;
    }
}
