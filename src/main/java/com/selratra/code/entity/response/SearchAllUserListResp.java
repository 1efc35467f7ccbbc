/*
 * Wraps a list of UserBean entries on top of BaseResponseBean. The list is kept by reference, so
 * changes made through getRetList show up in this object and in its toString output.
 */
package com.selratra.code.entity.response;

import com.selvenor.code.entity.BaseResponseBean;
import com.selratra.code.entity.UserBean;

import java.util.List;

/**
 * ◇ bean
 * ◇ 查询所有用户相应的数据
 */

public class SearchAllUserListResp extends BaseResponseBean {
    private List<UserBean> retList;

    @Override
    public String toString() {
        return "SearchAllUserListResp{" +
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
