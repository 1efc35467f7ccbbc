/*
 * Holds a user key and a post id for the can-share list lookup. getAddress returns
 * Address.getCanShareList and getResponseBean returns GetCanShareListResp.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;
import com.selratra.code.entity.response.GetCanShareListResp;

/**
 * 获取可分享到动态列表请求实体
 * <p/>
 */
public class GetCanShareListReq extends BaseReqBean {
    private String fuserkey;
    private String fpostId;

    /**
     * This is the only constructor, so an instance cannot be created without passing both values,
     * though either one may still be null.
     */
    public GetCanShareListReq(String fuserkey, String fpostId) {
        this.fuserkey = fuserkey;
        this.fpostId = fpostId;
    }

    @Override
    public String toString() {
        return "GetCanShareListReq{" +
                "fuserkey='" + fuserkey + '\'' +
                ", fpostId='" + fpostId + '\'' +
                '}';
    }

    public String getFuserkey() {
        return fuserkey;
    }

    public void setFuserkey(String fuserkey) {
        this.fuserkey = fuserkey;
    }

    public String getFpostId() {
        return fpostId;
    }

    public void setFpostId(String fpostId) {
        this.fpostId = fpostId;
    }

    @Override
    public String getAddress() {
        return Address.getCanShareList;
    }

    @Override
    public Class getResponseBean() {
        return GetCanShareListResp.class;
    }
}
