/*
 * Request bean for editing one reward entry, addressed to Address.editReward. The user key and
 * reward id identify the entry, and fgetYear, fissuer and freward carry its new values. The
 * constructor takes all five as strings in that order. Among the request beans in this package,
 * this is the only one whose getResponseBean names a response class, and that class is the reason
 * for the AddSocialServiceResp import.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;
import com.selratra.code.entity.response.AddSocialServiceResp;

public class EditRewardReq extends BaseReqBean {

    private String fuserkey;
    private String frewardId;

    /**
     * These three fields are the editable content. The year is kept as a String and is not parsed
     * or range-checked.
     */
    private String fgetYear,
            fissuer, freward;

    public EditRewardReq(String fuserkey, String frewardId, String fgetYear, String fissuer, String freward) {
        this.fuserkey = fuserkey;
        this.frewardId = frewardId;
        this.fgetYear = fgetYear;
        this.fissuer = fissuer;
        this.freward = freward;
    }

    @Override
    public String toString() {
        // Every field is printed in quotes, so a null reward text shows as freward='null'.
        return "EditRewardReq{" +
                "fuserkey='" + fuserkey + '\'' +
                ", frewardId='" + frewardId + '\'' +
                ", fgetYear='" + fgetYear + '\'' +
                ", fissuer='" + fissuer + '\'' +
                ", freward='" + freward + '\'' +
                '}';
    }

    public String getFrewardId() {
        return frewardId;
    }

    public void setFrewardId(String frewardId) {
        this.frewardId = frewardId;
    }

    public String getFuserkey() {
        return fuserkey;
    }

    public void setFuserkey(String fuserkey) {
        this.fuserkey = fuserkey;
    }

    public String getFgetYear() {
        return fgetYear;
    }

    public void setFgetYear(String fgetYear) {
        this.fgetYear = fgetYear;
    }

    public String getFissuer() {
        return fissuer;
    }

    public void setFissuer(String fissuer) {
        this.fissuer = fissuer;
    }

    public String getFreward() {
        return freward;
    }

    public void setFreward(String freward) {
        this.freward = freward;
    }

    @Override
    public String getAddress() {
        return Address.editReward;
    }

    @Override
    public Class getResponseBean() {
        // Returns AddSocialServiceResp.class as this request's response type instead of null.
        return AddSocialServiceResp.class;
    }
}
