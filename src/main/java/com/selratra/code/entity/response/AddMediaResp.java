/*
 * Reply to a media upload that extends BaseResponseBean with two strings, fid and foriName, each
 * with a getter and setter.
 */
package com.selratra.code.entity.response;

import com.selvenor.code.entity.BaseResponseBean;

/**
 * 上传圈子媒体文件的响应
 */
public class AddMediaResp extends BaseResponseBean {
    private String foriName;
    private String fid;

    @Override
    public String toString() {
        // Prints fid before foriName, which is the reverse of the order in which the fields are
        // declared.
        return "AddMediaResp{" +
                "fid='" + fid + '\'' +
                ", foriName='" + foriName + '\'' +
                '}';
    }

    public String getForiName() {
        return foriName;
    }

    public void setForiName(String foriName) {
        this.foriName = foriName;
    }

    public String getFid() {
        return fid;
    }

    public void setFid(String fid) {
        this.fid = fid;
    }
}
