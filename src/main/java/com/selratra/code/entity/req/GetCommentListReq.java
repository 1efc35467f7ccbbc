/*
 * Holds the user key, an object type and id, and page values for a comment list. The constructor
 * sets all five, and the request names Address.getCommentList and GetCommentListResp. Unlike its
 * neighbours, this class declares no toString of its own.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;
import com.selratra.code.entity.response.GetCommentListResp;

/**
 * 获取评论列表请求
 * <p/>
 */
public class GetCommentListReq extends BaseReqBean {

    private String fuserkey;
    private String fobjType;
    private String fobjId;
    private String fpageNo;
    private String fpageSize;


    /**
     * The order is user key, fobjType, fobjId, fpageNo, fpageSize, with fobjType before fobjId.
     * Every argument is a String, so a misordered call compiles without complaint; keep call sites
     * aligned with this signature.
     */
    public GetCommentListReq(String fuserkey, String fobjType, String fobjId, String fpageNo, String fpageSize) {
        this.fuserkey = fuserkey;
        this.fobjType = fobjType;
        this.fobjId = fobjId;
        this.fpageNo = fpageNo;
        this.fpageSize = fpageSize;
    }


    public String getFuserkey() {
        return fuserkey;
    }

    public void setFuserkey(String fuserkey) {
        this.fuserkey = fuserkey;
    }

    public String getFobjType() {
        return fobjType;
    }

    public void setFobjType(String fobjType) {
        this.fobjType = fobjType;
    }

    public String getFobjId() {
        return fobjId;
    }

    public void setFobjId(String fobjId) {
        this.fobjId = fobjId;
    }

    public String getFpageNo() {
        return fpageNo;
    }

    public void setFpageNo(String fpageNo) {
        this.fpageNo = fpageNo;
    }

    public String getFpageSize() {
        return fpageSize;
    }

    public void setFpageSize(String fpageSize) {
        this.fpageSize = fpageSize;
    }

    @Override
    public String getAddress() {
        return Address.getCommentList;
    }

    @Override
    public Class getResponseBean() {
        return GetCommentListResp.class;
    }
}
