package com.selratra.code.entity;

import java.io.Serializable;

/**
 * One entry of a user's manage menu (UserBean.manageMenu): the operation id sent back to the
 * server and the name shown in the menu.
 */
public class OprationBean implements Serializable {
    private String oprationId;
    private String oprationName;

    public OprationBean(String oprationId, String oprationName) {
        this.oprationId = oprationId;
        this.oprationName = oprationName;
    }

    public String getOprationId() {
        return oprationId;
    }

    public String getOprationName() {
        return oprationName;
    }
}
