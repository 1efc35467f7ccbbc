/*
 * Holds the list of FileBean entries returned for a user's media files; setRetList stores the
 * reference and getRetList hands back that same list, so callers share it.
 */
package com.selratra.code.entity.response;

import com.selratra.code.entity.FileBean;

import java.util.List;

/**
 * ◇ bean
 * ◇ 获取用户所有媒体文件的响应数据
 */

public class GetUserMediaListResp {
    private List<FileBean> retList;

    @Override
    public String toString() {
        return "GetUserMediaListResp{" +
                "retList=" + retList +
                '}';
    }

    public List<FileBean> getRetList() {
        return retList;
    }

    public void setRetList(List<FileBean> retList) {
        this.retList = retList;
    }
}
