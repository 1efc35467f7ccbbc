/*
 * Holds search and paging strings for a request tied to Address.searchCirclePostList and names
 * SearchCirclePostListResp as its response class. No constructor is declared, so all six fields
 * start null and are set through their setters.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;
import com.selratra.code.entity.response.SearchCirclePostListResp;

public class SearchCirclePostListReq extends BaseReqBean {

    private String fuserkey;
    private String fcircleId;
    private String fsearchStr;
    /**
     * Stored as given; this class checks no set of allowed values.
     */
    private String fsearchType;
    /**
     * Page number and size stay strings, so setFpageNo("3") keeps the text "3" without parsing it
     * or checking its range.
     */
    private String fpageNo;
    private String fpageSize;

    @Override
    public String toString() {
        // Prints the fields in declaration order; any field never set shows as 'null', for example
        // fcircleId='null'.
        return "SearchCirclePostListReq{" +
                "fuserkey='" + fuserkey + '\'' +
                ", fcircleId='" + fcircleId + '\'' +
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

    public String getFcircleId() {
        return fcircleId;
    }

    public void setFcircleId(String fcircleId) {
        this.fcircleId = fcircleId;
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
        return Address.searchCirclePostList;
    }

    @Override
    public Class getResponseBean() {
        return SearchCirclePostListResp.class;
    }
}
