/*
 * Bundles fuserkey and fcommentId in a BaseReqBean subclass tied to Address.delComment, with
 * getResponseBean returning null. The constructor sets both fields, and toString prints them
 * quoted.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;

public class DelCommentReq extends BaseReqBean{
    private String fuserkey;
    private String fcommentId;

    public DelCommentReq(String fuserkey, String fcommentId) {
        this.fuserkey = fuserkey;
        this.fcommentId = fcommentId;
    }

    @Override
    public String toString() {
        // A null fcommentId prints as fcommentId='null', not as an empty value.
        return "DelCommentReq{" +
                "fuserkey='" + fuserkey + '\'' +
                ", fcommentId='" + fcommentId + '\'' +
                '}';
    }

    public String getFuserkey() {
        return fuserkey;
    }

    public void setFuserkey(String fuserkey) {
        this.fuserkey = fuserkey;
    }

    public String getFcommentId() {
        return fcommentId;
    }

    public void setFcommentId(String fcommentId) {
        this.fcommentId = fcommentId;
    }

    @Override
    public String getAddress() {
        return Address.delComment;
    }

    @Override
    public Class getResponseBean() {
        return null;
    }
}
