/*
 * Carries the parameters of a search for other users: the caller's user key, the search text, the
 * search type and the paging values, all held as strings. getAddress ties the request to the
 * Address.searchOtherUserList constant, and getResponseBean names SearchOtherUserListResp as its
 * response class. Only the implicit no-argument constructor exists, so callers fill the request
 * through the setters, and any field they skip stays null.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;
import com.selratra.code.entity.response.SearchOtherUserListResp;

/**
 * 搜索其他用户列表的Bean类
 */
public class SearchOtherUserListReq extends BaseReqBean {
    private String fuserkey;
    private String fsearchStr;
    private String fsearchType;
    /**
     * Page number and page size are kept as text, so any numeric check or conversion is up to the
     * code that sets or reads them.
     */
    private String fpageNo;
    private String fpageSize;

    @Override
    public String toString() {
        // Lists all five fields for debugging; an unset field prints as the word null, because
        // string concatenation renders a null reference that way.
        return "SearchOtherUserListReq{" +
                "fuserkey='" + fuserkey + '\'' +
                ", fsearchStr='" + fsearchStr + '\'' +
                ", fsearchType='" + fsearchType + '\'' +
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

    public String getFsearchStr() {
        return fsearchStr;
    }

    public void setFsearchStr(String fsearchStr) {
        this.fsearchStr = fsearchStr;
    }

    public String getFsearchType() {
        return fsearchType;
    }

    public void setFsearchType(String fsearchType) {
        this.fsearchType = fsearchType;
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
        return Address.searchOtherUserList;
    }

    @Override
    public Class getResponseBean() {
        return SearchOtherUserListResp.class;
    }
}
