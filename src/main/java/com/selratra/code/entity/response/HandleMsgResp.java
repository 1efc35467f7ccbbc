/*
 * Adds one String, frespid, to the BaseResponseBean it extends; it stays null until setFrespid
 * runs, and until then toString prints frespid='null'.
 */
package com.selratra.code.entity.response;

import com.selvenor.code.entity.BaseResponseBean;

/**
 * ◇ bean
 * ◇ 处理系统消息的响应信息
 */

public class HandleMsgResp extends BaseResponseBean {
    private String frespid;

    @Override
    public String toString() {
        return "HandleMsgResp{" +
                "frespid='" + frespid + '\'' +
                '}';
    }

    public String getFrespid() {
        return frespid;
    }

    public void setFrespid(String frespid) {
        this.frespid = frespid;
    }
}
