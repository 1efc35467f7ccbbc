/*
 * Request bean that pairs a user key with a reward id, both strings, for the Address.delReward
 * target. The constructor stores them as given and the setters may replace them later.
 * getResponseBean declares no response class.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;

public class DelRewardReq extends BaseReqBean {

    private String fuserkey;
    private String frewardId;

    @Override
    public String toString() {
        return "DelEducationReq{" +
                "fuserkey='" + fuserkey + '\'' +
                ", frewardId='" + frewardId + '\'' +
                '}';
    }

    public DelRewardReq(String fuserkey, String frewardId) {
        this.fuserkey = fuserkey;
        this.frewardId = frewardId;
    }

    public String getFuserkey() {
        return fuserkey;
    }

    public void setFuserkey(String fuserkey) {
        this.fuserkey = fuserkey;
    }

    public String getFrewardId() {
        return frewardId;
    }

    public void setFrewardId(String frewardId) {
        this.frewardId = frewardId;
    }

    @Override
    public String getAddress() {
        return Address.delReward;
    }

    @Override
    public Class getResponseBean() {
        // Null here means no response class is declared for this request.
        return null;
    }
}
