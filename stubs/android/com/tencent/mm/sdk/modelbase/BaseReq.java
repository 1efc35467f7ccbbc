/*
 * Stand-in for the WeChat SDK's request base: a request the app would send to WeChat.
 */
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    public abstract int getType();
}
