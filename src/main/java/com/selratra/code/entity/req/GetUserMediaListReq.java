/*
 * Holds a user key, frespid, search text, and page number and page size for a personal media list,
 * each set through its own setter. It names Address.getUserMediaList as its address and
 * GetUserMediaListResp as its response class. All five values are Strings stored as given.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;
import com.selratra.code.entity.response.GetUserMediaListResp;

/**
 * 获取个人媒体列表请求实体
 * <p/>
 */
public class GetUserMediaListReq extends BaseReqBean {
    private String fuserkey;
    private String fsearchStr;
    /**
     * Paging values are text: fpageNo "1" and fpageSize "10" are kept as those strings, and
     * nothing here parses them or checks that they are positive.
     */
    private String fpageNo;
    private String fpageSize;
    private String frespid;

    @Override
    public String toString() {
        return "GetUserMediaListReq{" +
                "fuserkey='" + fuserkey + '\'' +
                ", fsearchStr='" + fsearchStr + '\'' +
                ", fpageNo='" + fpageNo + '\'' +
                ", fpageSize='" + fpageSize + '\'' +
                '}';
    }

    public String getFrespid() {
        return frespid;
    }

    public void setFrespid(String frespid) {
        this.frespid = frespid;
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
        return Address.getUserMediaList;
    }

    @Override
    public Class getResponseBean() {
        return GetUserMediaListResp.class;
    }
}
