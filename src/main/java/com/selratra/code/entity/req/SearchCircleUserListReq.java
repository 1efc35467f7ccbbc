/*
 * Holds search and paging strings for a request tied to Address.searchCircleUserList and answers
 * getResponseBean with SearchRelationUserListResp, the class shared with the activity and
 * apprentice user searches. No constructor is declared, so all six fields start null and are
 * filled through their setters.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;
import com.selratra.code.entity.response.SearchRelationUserListResp;

public class SearchCircleUserListReq extends BaseReqBean {

    private String fuserkey;
    private String fcircleId;
    private String fsearchStr;
    /**
     * Page number and size are text with no parsing or bounds applied here.
     */
    private String fpageNo;
    private String fpageSize;
    /**
     * Same field name as in SearchActivityUserListReq, and likewise stored as given with no check
     * on its value.
     */
    private String fgroupType;

    @Override
    public String toString() {
        // fgroupType is printed right after fcircleId, ahead of the search and paging fields, and
        // unset fields show as 'null'.
        return "SearchCircleUserListReq{" +
                "fuserkey='" + fuserkey + '\'' +
                ", fcircleId='" + fcircleId + '\'' +
                ", fgroupType='" + fgroupType + '\'' +
                ", fsearchStr='" + fsearchStr + '\'' +
                ", fpageNo='" + fpageNo + '\'' +
                ", fpageSize='" + fpageSize + '\'' +
                '}';
    }

    public String getFcircleId() {
        return fcircleId;
    }

    public void setFcircleId(String fcircleId) {
        this.fcircleId = fcircleId;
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
        return Address.searchCircleUserList;
    }

    @Override
    public Class getResponseBean() {
        return SearchRelationUserListResp.class;
    }
}
