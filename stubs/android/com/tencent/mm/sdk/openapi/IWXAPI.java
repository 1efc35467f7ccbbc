/*
 * Stand-in for the WeChat SDK's API handle. WeChat is never installed here: see WXAPIFactory for
 * what each call does and for the intent extras that play WeChat's answer.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(BaseReq req);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
