/*
 * Singleton that builds the navigation Intents and broadcasts for circles. Screens that show one
 * circle get the bean under CIRCLEBEAN; the share picker and the circle editor are started for a
 * result and answer through backShareListActivity and backCircleDetail with the same code they
 * were started with (getShareList, editCircleCode), so the caller's onActivityResult can match on
 * resultCode. Both broadcast methods send the same Global.searchCircleList action.
 */
package com.selratra.code.intent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selratra.code.activity.AddPersonGroupActivity;
import com.selratra.code.activity.CircleArticlesActivity;
import com.selratra.code.activity.CirclePersonsActivity;
import com.selratra.code.activity.CricleDetailActivity;
import com.selratra.code.activity.EditCircleActivity;
import com.selratra.code.activity.OtherCircleActivity;
import com.selratra.code.activity.ShareListActivity;
import com.selratra.code.chat.activity.QingRuiChatActivity;
import com.selratra.code.entity.CircleBean;
import com.selratra.code.global.Global;

public class CircleIntentManager {
    private static CircleIntentManager circleIntentManager = new CircleIntentManager();

    private CircleIntentManager() {
    }

    public static String circleBean = "CIRCLEBEAN";
    public static String shareIDList = "SHAREIDLIST";
    public static String shareNameList = "SHARENAMELIST";
    /**
     * Both codes come from the shared Global.firstValue counter in field order: getShareList gets
     * the current value and editCircleCode the next one.
     */
    public static int getShareList = Global.firstValue++;
    public static int editCircleCode = Global.firstValue++;

    public static CircleIntentManager getInstance() {
        return circleIntentManager;
    }

    public void gotoCircleDetail(Context context, CircleBean circleBean) {
        Intent intent = new Intent(context, CricleDetailActivity.class);
        intent.putExtra(CircleIntentManager.circleBean, circleBean);
        context.startActivity(intent);
    }

    public void gotoCircleArticle(Context context, CircleBean circleBean) {
        Intent intent = new Intent(context, CircleArticlesActivity.class);
        intent.putExtra(CircleIntentManager.circleBean, circleBean);
        context.startActivity(intent);
    }

    public void gotoCirclePersons(Context context, CircleBean circleBean) {
        Intent intent = new Intent(context, CirclePersonsActivity.class);
        // CirclePersonsActivity is also launched from ActionIntentManager with fromAction and the
        // bean under ACTIONBEAN; the fromPage value here marks that the extra holds a CircleBean
        // under CIRCLEBEAN instead.
        intent.putExtra(Global.fromPage, Global.fromCricle);
        intent.putExtra(CircleIntentManager.circleBean, circleBean);
        context.startActivity(intent);
    }

    public void gotoAddCircle(Context context) {
        Intent intent = new Intent(context, AddPersonGroupActivity.class);
        context.startActivity(intent);
    }

    public void notifyCircleListRefrash(Context context) {
        Intent intent = new Intent(Global.searchCircleList);
        context.sendBroadcast(intent);
    }

    public void gotoShareListActivity(Activity context, String fpostId) {
        Intent intent = new Intent(context, ShareListActivity.class);
        intent.putExtra(Global.fpostId, fpostId);
        // The post id goes under Global.fpostId; the picked ids and names come back as two strings
        // under SHAREIDLIST and SHARENAMELIST.
        context.startActivityForResult(intent, getShareList);
    }

    public void backShareListActivity(Activity context, String shareIDList, String shareNameList) {
        Intent intent = new Intent(context, ShareListActivity.class);
        // The parameters shadow the static key fields, so the keys are reached through the class
        // name.
        intent.putExtra(CircleIntentManager.shareIDList, shareIDList);
        intent.putExtra(CircleIntentManager.shareNameList, shareNameList);
        context.setResult(getShareList, intent);
    }

    public void gotoCircleChate(Activity context, String userID, String title) {
        Intent intent = new Intent(context, QingRuiChatActivity.class);
        // Literal keys and the int chat type 2 are set here directly, not through Global
        // constants.
        intent.putExtra("chatType", 2);
        intent.putExtra("userId", userID);
        intent.putExtra("username", title);
        context.startActivity(intent);
    }

    public void gotoOtherCircleActivity(Activity context, String frespid) {
        Intent intent = new Intent(context, OtherCircleActivity.class);
        intent.putExtra(Global.frespid, frespid);
        context.startActivity(intent);
    }

    public void gotoEditCircle(Activity context, CircleBean circleBean) {
        Intent intent = new Intent(context, EditCircleActivity.class);
        intent.putExtra(CircleIntentManager.circleBean, circleBean);
        // Started for a result so the editor's backCircleDetail can hand the changed bean back
        // under the same key.
        context.startActivityForResult(intent, editCircleCode);
    }

    public void backCircleDetail(Activity context, CircleBean circleBean) {
        Intent intent = new Intent();
        intent.putExtra(CircleIntentManager.circleBean, circleBean);
        context.setResult(CircleIntentManager.editCircleCode, intent);
    }

    public void broacastActionFrash(Context context) {
        // Sends the same action as notifyCircleListRefrash, so both reach the same receivers.
        Intent intent = new Intent(Global.searchCircleList);
        context.sendBroadcast(intent);
    }
}
