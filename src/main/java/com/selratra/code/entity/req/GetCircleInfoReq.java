/*
 * Holds the user key and circle id for a circle detail lookup. getAddress returns
 * Address.getCircleInfo and getResponseBean names CircleBean as the response class.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;
import com.selratra.code.entity.CircleBean;

/**
 * 获取圈子详情请求实体
 * <p/>
 */
public class GetCircleInfoReq extends BaseReqBean {
    /**
     * Only the default constructor exists, so both fields start as null and must be set before
     * use.
     */
    private String fuserkey;
    private String fcircleId;

    @Override
    public String toString() {
        return "GetCircleInfoReq{" +
                "fuserkey='" + fuserkey + '\'' +
                ", fcircleId='" + fcircleId + '\'' +
                '}';
    }

    public String getFuserkey() {
        return fuserkey;
    }

    public void setFuserkey(String fuserkey) {
        this.fuserkey = fuserkey;
    }

    public String getFcircleId() {
        return fcircleId;
    }

    public void setFcircleId(String fcircleId) {
        this.fcircleId = fcircleId;
    }

    @Override
    public String getAddress() {
        return Address.getCircleInfo;
    }


    @Override
    public Class getResponseBean() {
        return CircleBean.class;
    }


}
