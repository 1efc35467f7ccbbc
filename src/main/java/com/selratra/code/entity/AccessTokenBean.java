package com.selratra.code.entity;

import java.io.Serializable;

/**
 * Carries the WeChat authorization code from WXEntryActivity to LoginActivity (intent extra
 * "ACCESSTOKENBEAN"), where it is sent to the server to log in.
 */
public class AccessTokenBean implements Serializable {
    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
