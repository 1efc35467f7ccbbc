/*
 * Wraps a list of NewsResponBean items and extends nothing. getRetList returns the stored list
 * itself, and toString prints each item through NewsResponBean.toString.
 */
package com.selratra.code.entity.response;

import java.util.List;

// ◇ 响应数据--资讯列表

public class NewsListResponseBean {
    private List<NewsResponBean> retList;

    public List<NewsResponBean> getRetList() {
        return retList;
    }

    public void setRetList(List<NewsResponBean> retList) {
        this.retList = retList;
    }

    @Override
    public String toString() {
        return "NewsListResponseBean{" +
                "retList=" + retList +
                '}';
    }
}
