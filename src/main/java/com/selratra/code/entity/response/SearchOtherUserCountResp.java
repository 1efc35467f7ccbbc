/*
 * Carries a single count, retCount, as a String rather than a number. Callers parse it themselves
 * and must allow for null when it was never set.
 */
package com.selratra.code.entity.response;

import com.selvenor.code.entity.BaseResponseBean;

/**
 * ◇ bean
 * ◇ 其他用户个人中心相关数量响应数据
 */

public class SearchOtherUserCountResp extends BaseResponseBean {
    private String retCount;

    @Override
    public String toString() {
        return "SearchOtherUserCountResp{" +
                "retCount='" + retCount + '\'' +
                '}';
    }

    public String getRetCount() {
        return retCount;
    }

    public void setRetCount(String retCount) {
        this.retCount = retCount;
    }
}
