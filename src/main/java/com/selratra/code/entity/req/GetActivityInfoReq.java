/*
 * Holds the two strings that identify a user and an activity for the activity detail lookup.
 * getAddress returns Address.getActivityInfo and getResponseBean returns ActivityInfoRespBean as
 * the response class.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;
import com.selratra.code.entity.ActivityInfoRespBean;

/**
 * 根据活动id获取活动详情请求实体
 * <p/>
 */
public class GetActivityInfoReq extends BaseReqBean {

    /**
     * Only the implicit no-argument constructor exists, so both fields stay null until their
     * setters are called.
     */
    private String fuserkey;
    private String factivityId;

    @Override
    public String toString() {
        return "GetActivityInfoReq{" +
                "fuserkey='" + fuserkey + '\'' +
                ", factivityId='" + factivityId + '\'' +
                '}';
    }

    public String getFuserkey() {
        return fuserkey;
    }

    public void setFuserkey(String fuserkey) {
        this.fuserkey = fuserkey;
    }

    public String getFactivityId() {
        return factivityId;
    }

    public void setFactivityId(String factivityId) {
        this.factivityId = factivityId;
    }

    @Override
    public String getAddress() {
        return Address.getActivityInfo;
    }


    @Override
    public Class getResponseBean() {
        return ActivityInfoRespBean.class;
    }


}
