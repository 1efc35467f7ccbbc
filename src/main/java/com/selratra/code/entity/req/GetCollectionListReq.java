/*
 * Holds the user key, the search type and text, and the paging values for the collection list. A
 * five-argument constructor sets them all, and the setters can change them afterwards. getAddress
 * returns Address.getCollectionList and getResponseBean returns GetCollectionListResp. Every value
 * is a String stored unchanged.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;
import com.selratra.code.entity.response.GetCollectionListResp;

/**
 * 获取收藏列表请求实体
 * <p/>
 */
public class GetCollectionListReq extends BaseReqBean {
    private String fuserkey;
    private String fsearchType;
    private String fsearchStr;
    private String fpageNo;
    private String fpageSize;

    /**
     * The arguments go user key, search type, search text, page number, page size. All five are
     * Strings, so swapping fsearchType with fsearchStr, or fpageNo with fpageSize, still compiles
     * and stores the wrong values; keep call sites in this order. No no-argument constructor is
     * available.
     */
    public GetCollectionListReq(String fuserkey, String fsearchType, String fsearchStr, String fpageNo, String fpageSize) {
        this.fuserkey = fuserkey;
        this.fsearchType = fsearchType;
        this.fsearchStr = fsearchStr;
        this.fpageNo = fpageNo;
        this.fpageSize = fpageSize;
    }

    @Override
    public String toString() {
        return "GetCollectionListReq{" +
                "fuserkey='" + fuserkey + '\'' +
                ", fsearchType='" + fsearchType + '\'' +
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

    public String getFsearchType() {
        return fsearchType;
    }

    public void setFsearchType(String fsearchType) {
        this.fsearchType = fsearchType;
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
        return Address.getCollectionList;
    }

    @Override
    public Class getResponseBean() {
        return GetCollectionListResp.class;
    }
}
