/*
 * Holds a user key, a search type and text, and a page number and page size for a news list. The
 * fields are filled through setters after the implicit no-argument constructor. getAddress returns
 * Address.getNewsList and getResponseBean returns NewsListResponseBean. No field is checked or
 * converted, so this object holds exactly the strings that were set.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;
import com.selratra.code.entity.response.NewsListResponseBean;

/**
 * 获取新闻列表请求实体
 * <p/>
 */
public class GetNewsListReqBean extends BaseReqBean {

    private String fuserkey;
    /**
     * Search type and search text are separate fields. Leaving either one unset keeps it null, and
     * toString then shows it as null.
     */
    private String fsearchType;
    private String fsearchStr;
    private String fpageNo;
    private String fpageSize;

    @Override
    public String toString() {
        return "GetNewsListReqBean{" +
                "fuserkey='" + fuserkey + '\'' +
                ", fsearchType='" + fsearchType + '\'' +
                ", fsearchStr='" + fsearchStr + '\'' +
                ", fpageNo='" + fpageNo + '\'' +
                ", fpageSize='" + fpageSize + '\'' +
                '}';
    }

    public String getFuserkey() {
        return fuserkey;
    }

    public void setFuserkey(String fuserkey) {
        this.fuserkey = fuserkey;
    }

    public String getFsearchType() {
        return fsearchType;
    }

    public void setFsearchType(String fsearchType) {
        this.fsearchType = fsearchType;
    }

    public String getFsearchStr() {
        return fsearchStr;
    }

    public void setFsearchStr(String fsearchStr) {
        this.fsearchStr = fsearchStr;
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

    @Override
    public String getAddress() {
        return Address.getNewsList;
    }

    @Override
    public Class getResponseBean() {
        return NewsListResponseBean.class;
    }
}
