/*
 * Holds a user key, frespid and a date split into year, month and day for the calendar activity
 * count. getAddress returns Address.getCalendarActivityCount and getResponseBean returns
 * CalendarActivityCountRespBean. Instances start empty and are filled through the setters.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;
import com.selratra.code.entity.response.CalendarActivityCountRespBean;

/**
 * 获取日历上活动总数量请求实体
 * <p/>
 */
public class GetCalendarActivityCountReq extends BaseReqBean {
    private String fuserkey;
    private String frespid;
    /**
     * Year, month and day are three separate Strings, so this class never checks that they form a
     * real date and never pads them. A month given as "3" stays "3" rather than becoming "03".
     */
    private String fyear;
    private String fmonth;
    private String fday;


    @Override
    public String toString() {
        return "GetCalendarActivityCountReq{" +
                "fuserkey='" + fuserkey + '\'' +
                ", frespid='" + frespid + '\'' +
                ", fyear='" + fyear + '\'' +
                ", fmonth='" + fmonth + '\'' +
                ", fday='" + fday + '\'' +
                '}';
    }

    public String getFuserkey() {
        return fuserkey;
    }

    public void setFuserkey(String fuserkey) {
        this.fuserkey = fuserkey;
    }

    public String getFrespid() {
        return frespid;
    }

    public void setFrespid(String frespid) {
        this.frespid = frespid;
    }

    public String getFyear() {
        return fyear;
    }

    public void setFyear(String fyear) {
        this.fyear = fyear;
    }

    public String getFmonth() {
        return fmonth;
    }

    public void setFmonth(String fmonth) {
        this.fmonth = fmonth;
    }

    public String getFday() {
        return fday;
    }

    public void setFday(String fday) {
        this.fday = fday;
    }

    @Override
    public String getAddress() {
        return Address.getCalendarActivityCount;
    }


    @Override
    public Class getResponseBean() {
        return CalendarActivityCountRespBean.class;
    }


}
