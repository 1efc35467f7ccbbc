/*
 * Carries the user key and activity id for an activity cover upload. It targets the
 * Address.uploadActivityCover constant and names UploadActivityCoverResp as its response class.
 * Values come only through the two-argument constructor, since there is no no-argument
 * constructor.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;
import com.selratra.code.entity.response.UploadActivityCoverResp;

/**
 * 上传活动封面图片请求
 */
public class UploadActivityCoverReq extends BaseReqBean {
    private String fuserkey;
    private String factivityId;

    /**
     * Both arguments are Strings, so the user key must come first and the activity id second; a
     * swap still compiles.
     */
    public UploadActivityCoverReq(String fuserkey, String factivityId) {
        this.fuserkey = fuserkey;
        this.factivityId = factivityId;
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
        return Address.uploadActivityCover;
    }

    @Override
    public Class getResponseBean() {
        return UploadActivityCoverResp.class;
    }
}
