/*
 * Carries fuserkey, frespid and fsearchStr for a request tied to Address.searchOtherCircleCount.
 * It names SearchOtherUserCountResp as its response class, which SearchOtherUserCountReq also
 * returns. All three fields are set by the only constructor.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;
import com.selratra.code.entity.response.SearchOtherUserCountResp;

public class SearchOtherCircleCountReq extends BaseReqBean {

    private String fuserkey;
    private String fsearchStr;
    private String frespid;

    /**
     * The parameters run fuserkey, frespid, fsearchStr rather than the field declaration order, so
     * new SearchOtherCircleCountReq(key, id, text) puts id into frespid and text into fsearchStr.
     */
    public SearchOtherCircleCountReq(String fuserkey, String frespid, String fsearchStr) {
        this.fuserkey = fuserkey;
        this.frespid = frespid;
        this.fsearchStr = fsearchStr;
    }

    @Override
    public String toString() {
        return "SearchOtherUserCountReq{" +
                "fuserkey='" + fuserkey + '\'' +
                ", fsearchStr='" + fsearchStr + '\'' +
                ", frespid='" + frespid + '\'' +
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

    public String getFrespid() {
        return frespid;
    }

    public void setFrespid(String frespid) {
        this.frespid = frespid;
    }

    @Override
    public String getAddress() {
        return Address.searchOtherCircleCount;
    }

    @Override
    public Class getResponseBean() {
        return SearchOtherUserCountResp.class;
    }
}
