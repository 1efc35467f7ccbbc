/*
 * Request for an image upload that holds a user key and a post id, targets the Address.uploadImg
 * constant and names UploadImgResp as its response class. Both values are passed through the only
 * constructor.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;
import com.selratra.code.entity.response.UploadImgResp;

/**
 * 上传图片的请求Bean类
 */
public class UploadImgReq extends BaseReqBean {
    private String fuserkey;
    private String fpostid;

    /**
     * fuserkey comes first and fpostid second; both are Strings, so a swapped call still compiles.
     */
    public UploadImgReq(String fuserkey, String fpostid) {
        this.fuserkey = fuserkey;
        this.fpostid = fpostid;
    }

    public String getFuserkey() {
        return fuserkey;
    }

    public void setFuserkey(String fuserkey) {
        this.fuserkey = fuserkey;
    }

    public String getFpostid() {
        return fpostid;
    }

    public void setFpostid(String fpostid) {
        this.fpostid = fpostid;
    }

    @Override
    public String getAddress() {
        return Address.uploadImg;
    }

    @Override
    public Class getResponseBean() {
        return UploadImgResp.class;
    }
}
