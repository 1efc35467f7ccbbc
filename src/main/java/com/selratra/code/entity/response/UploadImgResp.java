/*
 * Holds a list of MediaBean entries for uploaded images and extends nothing. The list is stored
 * and returned by reference, and toString prints retList=null until it is set.
 */
package com.selratra.code.entity.response;

import com.selratra.code.entity.MediaBean;

import java.util.List;

/**
 * ◇ bean
 * ◇ 上传图片的响应信息
 */

public class UploadImgResp {
    private List<MediaBean> retList;

    @Override
    public String toString() {
        return "UploadImgResp{" +
                "retList=" + retList +
                '}';
    }

    public List<MediaBean> getRetList() {
        return retList;
    }

    public void setRetList(List<MediaBean> retList) {
        this.retList = retList;
    }
}
