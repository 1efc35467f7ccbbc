/*
 * Gives FragmentActivity screens part of BaseActivity's setup: the same status-bar tint,
 * membership in BaseActivity's static activity list so BaseActivity.exit() also finishes them, and
 * the same confirm and input-confirm dialogs. Unlike BaseActivity it has no init hook, message
 * handler, broadcast or request support. The class type parameter is not used by any member.
 */
package com.selvenor.code.activity;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.selvenor.code.Interfacies.OnContentClickListen;
import com.selvenor.code.R;
import com.selvenor.code.tools.LogUtil;
import com.selvenor.code.widge.BaseProgressDialog;
import com.selvenor.code.widge.ConfirmDialog;

import java.util.LinkedList;

/**
 * 基础继承对象，他是其他需要处理其他事件的基础对象
 *
 * @param <T>
 */
public class BaseFragmentActivity<T> extends FragmentActivity {

    private BaseProgressDialog progress;
    /**
     * Set true in onCreate; nothing else in this class changes it.
     */
    private boolean receiveResponse;// 是否接受返回值

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setStatusBarColor exists from API 21, matching the tint BaseActivity applies.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.sys_title));
        }

        // The list is created here directly because getActivityList belongs to BaseActivity
        // instances; both classes share the one static list.
        if (BaseActivity.activityList == null) {
            BaseActivity.activityList = new LinkedList<>();
        }
        BaseActivity.activityList.add(this);
        receiveResponse = true;
        // Looks up the task's top activity only for the debug log.
        ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
        String currentActivity = cn.getShortClassName();//获取当前的可见的Activity
        LogUtil.debug("当前activity" + currentActivity);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removal keeps exit() from finishing an activity that is already destroyed.
        BaseActivity.activityList.remove(this);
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
        // A null hint gives the plain confirm dialog, as in BaseActivity.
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

    /**
     * Only defers to FragmentActivity; subclasses override it to handle keys.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

}
