/*
 * Holds the same user, frespid and year, month and day values as the calendar count request, plus
 * a page number and page size. It pairs them with Address.getCalendarActivityList and
 * CalendarActivityListRespBean. Objects start empty and are filled field by field through the
 * setters, and no value is parsed or validated here.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;
import com.selratra.code.entity.response.CalendarActivityListRespBean;

/**
 * 获取日历上活动列表请求实体
 * <p/>
 */
public class GetCalendarActivityListReq extends BaseReqBean {

    private String fuserkey;
    private String frespid;
    private String fyear;
    private String fmonth;
    private String fday;
    /**
     * Page number and page size are Strings, so a request for page 2 with 20 items carries "2" and
     * "20" as text. Whether pages are counted from 0 or from 1 is not settled anywhere in this
     * class.
     */
    private String fpageNo;         // 分页：页码
    private String fpageSize;         // 分页：页大小


    /**
     * Lists all seven fields, so any field that was never set shows up as the text null.
     */
    @Override
    public String toString() {
        return "GetCalendarActivityListReq{" +
                "fuserkey='" + fuserkey + '\'' +
                ", frespid='" + frespid + '\'' +
                ", fyear='" + fyear + '\'' +
                ", fmonth='" + fmonth + '\'' +
                ", fday='" + fday + '\'' +
                ", fpageNo='" + fpageNo + '\'' +
                ", fpageSize='" + fpageSize + '\'' +
                '}';
    }

    @Override
    public String getAddress() {
        return Address.getCalendarActivityList;
    }


    @Override
    public Class getResponseBean() {
        return CalendarActivityListRespBean.class;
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


    public String getFpageNo() {
        return fpageNo;
    }

    public void setFpageNo(String fpageNo) {
        this.fpageNo = fpageNo;
    }

    public String getFpageSize() {
        return fpageSize;
    }

    public void setFpageSize(String fpageSize) {
        this.fpageSize = fpageSize;
    }
}
