/*
 * Holds search and paging strings for a request tied to Address.searchActivityUserList and names
 * SearchRelationUserListResp as its response class. SearchCircleUserListReq and
 * SearchApprenticeUserListReq return the same response class. No constructor is declared, so all
 * six fields start null and are set one by one through setters.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;
import com.selratra.code.entity.response.SearchRelationUserListResp;

public class SearchActivityUserListReq extends BaseReqBean {

    private String fuserkey;
    private String fsearchStr;
    /**
     * Page number and page size are kept as strings and never parsed here, so setFpageNo("2")
     * stores the text "2" and a non-numeric value is kept unchanged.
     */
    private String fpageNo;
    private String fpageSize;
    private String factivityId;
    private String fgroupType;

    @Override
    public String toString() {
        // The print order differs from the declaration order: factivityId and fgroupType follow
        // fuserkey directly, and any unset field prints as 'null'.
        return "SearchActivityUserListReq{" +
                "fuserkey='" + fuserkey + '\'' +
                ", factivityId='" + factivityId + '\'' +
                ", fgroupType='" + fgroupType + '\'' +
                ", fsearchStr='" + fsearchStr + '\'' +
                ", fpageNo='" + fpageNo + '\'' +
                ", fpageSize='" + fpageSize + '\'' +
                '}';
    }

    public String getFactivityId() {
        return factivityId;
    }

    public void setFactivityId(String factivityId) {
        this.factivityId = factivityId;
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
        return Address.searchActivityUserList;
    }

    @Override
    public Class getResponseBean() {
        return SearchRelationUserListResp.class;
    }
}
