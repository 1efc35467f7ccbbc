/*
 * Gives every screen built on it a shared set of services: a status-bar tint and a required init()
 * hook in onCreate, a registry of live activities that exit() finishes, a Handler that turns
 * sendMsgToHandler calls into later call(what, args) callbacks, confirm and progress dialogs, and
 * broadcast receivers torn down in onDestroy. Its two request methods flatten a BaseReqBean into
 * form parameters, post them to Address.host plus the bean's address, and read a JSON reply
 * carrying code, message and data. A zero code with data is parsed into the bean's response class
 * and handed to both onGetResponse overloads; other outcomes go to a toast, onGetResponseError or
 * onFailResponse. Every hook defaults to doing nothing, so subclasses override only the ones they
 * need.
 */
package com.selvenor.code.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.alibaba.fastjson.JSON;
import com.selvenor.code.Interfacies.OnContentClickListen;
import com.selvenor.code.R;
import com.selvenor.code.address.Address;
import com.selvenor.code.entity.BaseReqBean;
import com.selvenor.code.http.OkHttpClientManager;
import com.selvenor.code.http.OkHttpClientManager.Param;
import com.selvenor.code.http.OkHttpClientManager.ResultCallback;
import com.selvenor.code.tools.ConvertTool;
import com.selvenor.code.tools.ImageUtil;
import com.selvenor.code.tools.LogUtil;
import com.selvenor.code.tools.ToastUtil;
import com.selvenor.code.widge.BaseProgressDialog;
import com.selvenor.code.widge.ConfirmDialog;
import com.squareup.okhttp.Request;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses must supply init(), which onCreate runs after tinting the status bar and before
 * adding the activity to the shared list.
 */
public abstract class BaseActivity extends Activity {

    /**
     * Set true in onCreate and set false when the user presses back while the progress dialog is
     * showing.
     */
    private boolean receiveResponse;// 是否接受返回值
    /**
     * Static, so it is shared with BaseFragmentActivity, which adds and removes itself directly;
     * getActivityList creates it on first use and exit() finishes every entry.
     */
    public static List<Activity> activityList; // 当前应用程序的所有活动的activity
    public static int FIRST_VALUE = 10000;
    /**
     * Static initialisation gives CALL_FUNCTION 10000 and leaves FIRST_VALUE at 10001; the value
     * only marks handler messages meant for call(), while the caller's own code travels in arg1.
     */
    public static final int CALL_FUNCTION = FIRST_VALUE++; // 判断调用方法类型

    protected abstract void init();

    /**
     * Default does nothing; it receives, on the handler's thread, the code and argument array
     * given to sendMsgToHandler, with object null when no array was passed.
     */
    protected void call(int what, Object[] object) {
    }

    /**
     * Default does nothing; each receiver made by registerBroadcastReceiver calls it with the
     * action that receiver was registered for.
     */
    protected void onBroadcastReceiver(String action, Intent intent) {
    }

    protected void showToast(String str) {
        ToastUtil.showShortToast(this, str);
    }

    /**
     * Receivers registered by registerBroadcastReceiver; onDestroy unregisters them.
     */
    private List<BroadcastReceiver> broadcastReceiverList = new LinkedList<BroadcastReceiver>();

    /**
     * Each call registers a separate receiver for one action, not exported, so only the app's own
     * broadcasts reach it. Matching intents go to onBroadcastReceiver along with that action.
     */
    protected void registerBroadcastReceiver(final String action) {
        BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // The filter already admits only this action, so this check just keeps the
                // callback tied to the registered action.
                if (intent.getAction().equals(action)) {
                    onBroadcastReceiver(action, intent);
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(action);
        // RECEIVER_NOT_EXPORTED exists only from API 33, so older releases use the two-argument
        // form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broadcastReceiver, intentFilter);
        }
        // Each call adds a new receiver, so registering the same action twice delivers every
        // matching broadcast to onBroadcastReceiver twice until onDestroy.
        broadcastReceiverList.add(broadcastReceiver);
    }

    // activity通用的handler
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // 只处理调用call函数的消息
            if (msg.what == CALL_FUNCTION) {
                // For example sendMsgToHandler(3, new Object[]{"a"}) arrives here with arg1 3 and
                // obj that array and becomes call(3, {"a"}); a null obj passes null instead of
                // being cast.
                if (msg.obj == null) {
                    call(msg.arg1, null);
                } else {
                    call(msg.arg1, (Object[]) msg.obj);
                }
            }
        }
    };

    /**
     * 发送消息给handler
     *
     * @param hValue    调用handler时候的参数，参数可通过switch来区分
     * @param parameter 需要调用handler的函数的参数
     */
    public void sendMsgToHandler(int hValue, Object[] parameter) {
        // sendToTarget queues the message, so call() runs on a later pass of the handler's looper
        // and never inside this method, even when this method is invoked on that same thread.
        Message m = handler.obtainMessage();
        m.what = CALL_FUNCTION;
        m.obj = parameter;
        m.arg1 = hValue;
        m.sendToTarget();
    }

    /**
     * 显示确认对话框
     *
     * @param str                 提示文本
     * @param onClickListener       确定监听
     * @param cancelOnClickListener 取消监听
     */
    public void showConfirmDialog(String str,
                                  View.OnClickListener onClickListener,
                                  View.OnClickListener cancelOnClickListener) {
        // A null hint gives the plain confirm form; showInputConfirmDialog passes a hint and extra
        // settings instead.
        ConfirmDialog confirmDialog = new ConfirmDialog(this, str, null,
                onClickListener, cancelOnClickListener);
        confirmDialog.show();
    }

    /***
     * 输入框确认对话框
     *
     * @param str
     * @param hintText
     * @param onClickListener
     * @param cancelOnClickListener
     * @param onContentClickListen
     */
    public void showInputConfirmDialog(String str,
                                       String hintText,
                                       View.OnClickListener onClickListener,
                                       View.OnClickListener cancelOnClickListener,
                                       OnContentClickListen onContentClickListen) {
        ConfirmDialog confirmDialog = new ConfirmDialog(this, str, hintText,
                onClickListener, cancelOnClickListener);
        confirmDialog.setStatus(1);
        confirmDialog.setOnContentClickListen(onContentClickListen);
        confirmDialog.show();
    }


    /***
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStatusBarColor exists from API 21; earlier releases keep the default status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.sys_title));
        }

        // init runs before the activity is registered, so while init executes this activity is not
        // yet in the list that exit() walks.
        init();
        getActivityList().add(this);
        receiveResponse = true;
        // Reads the top activity of the current task only to log its short class name; nothing
        // else uses the result.
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        String currentActivity = cn.getShortClassName();//获取当前的可见的Activity
        LogUtil.debug("当前activity" + currentActivity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes a still-visible progress dialog so it is not left attached to the window of a
        // destroyed activity.
        dismissProgress();
        getActivityList().remove(this);
        // Undoes every registration made through registerBroadcastReceiver, then clears the list
        // so no receiver is unregistered twice.
        for (BroadcastReceiver broadcastReceiver : broadcastReceiverList) {
            unregisterReceiver(broadcastReceiver);
        }
        broadcastReceiverList.clear();
    }

    /**
     * 退出程序
     */
    public static void exit() {
        // Finishes each tracked activity, then System.exit(0) ends the whole process.
        if (activityList != null) {
            if (activityList.size() > 0) {
                for (int i = 0; i < activityList.size(); i++) {
                    activityList.get(i).finish();
                }
            }
        }
        System.exit(0);
    }

    /**
     * Only defers to the platform; subclasses override it to handle keys.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Created on the first showProgress and reused for later messages.
     */
    private BaseProgressDialog progress;

    /**
     * 弹出显示dialog
     *
     * @param showMessage 字符串形式
     */
    protected void showProgress(final String showMessage) {

        // Posting to the UI thread lets request code call this from any thread before the dialog
        // is touched.
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                showProg(showMessage);
            }
        });
    }

    private void showProg(String showMessage) {
        // Locks on the class, so every instance shares this one lock while creating or showing its
        // dialog.
        synchronized (BaseActivity.class) {
            if (progress == null) {
                progress = new BaseProgressDialog(this);
                progress.setOnKeyListener(new DialogInterface.OnKeyListener() {

                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode,
                                         KeyEvent event) {
                        // Back while the dialog shows marks the response as unwanted and hides the
                        // dialog; returning false leaves the key unconsumed.
                        if (progress.isShowing() && keyCode == KeyEvent.KEYCODE_BACK) {
                            receiveResponse = false;
                            dismissProgress();
                        }
                        return false;
                    }
                });
            }
            progress.setMessage(showMessage);

            // Repeated calls only swap the message, so a second request does not stack a second
            // dialog.
            if (!progress.isShowing())
                progress.show();

        }
    }

    /**
     * 隐藏显示dialog
     */
    protected void dismissProgress() {
        // The check runs on the calling thread and the dismiss is posted, so a call made on the UI
        // thread takes effect at once.
        if (progress != null && progress.isShowing()) {
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    progress.dismiss();
                }
            });
        }
    }

    protected List<Activity> getActivityList() {
        if (activityList == null) {
            activityList = new LinkedList();
        }
        return activityList;
    }


    /**
     * 发送请求
     *
     * @param <T>
     * @param baseReqBean 发送请求
     */
    public <T> void sendMultipartRequest(final File[] files, final String[] fileNamas, final BaseReqBean baseReqBean, final boolean show) {

        // Scaling replaces entries of the caller's files array in place; fileNamas must have at
        // least as many entries as files, indexed the same way.
        if (null != files && files.length > 0) {

            int size = files.length;
            for (int i = 0; i < size; i++) {
                File dstFile = files[i];
                // The test is a substring match on the whole path, so any path containing ".pdf"
                // anywhere is skipped.
                if (dstFile.getPath().toString().contains(".pdf"))//PDF文件不处理
                    continue;

                files[i] = ImageUtil.scalFile(dstFile, fileNamas[i]);
            }
        }

        // May be null, in which case both onGetResponse hooks receive null rather than a parsed
        // object.
        final Class<T> responseBean = baseReqBean.getResponseBean();
        String url = baseReqBean.getAddress();
        // path keeps the relative address handed to the hooks; url becomes the full address that
        // is posted to.
        final String path = url;
        url = Address.host + url;
        if (show)
            showProgress("");

        // address and responseBean are removed because they only steer the request. For example if
        // the bean has address "/user/login" and the map holds name "a" and age 3, then name=a and
        // age=3 are posted to Address.host + "/user/login" and the hooks see path "/user/login".
        Map<String, Object> map = ConvertTool.beanToMap(baseReqBean);
        map.remove("address");
        map.remove("responseBean");
        LogUtil.debug("请求地址" + url + "请求参数" + map.toString());
        int mapSize = map.size();
        OkHttpClientManager.Param[] postParams = new Param[map.size()];
        String[] keysArr = map.keySet().toArray(new String[mapSize]);
        for (int i = 0; i < mapSize; i++) {
            // toString is called on each value, so every remaining map entry must be non-null.
            postParams[i] = new Param(keysArr[i], map.get(keysArr[i]).toString());
        }

        final String finalUrl = url;
        OkHttpClientManager.getInstance();
        try {
            OkHttpClientManager.postAsyn(finalUrl, new ResultCallback<String>() {

                @Override
                public void onError(Request request, Exception e) {
                    dismissProgress();
                    onFailResponse(e, "");
                }

                @Override
                public void onResponse(final String str) {
                    // With a non-zero code only a toast appears and no hook runs; with code 0 and
                    // data, both hooks get the parsed object, or null when no response class is
                    // set.
                    dismissProgress();
                    try {
                        LogUtil.debug("请求地址" + finalUrl + "获得数据" + str);
                        JSONObject jsonObject = new JSONObject(str);
                        int code = jsonObject.getInt("code");
                        if (code != 0) {
                            // getString throws when message is missing, which reaches the
                            // JSONException handler and onFailResponse.
                            final String errMsg = jsonObject.getString("message");
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    ToastUtil.showShortToast(BaseActivity.this, errMsg);
                                }
                            });
                            return;
                        } else {
                            if (jsonObject.has("data")) {
                                try {
                                    if (responseBean == null) {
                                        onGetResponse(path, null);
                                        onGetResponse(baseReqBean, path, null);
                                    } else {

                                        // A parse failure here is caught below, which toasts and
                                        // calls only the path-only hook with null.
                                        T t = JSON.parseObject(jsonObject.getString("data"), responseBean);
                                        onGetResponse(path, t);
                                        onGetResponse(baseReqBean, path, t);
                                    }
                                } catch (Exception e) {
                                    try {
                                        ToastUtil.showShortToast(BaseActivity.this, "解析异常");
                                        onGetResponse(path, null);
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                }
                            } else {
                                // A code-0 reply without data still reaches the path-only hook,
                                // with null.
                                ToastUtil.showShortToast(BaseActivity.this, "解析异常");
                                onGetResponse(path, null);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // Malformed JSON or a missing code goes to onFailResponse with an empty
                        // message.
                        onFailResponse(e, "");
                    }

                }
            }, files, fileNamas, postParams);
        } catch (IOException e) {
            // postAsyn can throw IOException before any callback runs, so the progress dialog is
            // closed here as well.
            e.printStackTrace();
            dismissProgress();
            onFailResponse(e, "");
        }
    }

    /**
     * 发送请求
     *
     * @param <T>
     * @param baseReqBean 发送请求
     */
    public <T> void sendRequest(final BaseReqBean baseReqBean, final boolean show) {
        // Same flow as sendMultipartRequest without files, but a non-zero code or missing data
        // also reaches onGetResponseError, and parse failures only toast.
        final Class<T> responseBean = baseReqBean.getResponseBean();
        String url = baseReqBean.getAddress();
        final String path = url;
        url = Address.host + url;
        if (show)
            showProgress("");

        Map<String, Object> map = ConvertTool.beanToMap(baseReqBean);
        map.remove("address");
        map.remove("responseBean");
        LogUtil.debug("请求地址" + url + "请求参数" + map.toString());
        int mapSize = map.size();

        Param[] postParams = new Param[map.size()];
        String[] keysArr = map.keySet().toArray(new String[mapSize]);
        for (int i = 0; i < mapSize; i++) {
            postParams[i] = new Param(keysArr[i], map.get(keysArr[i]).toString());
        }

        final String finalUrl = url;

        OkHttpClientManager.getInstance();
        OkHttpClientManager.postAsyn(finalUrl, new ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                LogUtil.debug("请求地址" + finalUrl + "加载失败" + request.toString());
                dismissProgress();
                onFailResponse(e, "");
            }

            @Override
            public void onResponse(final String str) {
                dismissProgress();
                try {
                    LogUtil.debug("请求地址" + finalUrl + "获得数据" + str);
                    JSONObject jsonObject = new JSONObject(str);
                    int code = jsonObject.getInt("code");
                    // A reply without "message" gives an empty text.
                    final String errMsg = jsonObject.optString("message");
                    if (code != 0) {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                ToastUtil.showShortToast(BaseActivity.this, errMsg);
                            }
                        });
                        // Unlike the multipart path, a non-zero code also reaches
                        // onGetResponseError with the reply's message.
                        onGetResponseError(path, errMsg);
                        return;
                    } else {
                        if (jsonObject.has("data")) {
                            if (responseBean == null) {
                                onGetResponse(path, null);
                                onGetResponse(baseReqBean, path, null);
                            } else {

                                // A fastjson parse failure lands in the catch below, as a
                                // malformed reply does.
                                T t = JSON.parseObject(jsonObject.getString("data"), responseBean);
                                onGetResponse(path, t);
                                onGetResponse(baseReqBean, path, t);
                            }
                        } else {
                            ToastUtil.showShortToast(BaseActivity.this, "解析异常");
                            // A code-0 reply without data is reported with whatever message the
                            // reply carried, possibly empty.
                            onGetResponseError(path, errMsg);
                        }
                    }
                } catch (JSONException | com.alibaba.fastjson.JSONException e) {
                    // Parse failures from either JSON library only log and toast; onFailResponse
                    // is not called here, unlike in onError.
                    e.printStackTrace();
                    ToastUtil.showShortToast(BaseActivity.this, "解析异常");
                }

            }
        }, postParams);
    }

    /**
     * 网络请求返回错误
     *
     * @param e
     * @param str
     */
    public void onFailResponse(Exception e, String str) {
    }

    /**
     * Runs before the overload that also gets the request bean; a JSONException thrown by either
     * lands in the reply handler's catch.
     */
    protected <T> void onGetResponse(String path, T result)
            throws JSONException {

    }

    /**
     * @param baseReqBean
     * @param path
     * @param result
     * @param <T>
     * @throws JSONException
     */
    protected <T> void onGetResponse(BaseReqBean baseReqBean, String path, T result)
            throws JSONException {

    }


    /**
     * @param path
     * @param errMsg
     * @throws JSONException
     */
    public void onGetResponseError(String path, String errMsg)
            throws JSONException {

    }

}
