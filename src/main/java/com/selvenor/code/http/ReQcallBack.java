/*
 * Interprets xUtils request results as a JSON envelope and sends each reply to one of three
 * abstract hooks, recording the outcome in isOk. Error replies also show the server's message as a
 * toast posted to the activity's UI thread, which is why the constructor takes an activity.
 */
package com.selvenor.code.http;

import android.app.Activity;

import com.selvenor.code.tools.LogUtil;
import com.selvenor.code.tools.ToastUtil;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ReQcallBack<T> extends RequestCallBack<T> {
    /**
     * Updated before onSuccessed or onGeterror is called, so a hook can read the outcome; it
     * starts true and stays true until a reply fails.
     */
    protected boolean isOk = true;
    private Activity activity;

    public ReQcallBack(Activity activity) {
        this.activity = activity;
    }

    /**
     * Transport failures skip the envelope checks and leave isOk unchanged.
     */
    @Override
    public void onFailure(HttpException error, String msg) {
        LogUtil.debug("获取网络请求失败" + error.toString() + "     " + msg);
        onFailured(error, msg);
    }

    /**
     * An errcode key marks an error whatever the code; otherwise code 1 succeeds, code -1 goes to
     * returnLogin with neither onGeterror nor a toast, and any other code shows message. Example:
     * {"code":0,"message":"busy"} sets isOk false, calls onGeterror and toasts busy.
     */
    @Override
    public void onSuccess(ResponseInfo<T> responseInfo) {
        LogUtil.debug("响应体" + responseInfo.result.toString());
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(responseInfo.result.toString());
            final String errMsg;
            if (jsonObject.has("errcode")) {
                isOk = false;
                errMsg = jsonObject.getString("errmsg");
                LogUtil.debug("错误" + errMsg);
                onGeterror(responseInfo);
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShortToast(activity, errMsg);
                    }
                });
            } else {
                int code = jsonObject.getInt("code");
                if (code != 1) {
                    isOk = false;
                    if (code == -1) {
                        returnLogin();
                    } else {
                        errMsg = jsonObject.getString("message");
                        onGeterror(responseInfo);
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastUtil.showShortToast(activity, errMsg);
                            }
                        });
                    }
                } else {
                    LogUtil.debug("成功获取");
                    isOk = true;
                    onSuccessed(responseInfo);
                }
            }
        } catch (JSONException e) {
            LogUtil.debug("出异常啦");
            e.printStackTrace();
            isOk = false;
            onGeterror(responseInfo);
        }
    }

    private void returnLogin() {

    }

    public abstract void onFailured(HttpException error, String msg);

    public abstract void onSuccessed(ResponseInfo<T> responseInfo);

    public abstract void onGeterror(ResponseInfo<T> responseInfo);
}
