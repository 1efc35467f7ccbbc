/*
 * Wraps a list of CalendarActivityCountBean entries in retList on top of BaseResponseBean. The
 * getter returns the stored list itself, not a copy, so edits made through it change this bean's
 * list. retList stays null until the setter is called.
 */
package com.selratra.code.entity.response;

import com.selvenor.code.entity.BaseResponseBean;
import com.selratra.code.entity.CalendarActivityCountBean;

import java.util.List;

/**
 * 获取日历API返回的活动统计Bean
 */
public class CalendarActivityCountRespBean extends BaseResponseBean {
    private List<CalendarActivityCountBean> retList;

    @Override
    public String toString() {
        return "CalendarActivityCountRespBean{" +
                "retList=" + retList +
                '}';
    }

    public List<CalendarActivityCountBean> getRetList() {
        return retList;
    }

    public void setRetList(List<CalendarActivityCountBean> retList) {
        this.retList = retList;
    }
}
