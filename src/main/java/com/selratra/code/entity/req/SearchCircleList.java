/*
 * Holds seven string fields for a request tied to Address.searchCircleList and names
 * CircleListBean as its response class, which SearchOtherCircleListReq also returns. No
 * constructor is declared, so every field starts null and is filled through its setter. Unlike
 * most of the sibling request classes, it declares no toString, so printed output comes from
 * whatever BaseReqBean or Object supplies.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;
import com.selratra.code.entity.response.CircleListBean;

public class SearchCircleList extends BaseReqBean {

    private String fuserkey;
    private String frespid;
    private String fsearchStr;
    /**
     * This field and fcloseSearch are free strings; this class gives them no defaults or allowed
     * values, so both are null until they are set.
     */
    private String fcreaterSearch;
    private String fcloseSearch;
    /**
     * Paging values are kept as text and are never parsed or bounded here.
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

    public String getFcreaterSearch() {
        return fcreaterSearch;
    }

    public void setFcreaterSearch(String fcreaterSearch) {
        this.fcreaterSearch = fcreaterSearch;
    }

    public String getFcloseSearch() {
        return fcloseSearch;
    }

    public void setFcloseSearch(String fcloseSearch) {
        this.fcloseSearch = fcloseSearch;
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
        return Address.searchCircleList;
    }

    @Override
    public Class getResponseBean() {
        return CircleListBean.class;
    }
}
