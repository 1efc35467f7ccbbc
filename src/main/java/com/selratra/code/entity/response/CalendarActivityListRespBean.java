/*
 * Holds calendar activity data as a list of CalendarActivityBean in retList, extending
 * BaseResponseBean. The getter hands back the same list reference, so changes through it alter
 * this bean, and the list is null until set.
 */
package com.selratra.code.entity.response;

import com.selvenor.code.entity.BaseResponseBean;
import com.selratra.code.entity.CalendarActivityBean;

import java.util.List;

/**
 * 返回的日历的数据
 */
public class CalendarActivityListRespBean extends BaseResponseBean {

    private List<CalendarActivityBean> retList;

    public List<CalendarActivityBean> getRetList() {
        return retList;
    }

    public void setRetList(List<CalendarActivityBean> retList) {
        this.retList = retList;
    }

    @Override
    public String toString() {
        return "CalendarActivityListRespBean{" +
                "retList=" + retList +
                '}';
    }
}
