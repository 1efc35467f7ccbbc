/*
 * Reply to adding an education entry: it extends BaseResponseBean with a single retObjId string,
 * exposed through a getter and setter and printed by toString.
 */
package com.selratra.code.entity.response;

import com.selvenor.code.entity.BaseResponseBean;

/**
 * 添加教育经历的返回Bean
 */
public class AddEducationResp extends BaseResponseBean{

    private String retObjId;

    public String getRetObjId() {
        return retObjId;
    }

    public void setRetObjId(String retObjId) {
        this.retObjId = retObjId;
    }

    @Override
    public String toString() {
        return "AddEducationResp{" +
                "retObjId='" + retObjId + '\'' +
                '}';
    }
}
