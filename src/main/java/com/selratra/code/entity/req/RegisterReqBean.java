/*
 * Collects six string fields for a request tied to Address.register. No constructor is declared,
 * so every field starts null and is filled through its setter. Values are stored exactly as given,
 * and fsex and fbirthDay get no format check.
 */
package com.selratra.code.entity.req;

import com.selvenor.code.entity.BaseReqBean;
import com.selvenor.code.entity.BaseResponseBean;
import com.selratra.code.address.Address;

public class RegisterReqBean extends BaseReqBean {
    @Override
    public String getAddress() {
        return Address.register;
    }

    /**
     * The override is declared as Class<BaseResponseBean> on a raw BaseReqBean, but it returns
     * null, so no response class is supplied.
     */
    @Override
    public Class<BaseResponseBean> getResponseBean() {
        return null;
    }

    private String floginName;
    private String fpwd;
    private String fseccode;
    private String fname;
    private String fsex;
    private String fbirthDay;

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

    public String getFseccode() {
        return fseccode;
    }

    public void setFseccode(String fseccode) {
        this.fseccode = fseccode;
    }

    public String getFname() {
        return fname;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public String getFsex() {
        return fsex;
    }

    public void setFsex(String fsex) {
        this.fsex = fsex;
    }

    public String getFbirthDay() {
        return fbirthDay;
    }

    public void setFbirthDay(String fbirthDay) {
        this.fbirthDay = fbirthDay;
    }

    @Override
    public String toString() {
        // Lists all six fields in declaration order; any field never set prints as 'null', for
        // example fname='null'.
        return "RegisterReqBean{" +
                "floginName='" + floginName + '\'' +
                ", fpwd='" + fpwd + '\'' +
                ", fseccode='" + fseccode + '\'' +
                ", fname='" + fname + '\'' +
                ", fsex='" + fsex + '\'' +
                ", fbirthDay='" + fbirthDay + '\'' +
                '}';
    }
}
