/*
 * Reply to adding an experience entry: it extends BaseResponseBean with one retObjId string, read
 * and written through its accessors and shown in toString.
 */
package com.selratra.code.entity.response;

import com.selvenor.code.entity.BaseResponseBean;

/**
 * 添加评职经历的响应Bean
 */
public class AddExperienceResp extends BaseResponseBean {

    private String retObjId;

    @Override
    public String toString() {
        return "AddExperienceResp{" +
                "retObjId='" + retObjId + '\'' +
                '}';
    }

    public String getRetObjId() {
        return retObjId;
    }

    public void setRetObjId(String retObjId) {
        this.retObjId = retObjId;
    }
}
