/*
 * Holds a user key and frespid for the personal message list, both passed to the constructor. It
 * names Address.getPersonMsgList as its address and GetPersonMsgListResp as its response class,
 * and declares no toString override.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;
import com.selratra.code.entity.response.GetPersonMsgListResp;

/**
 * 获取个人消息列表请求实体
 * <p/>
 */
public class GetPersonMsgListReq extends BaseReqBean {
    private String fuserkey;
    private String frespid;

    /**
     * Takes fuserkey first and frespid second. Both are Strings, so the compiler does not catch
     * them if they are swapped.
     */
    public GetPersonMsgListReq(String fuserkey, String frespid) {
        this.fuserkey = fuserkey;
        this.frespid = frespid;
    }

    public String getFuserkey() {
        return fuserkey;
    }

    public void setFuserkey(String fuserkey) {
        this.fuserkey = fuserkey;
    }

    public String getFrespid() {
        return frespid;
    }

    public void setFrespid(String frespid) {
        this.frespid = frespid;
    }

    @Override
    public String getAddress() {
        return Address.getPersonMsgList;
    }

    @Override
    public Class getResponseBean() {
        return GetPersonMsgListResp.class;
    }
}
