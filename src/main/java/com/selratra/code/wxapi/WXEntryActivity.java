/*
 * Receives the result of a WeChat authorization. onCreate registers the screen in the shared
 * BaseActivity list and hands its launching intent to the SDK, which calls back onReq or onResp on
 * this handler. On success, onResp saves the auth code to private preferences and sends it to
 * LoginActivity inside an AccessTokenBean. Every response then shows a toast and finishes.
 * getToken exchanges a code at the token endpoint and forwards the code on success, and
 * refreshToken posts a refresh token and parses the reply. Both use asynchronous xUtils requests.
 */
package com.selratra.code.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.selvenor.code.activity.BaseActivity;
import com.selvenor.code.tools.LogUtil;
import com.selvenor.code.tools.ToastUtil;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.selratra.code.R;
import com.selratra.code.activity.LoginActivity;
import com.selratra.code.entity.AccessTokenBean;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.LinkedList;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    public static int ResultCode = 200;
    public static int RequestCode = 201;
    /**
     * This field shares the entity class's name. Where it is used as a value, as in putExtra, the
     * name refers to this extra key, not the type.
     */
    public static String AccessTokenBean = "ACCESSTOKENBEAN";
    /**
     * This is the code-for-token exchange endpoint that getToken posts to, and the next field is
     * the refresh endpoint that refreshToken posts to.
     */
    private String WeiChatAccessToken = "https://api.weixin.qq.com/sns/oauth2/access_token";
    private String refreshToken = "https://api.weixin.qq.com/sns/oauth2/refresh_token";
    private IWXAPI api;

    @Override
    public void onReq(BaseReq baseReq) {
        LogUtil.debug("微信请求" + baseReq.toString());
        switch (baseReq.getType()) {
            default:
                break;
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        LogUtil.debug("微信响应" + resp.errCode);
        int result = 0;
        // The error code only picks the toast text. For example, ERR_USER_CANCEL sets
        // errcode_cancel and opens no other screen.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = R.string.errcode_success;
                // The auth code is a credential, so only its arrival is logged
                LogUtil.debug("微信响应code");
                // commit writes synchronously and returns only once the code is saved, before
                // LoginActivity is started below.
                SharedPreferences sharedPreferences = getSharedPreferences("accountPassword.txt", Activity.MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                // The cast assumes the successful response came from a SendAuth request. Any other
                // response type would throw ClassCastException here.
                editor.putString("weichat_code", ((SendAuth.Resp) resp).code);
                editor.commit();
                AccessTokenBean accessTokenBean = new AccessTokenBean();
                accessTokenBean.setCode(((SendAuth.Resp) resp).code);
                Intent intent = new Intent(WXEntryActivity.this, LoginActivity.class);
                // If a LoginActivity is already in the task, the activities above it are closed,
                // so the login screen ends up on top instead of being stacked again.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra(AccessTokenBean, accessTokenBean);
                startActivity(intent);
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = R.string.errcode_cancel;
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = R.string.errcode_deny;
                break;
            default:
                result = R.string.errcode_unknown;
                break;
        }
        // Runs for every outcome, including success; the default branch guarantees result is a
        // real string id. The entry screen then closes, so no blank screen is left over the app.
        ToastUtil.showShortToast(this, getResources().getString(result));
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // WeChat's answer may start a fresh process in which no base screen has created the list.
        if (BaseActivity.activityList == null) {
            BaseActivity.activityList = new LinkedList<>();
        }
        // This runs after the null check, because adding to a missing list would throw
        // NullPointerException.
        BaseActivity.activityList.add(this);
        loginByWeiChat();
    }

    private void loginByWeiChat() {
        LogUtil.debug("开始授权");
        // The false argument turns off the SDK's signature check. handleIntent parses the intent
        // and calls onReq or onResp on this activity.
        api = WXAPIFactory.createWXAPI(this, LoginActivity.AppID, false);
        api.handleIntent(getIntent(), this);

    }

    /**
     * The form parameters are the app id and secret, the code, and grant_type authorization_code.
     * code is final so that the asynchronous callback can use it after this method returns.
     */
    private void getToken(final String code) {
        HttpUtils http = new HttpUtils();
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("appid", LoginActivity.AppID);
        requestParams.addBodyParameter("secret", LoginActivity.AppSecret);
        requestParams.addBodyParameter("code", code);
        requestParams.addBodyParameter("grant_type", "authorization_code");
        // send returns at once, and the result arrives later in onSuccess or onFailure. The start
        // and progress hooks are left empty.
        http.send(HttpRequest.HttpMethod.POST, WeiChatAccessToken, requestParams, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtil.debug("获得微信数据成功" + responseInfo.toString());
                // The response text is only logged. The bean carries just the original code, as in
                // onResp.
                AccessTokenBean accessTokenBean = new AccessTokenBean();
                accessTokenBean.setCode(code);
                Intent intent = new Intent(WXEntryActivity.this, LoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra(AccessTokenBean, accessTokenBean);
                startActivity(intent);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                // A failure is only logged, with no toast, navigation or finish.
                LogUtil.debug("获得微信数据失败" + msg);
            }
        });
    }

    private void refreshToken(final String refresh_token) {
        HttpUtils http = new HttpUtils();
        RequestParams requestParams = new RequestParams();
        requestParams.addBodyParameter("appid", LoginActivity.AppID);
        requestParams.addBodyParameter("grant_type", "refresh_token");
        requestParams.addBodyParameter("refresh_token", refresh_token);
        http.send(HttpRequest.HttpMethod.POST, refreshToken, requestParams, new RequestCallBack<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtil.debug("获得微信数据成功" + responseInfo.toString());
                // fastjson maps the fields of the JSON body onto AccessTokenBean by property name.
                AccessTokenBean accessTokenBean = JSON.parseObject(responseInfo.result, AccessTokenBean.class);
            }

            @Override
            public void onFailure(HttpException error, String msg) {
                LogUtil.debug("获得微信数据失败" + msg);
            }
        });
    }
}
