/*
 * Carries one String, fuserkey, alongside BaseResponseBean's fields. The setter only stores it,
 * and toString prints fuserkey='null' until a value is set.
 */
package com.selratra.code.entity.response;

import com.selvenor.code.entity.BaseResponseBean;

/**
 * ◇ bean
 * ◇ 重置密码的相应信息
 */

public class PwdRefindResp extends BaseResponseBean {
    private String fuserkey;

    @Override
    public String toString() {
        return "PwdRefindResp{" +
                "fuserkey='" + fuserkey + '\'' +
                '}';
    }

    public String getFuserkey() {
        return fuserkey;
    }

    public void setFuserkey(String fuserkey) {
        this.fuserkey = fuserkey;
    }
}
