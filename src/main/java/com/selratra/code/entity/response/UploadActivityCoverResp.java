/*
 * Carries one String, furl, on top of BaseResponseBean. It declares no toString of its own, so
 * printing it uses the inherited one.
 */
package com.selratra.code.entity.response;

import com.selvenor.code.entity.BaseResponseBean;

/**
 * ◇ bean
 * ◇ 上传活动封面的响应数据
 */

public class UploadActivityCoverResp extends BaseResponseBean {
    private String furl;//活动封面的上传结果，是远程地址

    public String getFurl() {
        return furl;
    }

    public void setFurl(String furl) {
        this.furl = furl;
    }
}
