/*
 * Holds a user key and a post id for fetching one post's details by id. It names
 * Address.getPostInfoById as its address and ArticleBean as its response class.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;
import com.selratra.code.entity.ArticleBean;

/**
 * 通过文章id获取文章详细信息请求实体
 * <p/>
 */
public class GetPostInfoByIdReq extends BaseReqBean {
    private String fuserkey;
    private String fpostId;

    /**
     * There is no no-argument constructor, so both values must be given at construction, though
     * the setters can still replace them later.
     */
    public GetPostInfoByIdReq(String fuserkey, String fpostId) {
        this.fuserkey = fuserkey;
        this.fpostId = fpostId;
    }

    @Override
    public String toString() {
        return "GetPostInfoByIdReq{" +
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
        return Address.getPostInfoById;
    }

    @Override
    public Class getResponseBean() {
        return ArticleBean.class;
    }
}
