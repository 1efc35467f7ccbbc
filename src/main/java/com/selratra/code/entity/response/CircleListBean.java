/*
 * Circle list reply that holds CircleBean entries in retList, extending BaseResponseBean. The
 * getter returns the stored list directly, and the list is null until set.
 */
package com.selratra.code.entity.response;

import com.selvenor.code.entity.BaseResponseBean;
import com.selratra.code.entity.CircleBean;

import java.util.List;

/**
 * 圈子列表请求返回bean
 */
public class CircleListBean extends BaseResponseBean {
    private List<CircleBean> retList;

    @Override
    public String toString() {
        return "CircleListBean{" +
                "retList=" + retList +
                '}';
    }

    public List<CircleBean> getRetList() {
        return retList;
    }

    public void setRetList(List<CircleBean> retList) {
        this.retList = retList;
    }
}
