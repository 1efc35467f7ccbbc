/*
 * Bundles fuserkey, fsearchStr, fpageNo and fpageSize for a request tied to
 * Address.searchAllUserList, with SearchAllUserListResp as its response class. No constructor is
 * declared, so all four fields start null and are set through their setters.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;
import com.selratra.code.entity.response.SearchAllUserListResp;

public class SearchAllUserListReq extends BaseReqBean {

    private String fuserkey;
    private String fsearchStr;
    /**
     * The paging values stay strings, and nothing here parses or bounds them, so "0" or "-1" is
     * kept as given.
     */
    private String fpageNo;
    private String fpageSize;

    @Override
    public String toString() {
        // Prints the fields in declaration order, and any field never set appears as 'null'.
        return "SearchAllUserListReq{" +
                "fuserkey='" + fuserkey + '\'' +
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
        return Address.searchAllUserList;
    }

    @Override
    public Class getResponseBean() {
        return SearchAllUserListResp.class;
    }
}
