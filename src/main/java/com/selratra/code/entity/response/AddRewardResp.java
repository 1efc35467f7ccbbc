/*
 * Reply to adding a reward entry: it extends BaseResponseBean with a single retObjId string,
 * exposed through its accessors and printed by toString.
 */
package com.selratra.code.entity.response;

import com.selvenor.code.entity.BaseResponseBean;

/**
 * 添加奖励经历的响应Bean
 */
public class AddRewardResp extends BaseResponseBean {

    private String retObjId;

    @Override
    public String toString() {
        return "AddRewardResp{" +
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
