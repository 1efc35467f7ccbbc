/*
 * Carries the user key and circle id for a circle cover upload, pointed at the
 * Address.uploadCircleCover constant. Both values are set through the only constructor.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;
import com.selratra.code.entity.response.UploadActivityCoverResp;

/**
 * 上传圈子封面图片请求
 */
public class UploadCircleCoverReq extends BaseReqBean {
    private String fuserkey;
    private String fcircleId;

    /**
     * The user key comes first and the circle id second; both are Strings, so the compiler does
     * not catch a swapped pair.
     */
    public UploadCircleCoverReq(String fuserkey, String fcircleId) {
        this.fuserkey = fuserkey;
        this.fcircleId = fcircleId;
    }

    public String getFuserkey() {
        return fuserkey;
    }

    public void setFuserkey(String fuserkey) {
        this.fuserkey = fuserkey;
    }

    public String getFcircleId() {
        return fcircleId;
    }

    public void setFcircleId(String fcircleId) {
        this.fcircleId = fcircleId;
    }

    @Override
    public String getAddress() {
        return Address.uploadCircleCover;
    }

    @Override
    public Class getResponseBean() {
        // Reuses UploadActivityCoverResp, so this request's reply class is the same one used for
        // activity cover uploads.
        return UploadActivityCoverResp.class;
    }
}
