/*
 * Holds a login name and a code type for requesting a verification code, with Address.getSecCode
 * as its address. getResponseBean is declared to return Class<BaseResponseBean> but returns null,
 * so no response class is named.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selvenor.code.entity.BaseResponseBean;
import com.selratra.code.address.Address;

public class GetSecCodeReqBean extends BaseReqBean {
    /**
     * Unlike the other requests here, this one carries no fuserkey, only the login name.
     */
    private String floginName; // 登录名
    private String ftype;     // 验证码类型

    public String getFloginName() {
        return floginName;
    }

    public void setFloginName(String floginName) {
        this.floginName = floginName;
    }

    public String getFtype() {
        return ftype;
    }

    public void setFtype(String ftype) {
        this.ftype = ftype;
    }


    @Override
    public String getAddress() {
        return Address.getSecCode;
    }


    @Override
    public Class<BaseResponseBean> getResponseBean() {
        return null;
    }

    @Override
    public String toString() {
        return "GetSecCodeReqBean{" +
                "floginName='" + floginName + '\'' +
                ", ftype='" + ftype + '\'' +
                '}';
    }
}
