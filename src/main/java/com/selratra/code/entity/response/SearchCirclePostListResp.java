/*
 * Holds a list of ArticleBean entries plus BaseResponseBean's fields. getRetList returns null
 * until setRetList runs, and toString prints retList=null when it is unset, or else each
 * ArticleBean's own toString.
 */
package com.selratra.code.entity.response;

import com.selvenor.code.entity.BaseResponseBean;
import com.selratra.code.entity.ArticleBean;

import java.util.List;

/**
 * ◇ bean
 * ◇ 获取用户所有已发表的帖子响应数据
 */

public class SearchCirclePostListResp extends BaseResponseBean {
    private List<ArticleBean> retList;

    @Override
    public String toString() {
        return "SearchCirclePostListResp{" +
                "retList=" + retList +
                '}';
    }

    public List<ArticleBean> getRetList() {
        return retList;
    }

    public void setRetList(List<ArticleBean> retList) {
        this.retList = retList;
    }
}
