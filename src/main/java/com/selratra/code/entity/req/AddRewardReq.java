/*
 * Bundles fuserkey, fgetYear, fissuer and freward as string fields of a BaseReqBean subclass whose
 * overrides name Address.addReward and AddRewardResp.class. All four are set in the constructor
 * and can be changed through setters, and toString lists them in declaration order.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;
import com.selratra.code.entity.response.AddRewardResp;

public class AddRewardReq extends BaseReqBean{
    private String fuserkey;
    /**
     * Kept as a String, not a number, so no parsing or range check applies and any text is stored
     * as given.
     */
    private String fgetYear;
    private String fissuer;
    private String freward;

    public AddRewardReq(String fuserkey, String fgetYear, String fissuer, String freward) {
        this.fuserkey = fuserkey;
        this.fgetYear = fgetYear;
        this.fissuer = fissuer;
        this.freward = freward;
    }

    @Override
    public String toString() {
        // Each value is quoted, so an empty fissuer appears as fissuer='' and a null one as
        // fissuer='null'.
        return "AddRewardReq{" +
                "fuserkey='" + fuserkey + '\'' +
                ", fgetYear='" + fgetYear + '\'' +
                ", fissuer='" + fissuer + '\'' +
                ", freward='" + freward + '\'' +
                '}';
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
        return Address.addReward;
    }

    @Override
    public Class getResponseBean() {
        return AddRewardResp.class;
    }
}
