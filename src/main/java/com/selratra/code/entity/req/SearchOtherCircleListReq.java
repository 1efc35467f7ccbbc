/*
 * Holds user, frespid, search and paging strings for a request tied to
 * Address.searchOtherCircleList, with CircleListBean as its response class, the same one
 * SearchCircleList uses. No constructor or toString is declared, so all fields start null and are
 * filled through their setters.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;
import com.selratra.code.entity.response.CircleListBean;

public class SearchOtherCircleListReq extends BaseReqBean {

    private String fuserkey;
    private String frespid;
    private String fsearchStr;
    /**
     * Paging values are plain strings; nothing here parses them or checks their range.
     */
    private String fpageNo;
    private String fpageSize;

    public String getFuserkey() {
        return fuserkey;
    }

    public void setFuserkey(String fuserkey) {
        this.fuserkey = fuserkey;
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
        return Address.searchOtherCircleList;
    }

    @Override
    public Class getResponseBean() {
        return CircleListBean.class;
    }
}
