/*
 * Holds a user key and a post relation id for fetching post details by that relation id. It shares
 * ArticleBean as its response class with GetPostInfoByIdReq but returns
 * Address.getPostInfoByRelationId as its address.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;
import com.selratra.code.entity.ArticleBean;

/**
 * 通过文章关系id获取文章详细信息请求实体
 * <p/>
 */
public class GetPostInfoByRelationIdReq extends BaseReqBean {
    private String fuserkey;
    private String fpostRelationId;

    /**
     * Needs both strings up front, user key first, then fpostRelationId. This id is sent with a
     * different address from the fpostId in GetPostInfoByIdReq, so the two requests are not
     * interchangeable.
     */
    public GetPostInfoByRelationIdReq(String fuserkey, String fpostRelationId) {
        this.fuserkey = fuserkey;
        this.fpostRelationId = fpostRelationId;
    }

    @Override
    public String toString() {
        return "GetPostInfoByIdReq{" +
                "fuserkey='" + fuserkey + '\'' +
                ", fpostRelationId='" + fpostRelationId + '\'' +
                '}';
    }

    public String getFuserkey() {
        return fuserkey;
    }

    public void setFuserkey(String fuserkey) {
        this.fuserkey = fuserkey;
    }

    public String getFpostRelationId() {
        return fpostRelationId;
    }

    public void setFpostRelationId(String fpostRelationId) {
        this.fpostRelationId = fpostRelationId;
    }

    @Override
    public String getAddress() {
        return Address.getPostInfoByRelationId;
    }

    @Override
    public Class getResponseBean() {
        return ArticleBean.class;
    }
}
