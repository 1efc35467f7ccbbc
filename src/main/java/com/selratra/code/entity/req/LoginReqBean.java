/*
 * Holds floginName and fpwd for a request tied to Address.loginByAccount, with LoginResponseBean
 * as its response class. No constructor is declared, so both fields start null and are filled
 * through the setters.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.address.Address;
import com.selratra.code.entity.response.LoginResponseBean;

public class LoginReqBean extends BaseReqBean<LoginResponseBean> {

    @Override
    public String getAddress() {
        return Address.loginByAccount;
    }

    private String floginName;

    private String fpwd;

    /**
     * Because BaseReqBean is parameterised with LoginResponseBean, this override can return a
     * typed Class instead of a raw one.
     */
    @Override
    public Class<LoginResponseBean> getResponseBean() {
        return LoginResponseBean.class;
    }


    public String getFloginName() {
        return floginName;
    }

    public void setFloginName(String floginName) {
        this.floginName = floginName;
    }

    public String getFpwd() {
        return fpwd;
    }

    public void setFpwd(String fpwd) {
        this.fpwd = fpwd;
    }

    @Override
    public String toString() {
        return "LoginReqBean{" +
                "floginName='" + floginName + '\'' +
                ", fpwd='" + fpwd + '\'' +
                '}';
    }
}
