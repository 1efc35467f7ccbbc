/*
 * Portrait upload request that holds only the caller's user key. It is tied to the
 * Address.uploadPortrait constant, with UploadPortraitResp as its response class, and is created
 * empty and filled through setFuserkey.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;
import com.selratra.code.entity.response.UploadPortraitResp;

/**
 * 上传头像请求Bean
 */
public class UploadPortraitReq extends BaseReqBean{
    private String fuserkey;

    @Override
    public String toString() {
        // Shows the user key for logging; if setFuserkey was never called, it shows null.
        return "UploadPortraitReq{" +
                "fuserkey='" + fuserkey + '\'' +
                '}';
    }

    public String getFuserkey() {
        return fuserkey;
    }

    public void setFuserkey(String fuserkey) {
        this.fuserkey = fuserkey;
    }

    @Override
    public String getAddress() {
        return Address.uploadPortrait;
    }

    @Override
    public Class getResponseBean() {
        return UploadPortraitResp.class;
    }
}
