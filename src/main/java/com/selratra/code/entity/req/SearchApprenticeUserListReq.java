/*
 * Holds search, paging and frespid strings for a request tied to Address.searchApprenticeUserList,
 * and getResponseBean answers with SearchRelationUserListResp. The circle and activity user
 * searches use that same response class. No constructor is declared, so all six fields start null
 * until their setters run.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;
import com.selratra.code.entity.response.SearchRelationUserListResp;

public class SearchApprenticeUserListReq extends BaseReqBean {

    private String fuserkey;
    private String fsearchStr;
    /**
     * Stored as given; this class checks no set of allowed values.
     */
    private String fsearchType;
    /**
     * Page number and size are plain strings with no parsing or range check here.
     */
    private String fpageNo;
    private String fpageSize;
    private String frespid;

    @Override
    public String toString() {
        // The print order is not the declaration order: fsearchType comes before fsearchStr and
        // frespid comes last, and unset fields show as 'null'.
        return "SearchApprenticeUserListReq{" +
                "fuserkey='" + fuserkey + '\'' +
                ", fsearchType='" + fsearchType + '\'' +
                ", fsearchStr='" + fsearchStr + '\'' +
                ", fpageNo='" + fpageNo + '\'' +
                ", fpageSize='" + fpageSize + '\'' +
                ", frespid='" + frespid + '\'' +
                '}';
    }

    public String getFrespid() {
        return frespid;
    }

    public void setFrespid(String frespid) {
        this.frespid = frespid;
    }

    public String getFsearchType() {
        return fsearchType;
    }

    public void setFsearchType(String fsearchType) {
        this.fsearchType = fsearchType;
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
        return Address.searchApprenticeUserList;
    }

    @Override
    public Class getResponseBean() {
        return SearchRelationUserListResp.class;
    }
}
