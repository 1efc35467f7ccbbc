/*
 * Gathers a search over user posts: a user key, frespid, the search text and the paging values,
 * all as strings filled through the setters. getAddress points the request at the
 * Address.searchUserPostList constant. getResponseBean names SearchCirclePostListResp rather than
 * a response class of its own.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;
import com.selratra.code.entity.response.SearchCirclePostListResp;

/**
 * 搜索用户帖子列表请求Bean类
 */
public class SearchUserPostListReq extends BaseReqBean{
    private String fuserkey;
    private String frespid;
    private String fsearchStr;
    private String fpageNo;
    private String fpageSize;

    @Override
    public String toString() {
        // Prints the fields in declaration order, starting with fuserkey, which is not the order
        // of the getters below; null fields show as null.
        return "SearchUserPostListReq{" +
                "fuserkey='" + fuserkey + '\'' +
                ", frespid='" + frespid + '\'' +
                ", fsearchStr='" + fsearchStr + '\'' +
                ", fpageNo='" + fpageNo + '\'' +
                ", fpageSize='" + fpageSize + '\'' +
                '}';
    }

    public String getFrespid() {
        return frespid;
    }

    public void setFrespid(String frespid) {
        this.frespid = frespid;
    }

    public String getFsearchStr() {
        return fsearchStr;
    }

    public void setFsearchStr(String fsearchStr) {
        this.fsearchStr = fsearchStr;
    }

    public String getFuserkey() {
        return fuserkey;
    }

    public void setFuserkey(String fuserkey) {
        this.fuserkey = fuserkey;
    }

    /**
     * Page number is stored as text, so converting it to a number, and handling null or
     * non-numeric input, falls to the caller.
     */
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
        return Address.searchUserPostList;
    }

    @Override
    public Class getResponseBean() {
        // Because this names SearchCirclePostListResp, any change to that class's fields also
        // changes what this request's reply holds.
        return SearchCirclePostListResp.class;
    }
}
