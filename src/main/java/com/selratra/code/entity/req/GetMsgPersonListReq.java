/*
 * Holds a user key and paging values for the message person list, given together through the
 * constructor. It names Address.getMsgPersonList as its address and GetMsgPersonListResp as its
 * response class.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;
import com.selratra.code.entity.response.GetMsgPersonListResp;

/**
 * 获取消息人员列表请求实体
 * <p/>
 */
public class GetMsgPersonListReq extends BaseReqBean {
    private String fuserkey;
    private String fpageNo;
    private String fpageSize;

    /**
     * Page number comes before page size: new GetMsgPersonListReq(key, "1", "20") sets fpageNo to
     * "1" and fpageSize to "20". Passing the two the other way round still compiles.
     */
    public GetMsgPersonListReq(String fuserkey, String fpageNo, String fpageSize) {
        this.fuserkey = fuserkey;
        this.fpageNo = fpageNo;
        this.fpageSize = fpageSize;
    }

    @Override
    public String toString() {
        return "GetMsgPersonListReq{" +
                "fuserkey='" + fuserkey + '\'' +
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
        return Address.getMsgPersonList;
    }

    @Override
    public Class getResponseBean() {
        return GetMsgPersonListResp.class;
    }
}
