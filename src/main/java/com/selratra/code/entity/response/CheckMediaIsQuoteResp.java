/*
 * Reply that carries isQuote as a string flag on top of BaseResponseBean. Because it is text, test
 * it with "1".equals(getIsQuote()), which also returns false on null.
 */
package com.selratra.code.entity.response;

import com.selvenor.code.entity.BaseResponseBean;

/**
 * 搜索服务器文件是否被引用的响应Bean类
 */
public class CheckMediaIsQuoteResp extends BaseResponseBean {
    private String isQuote;//0：未被引用，1：被引用

    @Override
    public String toString() {
        return "CheckMediaIsQuoteResp{" +
                "isQuote='" + isQuote + '\'' +
                '}';
    }

    public String getIsQuote() {
        return isQuote;
    }

    public void setIsQuote(String isQuote) {
        this.isQuote = isQuote;
    }
}
