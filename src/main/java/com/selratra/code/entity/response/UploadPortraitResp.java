/*
 * Carries one String, furl, alongside BaseResponseBean's fields. Unlike
 * LoginResponseBean.setFportraitUrl, setFurl here only stores the value and leaves Global
 * untouched.
 */
package com.selratra.code.entity.response;

import com.selvenor.code.entity.BaseResponseBean;

/**
 * ◇ bean
 * ◇ 用户上传头像的响应信息
 */

public class UploadPortraitResp extends BaseResponseBean {
    private String furl;

    @Override
    public String toString() {
        return "UploadPortraitResp{" +
                "furl='" + furl + '\'' +
                '}';
    }

    public String getFurl() {
        return furl;
    }

    public void setFurl(String furl) {
        this.furl = furl;
    }
}
