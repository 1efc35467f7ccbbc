/*
 * Stand-in for the WeChat SDK's factory and API handle (WeChat is never installed here).
 * registerApp and sendReq start nothing and return false: no WeChat is there to open.
 * handleIntent plays the part of WeChat's answer: the intent that starts the app's WXEntryActivity
 * carries it in two extras, and handleIntent turns them into the SendAuth.Resp WeChat would deliver
 * and hands it to the handler's onResp (on the calling thread), returning true:
 *   "wx_err_code"  (int)    the BaseResp.ErrCode value, e.g. 0 = ERR_OK, -2 = ERR_USER_CANCEL,
 *                           -4 = ERR_AUTH_DENIED
 *   "wx_auth_code" (String) the auth code (SendAuth.Resp.code), left null when absent
 * An intent without "wx_err_code" is not an answer: handleIntent returns false and calls nothing.
 */
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelmsg.SendAuth;

public class WXAPIFactory {
    public static final String EXTRA_ERR_CODE = "wx_err_code";
    public static final String EXTRA_AUTH_CODE = "wx_auth_code";

    public static IWXAPI createWXAPI(Context context, String appId) {
        return createWXAPI(context, appId, false);
    }

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                return false;
            }

            @Override
            public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
                if (intent == null || !intent.hasExtra(EXTRA_ERR_CODE)) {
                    return false;
                }
                SendAuth.Resp resp = new SendAuth.Resp();
                resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
                resp.code = intent.getStringExtra(EXTRA_AUTH_CODE);
                handler.onResp(resp);
                return true;
            }
        };
    }
}
