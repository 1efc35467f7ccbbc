/*
 * Singleton of Intent helpers for file screens: the file list and the add-file screen can each be
 * opened plainly or for a result, and the result versions both answer with getFileResultCode and
 * an AddMediaResp under ADDMEDIARESP, so one onActivityResult branch covers either picker. Editing
 * reuses the add-file screen with a FileBean extra, and refrashFileList broadcasts
 * Global.refreshUserFileList.
 */
package com.selratra.code.intent;

import android.app.Activity;
import android.content.Intent;

import com.selratra.code.activity.AddFileActivity;
import com.selratra.code.activity.FileListActivity;
import com.selratra.code.entity.FileBean;
import com.selratra.code.entity.UserInfoBean;
import com.selratra.code.entity.response.AddMediaResp;
import com.selratra.code.global.Global;

public class FilententManager {
    /**
     * Static fields initialize in text order, so these two take consecutive counter values and
     * addFile the one after; the instance created between them draws none.
     */
    public static int getFileRequestCode = Global.firstValue++;
    public static int getFileResultCode = Global.firstValue++;
    private static FilententManager intentManager = new FilententManager();
    public static int addFile = Global.firstValue++;
    public static String UserBean = "USERBEAN";
    public static String FileBean = "FILEBEAN";
    public static String addMediaResp = "ADDMEDIARESP";

    private FilententManager() {
    }

    public static FilententManager getInstance() {
        return intentManager;
    }

    public void gotoFileListActivity(Activity context, UserInfoBean userInfoBean) {
        Intent intent = new Intent(context, FileListActivity.class);
        // UserBean here is the String key field, not a type; Java resolves a simple name in an
        // expression to the variable first.
        intent.putExtra(UserBean, userInfoBean);
        context.startActivity(intent);
    }

    public void gotoFileListActivityForResult(Activity context) {
        Intent intent = new Intent(context, FileListActivity.class);
        // fromPage is set to fromAddAction only in this result version, the marker that separates
        // it from the plain list launch.
        intent.putExtra(Global.fromPage, Global.fromAddAction);
        context.startActivityForResult(intent, getFileRequestCode);
    }

    public void backFileListActivityForResult(Activity context, AddMediaResp addMediaResp) {
        Intent intent = new Intent();
        intent.putExtra(FilententManager.addMediaResp, addMediaResp);
        context.setResult(getFileResultCode, intent);
    }

    public void gotoAddFileActivity(Activity context) {
        Intent intent = new Intent(context, AddFileActivity.class);
        context.startActivity(intent);
    }

    public void gotoAddFileActivityForResult(Activity context) {
        Intent intent = new Intent(context, AddFileActivity.class);
        context.startActivityForResult(intent, getFileRequestCode);
    }

    public void backAddFileActivityForResult(Activity context, AddMediaResp addMediaResp) {
        Intent intent = new Intent();
        intent.putExtra(FilententManager.addMediaResp, addMediaResp);
        context.setResult(getFileResultCode, intent);
    }

    public void gotoEditFileActivity(Activity context, FileBean fileBean) {
        Intent intent = new Intent(context, AddFileActivity.class);
        intent.putExtra(FileBean, fileBean);
        context.startActivity(intent);
    }

    public void refrashFileList(Activity context) {
        Intent intent = new Intent(Global.refreshUserFileList);
        context.sendBroadcast(intent);
    }
}
