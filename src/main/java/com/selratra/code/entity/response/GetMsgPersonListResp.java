/*
 * Personal message list reply that holds MsgPersonBean entries in retList, extending
 * BaseResponseBean. The getter returns the stored list directly, and the list is null until the
 * setter runs.
 */
package com.selratra.code.entity.response;

import com.selvenor.code.entity.BaseResponseBean;
import com.selratra.code.entity.MsgPersonBean;

import java.util.List;

/**
 * 个人消息列表的响应
 */
public class GetMsgPersonListResp extends BaseResponseBean{
    private List<MsgPersonBean> retList;

    @Override
    public String toString() {
        return "GetMsgPersonListResp{" +
                "retList=" + retList +
                '}';
    }

    public List<MsgPersonBean> getRetList() {
        return retList;
    }

    public void setRetList(List<MsgPersonBean> retList) {
        this.retList = retList;
    }
}
