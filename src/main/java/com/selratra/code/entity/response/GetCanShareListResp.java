/*
 * Reply listing the items that can be shared, held as CanShareBean entries in retList on top of
 * BaseResponseBean. The getter returns the list itself, and it is null until set.
 */
package com.selratra.code.entity.response;

import com.selvenor.code.entity.BaseResponseBean;
import com.selratra.code.entity.CanShareBean;

import java.util.List;

/**
 * 获取可以进行分享的列表响应
 */
public class GetCanShareListResp extends BaseResponseBean {
    private List<CanShareBean> retList;

    @Override
    public String toString() {
        return "GetCanShareListResp{" +
                "retList=" + retList +
                '}';
    }

    public List<CanShareBean> getRetList() {
        return retList;
    }

    public void setRetList(List<CanShareBean> retList) {
        this.retList = retList;
    }
}
