/*
 * Singleton of Intent helpers for user screens. Profile, articles and add-article screens get a
 * UserInfoBean in a Bundle under USERBEAN, the same string FilententManager uses; the apprentice
 * list gets only the user id under Global.frespid. Two screens are result round trips: the
 * all-user picker answers with getUserSuccess and a UserBean, and the account binding screen
 * answers with getBoundAccount and the user name and password.
 */
package com.selratra.code.intent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.selratra.code.activity.AddOrUpdateArticleActivity;
import com.selratra.code.activity.AllUserListActivity;
import com.selratra.code.activity.ApprenticeUserListActivity;
import com.selratra.code.activity.BoundAccountWhitWeichatActivity;
import com.selratra.code.activity.UserArticlesActivity;
import com.selratra.code.activity.UserInfoActivity;
import com.selratra.code.entity.UserBean;
import com.selratra.code.entity.UserInfoBean;
import com.selratra.code.global.Global;

public class UserIntentManager {
    /**
     * Five consecutive values from the shared Global.firstValue counter, in field order; e.g. a
     * counter at 10 gives getZhuchi 10 through getBoundAccount 14.
     */
    public static int getZhuchi = Global.firstValue++;
    public static int getJiangshi = Global.firstValue++;
    public static int getUser = Global.firstValue++;
    public static int getUserSuccess = Global.firstValue++;
    public static int getBoundAccount = Global.firstValue++;
    public static String UserBean = "USERBEAN";
    private static UserIntentManager intentManager = new UserIntentManager();

    private UserIntentManager() {
    }

    public static UserIntentManager getInstance() {
        return intentManager;
    }

    public void gotoUserInfoActivity(Context context, UserBean userBean) {
        // Only id, name, sex, portrait URL and description are copied; other UserInfoBean fields
        // keep their defaults, and a null userBean throws before any Intent is built.
        UserInfoBean userInfoBean = new UserInfoBean();
        userInfoBean.setFid(userBean.getFid());
        userInfoBean.setFname(userBean.getFname());
        userInfoBean.setFsex(userBean.getFsex());
        userInfoBean.setFportraitUrl(userBean.getFportraitUrl());
        userInfoBean.setFdesc(userBean.getFdesc());
        Intent intent = new Intent(context, UserInfoActivity.class);
        Bundle bundle = new Bundle();
        // In this expression UserBean is the String key field, which hides the imported type of
        // the same name.
        bundle.putSerializable(UserBean, userInfoBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public void gotoUserArticlesActivity(Context context, UserInfoBean userInfoBean) {
        Intent intent = new Intent(context, UserArticlesActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(UserBean, userInfoBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public void gotoAddArticleActivity(Context context, UserInfoBean userInfoBean) {
        Intent intent = new Intent(context, AddOrUpdateArticleActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable(UserBean, userInfoBean);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public void gotoApprenticeUserListActivity(Context context, UserInfoBean userInfoBean) {
        Intent intent = new Intent(context, ApprenticeUserListActivity.class);
        intent.putExtra(Global.frespid, userInfoBean.getFid());
        context.startActivity(intent);
    }

    public void gotoAllUserActivity(Activity context, int requestCode) {
        // The caller chooses the request code, while the answer from backFromAllUserActivity
        // always uses getUserSuccess as its result code.
        Intent intent = new Intent(context, AllUserListActivity.class);
        intent.putExtra(Global.fromPage, Global.fromAddAction);
        context.startActivityForResult(intent, requestCode);
    }

    public void backFromAllUserActivity(Activity context, UserBean userBean) {
        Intent intent = new Intent();
        intent.putExtra(UserIntentManager.UserBean, userBean);
        context.setResult(UserIntentManager.getUserSuccess, intent);
    }

    public void gotoBoundActivity(Activity context) {
        Intent intent = new Intent(context, BoundAccountWhitWeichatActivity.class);
        // backFromBoundActivity replies with the same getBoundAccount value as result code, so it
        // matches the request code on return.
        context.startActivityForResult(intent, UserIntentManager.getBoundAccount);
    }

    public void backFromBoundActivity(Activity context, String userNmae, String userPwd) {
        Intent intent = new Intent();
        intent.putExtra(Global.userName, userNmae);
        intent.putExtra(Global.userPwd, userPwd);
        context.setResult(UserIntentManager.getBoundAccount, intent);
    }

}
