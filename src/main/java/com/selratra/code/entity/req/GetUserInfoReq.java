/*
 * Holds a user key and frespid for fetching personal details. It names Address.getUserInfo as its
 * address and UserInfoBean as its response class.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;
import com.selratra.code.entity.UserInfoBean;

/**
 * 获取个人详细信息请求实体
 * <p/>
 */
public class GetUserInfoReq extends BaseReqBean {
    /**
     * Only the default constructor exists, so both fields start as null and must be set before the
     * request is used.
     */
    private String fuserkey;
    private String frespid;

    @Override
    public String toString() {
        return "GetUserInfoReq{" +
                "fuserkey='" + fuserkey + '\'' +
                ", frespid='" + frespid + '\'' +
                '}';
    }

    public String getFuserkey() {
        return fuserkey;
    }

    public void setFuserkey(String fuserkey) {
        this.fuserkey = fuserkey;
    }

    public String getFrespid() {
        return frespid;
    }

    public void setFrespid(String frespid) {
        this.frespid = frespid;
    }

    @Override
    public String getAddress() {
        return Address.getUserInfo;
    }


    @Override
    public Class getResponseBean() {
        return UserInfoBean.class;
    }


}
