/*
 * Returns a list of RelationUserBean entries together with fcanManage, a single String held once
 * for the whole response rather than per entry. Both are stored exactly as given, with no checks.
 * toString prints the list first and then fcanManage in quotes.
 */
package com.selratra.code.entity.response;

import com.selvenor.code.entity.BaseResponseBean;
import com.selratra.code.entity.RelationUserBean;

import java.util.List;

/**
 * ◇ bean
 * ◇ 获取系关系人列表返回的响应数据
 */

public class SearchRelationUserListResp extends BaseResponseBean {
    private List<RelationUserBean> retList;
    //是否可管理
    private String fcanManage;

    public String getFcanManage() {
        return fcanManage;
    }

    public void setFcanManage(String fcanManage) {
        this.fcanManage = fcanManage;
    }

    @Override
    public String toString() {
        return "SearchRelationUserListResp{" +
                "retList=" + retList +
                ", fcanManage='" + fcanManage + '\'' +
                '}';
    }

    public List<RelationUserBean> getRetList() {
        return retList;
    }

    public void setRetList(List<RelationUserBean> retList) {
        this.retList = retList;
    }
}
