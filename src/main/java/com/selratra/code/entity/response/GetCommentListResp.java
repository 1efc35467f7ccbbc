/*
 * Comment list reply that holds CommentBean entries in retList, extending BaseResponseBean. The
 * getter hands back the same list reference, so edits through it change this bean.
 */
package com.selratra.code.entity.response;

import com.selvenor.code.entity.BaseResponseBean;
import com.selratra.code.entity.CommentBean;

import java.util.List;

/**
 * 获取评论列表的响应Bean
 */
public class GetCommentListResp extends BaseResponseBean {
    private List<CommentBean> retList;

    @Override
    public String toString() {
        return "GetCommentListResp{" +
                "retList=" + retList +
                '}';
    }

    public List<CommentBean> getRetList() {
        return retList;
    }

    public void setRetList(List<CommentBean> retList) {
        this.retList = retList;
    }
}
