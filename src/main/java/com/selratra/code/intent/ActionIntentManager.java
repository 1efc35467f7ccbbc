/*
 * Singleton that builds the Intents for the activity screens: it starts the detail, add, edit and
 * member-list screens, broadcasts a calendar list refresh, and returns an edited bean to the
 * detail screen. Edit is a round trip: gotoEditAction starts the editor for a result with
 * editActionCode, and the editor answers through backActionDetail with the same code as result
 * code and the bean under ACTIONBEAN.
 */
package com.selratra.code.intent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selratra.code.activity.ActionDetailActivity;
import com.selratra.code.activity.AddActionActivity;
import com.selratra.code.activity.CirclePersonsActivity;
import com.selratra.code.activity.EditActionActivity;
import com.selratra.code.entity.ActivityInfoRespBean;
import com.selratra.code.global.Global;

public class ActionIntentManager {
    private static ActionIntentManager intentManager = new ActionIntentManager();

    private ActionIntentManager() {
    }

    public static String actionBean = "ACTIONBEAN";
    /**
     * Each static initializer reading Global.firstValue++ takes its current value and advances it
     * by one, so this number depends on which intent manager class is initialized first; e.g. a
     * counter at 5 gives 5 here and leaves 6.
     */
    public static int editActionCode = Global.firstValue++;

    public static ActionIntentManager getInstance() {
        return intentManager;
    }

    public void gotoActionDetail(Activity context, String factivityId) {
        Intent intent = new Intent(context, ActionDetailActivity.class);
        intent.putExtra(Global.factivityId, factivityId);
        context.startActivity(intent);
    }

    public void gotoAddAction(Activity context) {
        Intent intent = new Intent(context, AddActionActivity.class);
        context.startActivity(intent);
    }

    public void gotoEditAction(Activity context, ActivityInfoRespBean actionBean) {
        Intent intent = new Intent(context, EditActionActivity.class);
        // The parameter shadows the static key, so the class name is needed to reach the
        // ACTIONBEAN string.
        intent.putExtra(ActionIntentManager.actionBean, actionBean);
        context.startActivityForResult(intent, editActionCode);
    }

    public void broacastActionFrash(Context context) {
        Intent intent = new Intent(Global.getCalendarActivityList);
        context.sendBroadcast(intent);
    }

    public void gotoCirclePersons(Context context, ActivityInfoRespBean actionBean) {
        Intent intent = new Intent(context, CirclePersonsActivity.class);
        intent.putExtra(Global.fromPage, Global.fromAction);
        intent.putExtra(ActionIntentManager.actionBean, actionBean);
        context.startActivity(intent);
    }

    /**
     * The edited bean comes back under ACTIONBEAN. The result code is editActionCode rather than
     * RESULT_OK, and nothing arrives until this activity finishes.
     */
    public void backActionDetail(Activity context, ActivityInfoRespBean actionBean) {
        Intent intent = new Intent();
        intent.putExtra(ActionIntentManager.actionBean, actionBean);
        context.setResult(ActionIntentManager.editActionCode, intent);
    }
}
