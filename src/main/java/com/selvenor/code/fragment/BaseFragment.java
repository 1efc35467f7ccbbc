/*
 * Gives fragments a fixed setup order, a shared progress dialog, broadcast receivers that are
 * removed with the view, and form-posting helpers whose JSON replies go to overridable hooks.
 * onCreateView asks the subclass for its layout, binds views and calls initView; onActivityCreated
 * then runs initEvent and initData. The request helpers flatten a BaseReqBean into form fields and
 * post them asynchronously to Address.host plus the bean's path. On reply they check the numeric
 * code: zero with a data field parses data into the bean's response class for onGetResponse, and
 * anything else reaches onGetResponseError. Receivers from registerBroadcastReceiver are kept in a
 * list and unregistered when the view is destroyed.
 */
package com.selvenor.code.fragment;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.selvenor.code.Interfacies.OnContentClickListen;
import com.selvenor.code.address.Address;
import com.selvenor.code.entity.BaseReqBean;
import com.selvenor.code.http.OkHttpClientManager;
import com.selvenor.code.tools.ConvertTool;
import com.selvenor.code.tools.LogUtil;
import com.selvenor.code.tools.ToastUtil;
import com.selvenor.code.widge.BaseProgressDialog;
import com.selvenor.code.widge.ConfirmDialog;
import com.lidroid.xutils.ViewUtils;
import com.squareup.okhttp.Request;

import java.io.File;
import java.io.IOException;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseFragment<T> extends Fragment {
    /**
     * Created lazily on the first showProgress call and then reused, so every request in this
     * fragment shares one dialog whose message is overwritten.
     */
    private BaseProgressDialog progress;
    private boolean isShow;
    /**
     * Set true once onActivityCreated has run its setup hooks, and set false when the back key is
     * pressed while the progress dialog is showing.
     */
    private boolean receiveResponse;
    private List<BroadcastReceiver> broadcastReceiverList = new LinkedList<BroadcastReceiver>();//onDestroyView时注销

    /**
     * Binding with ViewUtils.inject between initLayout and initView means fields injected from the
     * inflated view are already set when initView reads them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = initLayout(inflater, container, savedInstanceState);
        ViewUtils.inject(this, view);
        initView(view);
        return view;
    }

    /**
     * Must return the fragment's root view; that view is then injected, passed to initView and
     * returned to the framework.
     */
    protected abstract View initLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected abstract void initView(View view);

    /**
     * Runs from onActivityCreated, after initView, so both the view and the host activity exist by
     * then.
     */
    protected abstract void initEvent();

    /**
     * Runs right after initEvent and before receiveResponse is set true.
     */
    protected abstract void initData();

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            isShow = false;
        } else {
            isShow = false;
        }
    }

    //询问框
    public void showConfirmDialog(String title, View.OnClickListener onClickListener, View.OnClickListener cancelOnClickListener) {
        // A null hint gives the plain question dialog; showInputConfirmDialog is the variant that
        // passes hint text.
        ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), title, null, onClickListener,

                cancelOnClickListener);
        confirmDialog.show();
    }

    public void showInputConfirmDialog(String title, String hintText, View.OnClickListener onClickListener,
                                       View.OnClickListener cancelOnClickListener, OnContentClickListen onContentClickListen) {
        ConfirmDialog confirmDialog = new ConfirmDialog(getActivity(), title, hintText, onClickListener, cancelOnClickListener);
        // Status 1 and the content listener are set before show() so they are in place when the
        // dialog first appears.
        confirmDialog.setStatus(1);
        confirmDialog.setOnContentClickListen(onContentClickListen);
        confirmDialog.show();
    }

    /**
     * The setup hooks run first; afterwards the first entry of getRunningTasks(1) gives the short
     * class name of the top activity, which is only logged.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initEvent();
        initData();
        receiveResponse = true;
        ActivityManager manager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningTaskInfo info = manager.getRunningTasks(1).get(0);
        String shortClassName = info.topActivity.getShortClassName();    //类名
        LogUtil.debug("当前activity" + shortClassName);
    }

    /**
     * May be called from any thread, including the request callbacks, because the dialog work is
     * posted to the activity's UI thread.
     */
    protected void showProgress(final String showMessage) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProg(showMessage);
            }
        });
    }

    /**
     * Repeated calls while the dialog is up only replace its message, since show() is skipped when
     * it is already showing.
     */
    private void showProg(String showMessage) {
        synchronized (getActivity()) {  //这里锁一下，不然少线程同时调用的时候会同时调用做成多个弹出
            if (progress == null) {
                progress = new BaseProgressDialog(getActivity());
                // The key listener is attached once, when the dialog is first built.
                progress.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        // Back while the dialog is up clears receiveResponse and hides the dialog;
                        // returning false also leaves the key event to the dialog's own handling.
                        if (progress.isShowing()) {
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                receiveResponse = false;
                                dismissProgress();
                            }
                        }
                        return false;
                    }
                });
            }
            progress.setMessage(showMessage);
            if (!progress.isShowing()) {

                progress.show();
            }
        }
    }

    /**
     * Does nothing when the dialog was never built or is already hidden; the check runs on the
     * caller's thread and only dismiss() is posted to the UI thread.
     */
    protected void dismissProgress() {
        if (progress != null && progress.isShowing()) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    progress.dismiss();
                }
            });
        }
    }

    //注册广播
    protected void registerBroadcastReceiver(final String action) {
        // Each call creates its own receiver bound to one action, and that action is compared
        // again before onBroadcastReceiver is called.
        BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.getAction().equals(action)) {
                    onBroadcastReceiver(action, intent);
                }
            }
        };
        //动态注册
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(action);
        //注册广播，不导出，只收本应用的广播
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(broadcastReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            // Below Android 13 there is no export flag parameter, so the two-argument form is
            // used.
            getActivity().registerReceiver(broadcastReceiver, intentFilter);
        }
        // Registering the same action twice keeps two receivers, so each matching broadcast
        // reaches onBroadcastReceiver twice until onDestroyView runs.
        broadcastReceiverList.add(broadcastReceiver);
    }

    /**
     * Unregisters each receiver in the list through the activity, then clears the list so a later
     * registerBroadcastReceiver starts from empty.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //注销广播，视图重建时initData会再注册
        for (BroadcastReceiver broadcastReceiver : broadcastReceiverList) {
            getActivity().unregisterReceiver(broadcastReceiver);
        }
        broadcastReceiverList.clear();
    }

    //收到广播
    protected void onBroadcastReceiver(String action, Intent intent) {

    }

    /**
     * Posts files plus form fields; if postAsyn throws IOException, the dialog is dismissed and
     * onFailResponse receives that exception instead of any reply hook running.
     */
    public <T> void sendMultipartRequest(final File[] files, final String[] fileKeys, final BaseReqBean baseReqBean, boolean show) {
        final Class<T> baseResponseBean = baseReqBean.getResponseBean();
        final String path = baseReqBean.getAddress();
        // No separator is added: a path "/user/list" yields the host string followed directly by
        // "/user/list".
        final String url = Address.host + path;
        if (show) {
            showProgress("");
        }
        // The bean's address and responseBean entries are removed next so that routing data is not
        // sent as form fields.
        final Map<String, Object> params = ConvertTool.beanToMap(baseReqBean);
        params.remove("address");
        params.remove("responseBean");
        LogUtil.debug("请求地址" + url + "请求参数" + params.toString());
        int size = params.size();
        // Fields become Params in the map's key order; each value must be non-null because
        // toString() is called on it.
        OkHttpClientManager.Param[] textParams = new OkHttpClientManager.Param[params.size()];
        String[] keys = params.keySet().toArray(new String[size]);
        for (int i = 0; i < size; i++) {
            textParams[i] = new OkHttpClientManager.Param(keys[i], params.get(keys[i]).toString());
        }
        // The return value is not kept; postAsyn below is called statically.
        OkHttpClientManager.getInstance();
        try {
            OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {

                @Override
                public void onError(Request request, Exception e) {
                    dismissProgress();
                    onFailResponse(e, "");
                }

                @Override
                public void onResponse(String response) {
                    // The dialog is dismissed before parsing, so it closes on every reply whatever
                    // the outcome.
                    dismissProgress();
                    try {
                        final JSONObject jsonObject = new JSONObject(response);
                        int code = jsonObject.getInt("code");
                        // optString returns an empty string when message is absent, so errMsg is
                        // never null.
                        final String errMsg = jsonObject.optString("message");
                        // Example: {"code":3,"message":"busy"} toasts busy and calls
                        // onGetResponseError(path, "busy"); code 0 without a data field takes the
                        // later else branch instead.
                        if (code != 0) {
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showShortToast(getActivity(), errMsg);
                                    }
                                });
                            }
                            // Called whether or not the toast could be posted.
                            onGetResponseError(path, errMsg);
                        } else {
                            if (jsonObject.has("data")) {
                                // With no response class the data field is not parsed and
                                // onGetResponse receives null.
                                if (baseResponseBean == null) {
                                    LogUtil.debug("请求地址" + url + "获得对象");
                                    onGetResponse(path, null);
                                } else {
                                    // Example: data {"id":5} with a response class that has an id
                                    // field yields a bean with id 5, which is passed to
                                    // onGetResponse.
                                    T bean = JSON.parseObject(jsonObject.getString("data"), baseResponseBean);
                                    LogUtil.debug("获得对象" + bean.toString());
                                    onGetResponse(path, bean);
                                }
                            } else {
                                ToastUtil.showShortToast(getActivity(), "解析异常");
                                onGetResponseError(path, errMsg);
                            }
                        }
                    } catch (JSONException | com.alibaba.fastjson.JSONException e) {
                        e.printStackTrace();
                        onFailResponse(e, "");
                    }
                }
            }, files, fileKeys, textParams);
        } catch (IOException e) {
            e.printStackTrace();
            dismissProgress();
            onFailResponse(e, "");
        }
    }

    /**
     * Same request and reply flow as sendMultipartRequest but without files, with one difference:
     * a JSON parse failure only shows a toast and never reaches onFailResponse.
     */
    public <T> void sendRequest(BaseReqBean baseReqBean, boolean show) {
        final Class<T> baseResponseBean = baseReqBean.getResponseBean();
        final String path = baseReqBean.getAddress();
        final String url = Address.host + path;
        if (show) {
            showProgress("");
        }
        final Map<String, Object> params = ConvertTool.beanToMap(baseReqBean);
        params.remove("address");
        params.remove("responseBean");
        LogUtil.debug("请求地址" + url + "请求参数" + params.toString());
        int size = params.size();
        OkHttpClientManager.Param[] textParams = new OkHttpClientManager.Param[params.size()];
        String[] keys = params.keySet().toArray(new String[size]);
        for (int i = 0; i < size; i++) {
            textParams[i] = new OkHttpClientManager.Param(keys[i], params.get(keys[i]).toString());
        }
        OkHttpClientManager.getInstance();
        // This overload needs no IOException handling, unlike the multipart call.
        OkHttpClientManager.postAsyn(url, new OkHttpClientManager.ResultCallback<String>() {

            @Override
            public void onError(Request request, Exception e) {
                dismissProgress();
                onFailResponse(e, "");
            }

            @Override
            public void onResponse(String response) {
                dismissProgress();
                try {
                    final JSONObject jsonObject = new JSONObject(response);
                    int code = jsonObject.getInt("code");
                    final String errMsg = jsonObject.optString("message");
                    if (code != 0) {
                        //回复到达前fragment可能已离开activity
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ToastUtil.showShortToast(getActivity(), errMsg);
                                }
                            });
                        }
                        onGetResponseError(path, errMsg);
                    } else {
                        if (jsonObject.has("data")) {
                            // Example: {"code":0,"data":null} with no response class still calls
                            // onGetResponse(path, null), because only the presence of the data key
                            // is checked.
                            if (baseResponseBean == null) {
                                LogUtil.debug("请求地址" + url + "获得对象");
                                onGetResponse(path, null);
                            } else {
                                LogUtil.debug("获得对象" + url);
                                T bean = JSON.parseObject(jsonObject.getString("data"), baseResponseBean);
                                LogUtil.debug("获得对象" + bean.toString());
                                onGetResponse(path, bean);
                            }
                        } else {
                            ToastUtil.showShortToast(getActivity(), "解析异常");
                            onGetResponseError(path, errMsg);
                        }
                    }
                } catch (JSONException | com.alibaba.fastjson.JSONException e) {
                    e.printStackTrace();
                    ToastUtil.showShortToast(getActivity(), "解析异常");
                }
            }
        }, textParams);
    }


    /**
     * Receives the bean's path without the host, plus the parsed bean, or null when the request
     * has no response class.
     */
    protected <T> void onGetResponse(String path, T bean) throws JSONException {

    }

    /**
     * Every call here passes an empty failStr, so the exception is what carries the cause.
     */
    public void onFailResponse(Exception e, String failStr) {
    }

    /**
     * failStr is the server's message, or an empty string when the reply has none.
     */
    public void onGetResponseError(String path, String failStr) throws JSONException {
    }


}
