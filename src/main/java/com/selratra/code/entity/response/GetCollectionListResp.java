/*
 * Collection list reply whose retList holds CollectBean entries; CollectBean needs no import
 * because it sits in the same package. The getter returns the stored list, which is null until
 * set.
 */
package com.selratra.code.entity.response;

import com.selvenor.code.entity.BaseResponseBean;

import java.util.List;

/**
 * 获取收藏列表的响应
 */
public class GetCollectionListResp extends BaseResponseBean {
    private List<CollectBean> retList;

    @Override
    public String toString() {
        return "GetCollectionListResp{" +
                "retList=" + retList +
                '}';
    }

    public List<CollectBean> getRetList() {
        return retList;
    }

    public void setRetList(List<CollectBean> retList) {
        this.retList = retList;
    }
}
