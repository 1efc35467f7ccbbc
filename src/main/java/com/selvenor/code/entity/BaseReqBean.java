/*
 * Describes a request by its path and the class its response data is parsed into.
 */
package com.selvenor.code.entity;

import java.io.Serializable;

public abstract class BaseReqBean<T> implements Serializable {
    public abstract String getAddress();

    public abstract Class<T> getResponseBean();
}
