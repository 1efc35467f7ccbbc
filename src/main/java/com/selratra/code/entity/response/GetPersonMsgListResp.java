/*
 * Personal message reply that pairs a list of PersonMsgBean in fmsgList with funDoneCount, on top
 * of BaseResponseBean. Unlike the sibling replies, the list field is named fmsgList rather than
 * retList. The count is a string, so Integer.parseInt("3") gives 3, while null or non-numeric text
 * throws.
 */
package com.selratra.code.entity.response;

import com.selvenor.code.entity.BaseResponseBean;
import com.selratra.code.entity.PersonMsgBean;

import java.util.List;

/**
 * 获取个人消息列表的返回Bean类
 */
public class GetPersonMsgListResp extends BaseResponseBean {
    private List<PersonMsgBean> fmsgList;
    private String funDoneCount;//未处理事务的总数

    @Override
    public String toString() {
        // Prints the list with its own toString and the count in quotes; either one shows as null
        // if it was never set.
        return "GetPersonMsgListResp{" +
                "fmsgList=" + fmsgList +
                ", funDoneCount='" + funDoneCount + '\'' +
                '}';
    }

    public List<PersonMsgBean> getFmsgList() {
        return fmsgList;
    }

    public void setFmsgList(List<PersonMsgBean> fmsgList) {
        this.fmsgList = fmsgList;
    }

    public String getFunDoneCount() {
        return funDoneCount;
    }

    public void setFunDoneCount(String funDoneCount) {
        this.funDoneCount = funDoneCount;
    }
}
