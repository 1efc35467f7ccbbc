/*
 * Holds a search for users related to the caller: a user key, an optional group type, the search
 * text and the paging values, all strings. The request is tied to the
 * Address.searchRelationUserList constant, with SearchRelationUserListResp as its response class.
 * It is built empty and filled through the setters, so fields left unset stay null.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;
import com.selratra.code.entity.response.SearchRelationUserListResp;

/**
 * 搜索有关联的用户列表请求bean类
 */
public class SearchRelationUserListReq extends BaseReqBean{
    private String fuserkey;
    private String fgroupType;//（不为空时，搜索群内的有关联userlist ，为空时，搜索所有有关联的user列表）
    private String fsearchStr;
    /**
     * Paging values are strings with no range checks here, so a value such as "0" or "abc" is
     * stored as given.
     */
    private String fpageNo;
    private String fpageSize;

    @Override
    public String toString() {
        // Prints every field, group type included, and a null field shows as null; this makes it
        // easy to see which scope a logged request used.
        return "SearchRelationUserListReq{" +
                "fuserkey='" + fuserkey + '\'' +
                ", fgroupType='" + fgroupType + '\'' +
                ", fsearchStr='" + fsearchStr + '\'' +
                ", fpageNo='" + fpageNo + '\'' +
                ", fpageSize='" + fpageSize + '\'' +
                '}';
    }

    public String getFuserkey() {
        return fuserkey;
    }

    public void setFuserkey(String fuserkey) {
        this.fuserkey = fuserkey;
    }

    public String getFgroupType() {
        return fgroupType;
    }

    /**
     * Stores the value exactly as given, with no trimming; a blank but non-empty string such as "
     * " is not treated as empty by this class.
     */
    public void setFgroupType(String fgroupType) {
        this.fgroupType = fgroupType;
    }

    public String getFsearchStr() {
        return fsearchStr;
    }

    public void setFsearchStr(String fsearchStr) {
        this.fsearchStr = fsearchStr;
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
        return Address.searchRelationUserList;
    }

    @Override
    public Class getResponseBean() {
        return SearchRelationUserListResp.class;
    }
}
