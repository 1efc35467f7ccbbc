/*
 * Has the same shape as SearchAllUserListResp: a BaseResponseBean carrying a UserBean list kept by
 * reference. getRetList gives null before setRetList runs, so callers check it before iterating.
 */
package com.selratra.code.entity.response;

import com.selvenor.code.entity.BaseResponseBean;
import com.selratra.code.entity.UserBean;

import java.util.List;

/**
 * ◇ bean
 * ◇ 个人中心好友列表相应的数据
 */

public class SearchOtherUserListResp extends BaseResponseBean {
    private List<UserBean> retList;

    @Override
    public String toString() {
        return "SearchOtherUserListResp{" +
                "retList=" + retList +
                '}';
    }

    public List<UserBean> getRetList() {
        return retList;
    }

    public void setRetList(List<UserBean> retList) {
        this.retList = retList;
    }
}
