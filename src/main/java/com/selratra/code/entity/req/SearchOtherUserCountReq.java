/*
 * Holds fuserkey, fsearchStr and fsearchType for a request tied to Address.searchOtherUserCount.
 * It names SearchOtherUserCountResp as its response class, which it shares with
 * SearchOtherCircleCountReq. No constructor is declared, so all three fields start null until
 * their setters run.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;
import com.selratra.code.entity.response.SearchOtherUserCountResp;

public class SearchOtherUserCountReq extends BaseReqBean {

    private String fuserkey;
    private String fsearchStr;
    /**
     * Stored as given, with no check against allowed values.
     */
    private String fsearchType;

    @Override
    public String toString() {
        // Prints the fields in declaration order; any field never set shows as 'null'.
        return "SearchOtherUserCountReq{" +
                "fuserkey='" + fuserkey + '\'' +
                ", fsearchStr='" + fsearchStr + '\'' +
                ", fsearchType='" + fsearchType + '\'' +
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

    @Override
    public String getAddress() {
        return Address.searchOtherUserCount;
    }

    @Override
    public Class getResponseBean() {
        return SearchOtherUserCountResp.class;
    }
}
