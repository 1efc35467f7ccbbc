package com.selratra.code.global;

import android.app.Activity;
import android.content.Intent;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.selratra.code.activity.MainActivity;
import com.selratra.code.activity.OtherUserListActivity;
import com.selratra.code.entity.response.LoginResponseBean;
import com.selvenor.code.tools.ToastUtil;

/**
 * Navigation that belongs to no single part of the app: from the login to the main screen, and to
 * the list of other users.
 */
public class IntentManager {
    private static IntentManager intentManager = new IntentManager();

    private IntentManager() {
    }

    public static IntentManager getInstance() {
        return intentManager;
    }

    /**
     * Logs into the chat server with the IM name and password of the login reply (already stored
     * as the session by the caller). On success the main screen opens and the login screen
     * closes; on failure the login screen stays with a toast.
     */
    public void loginHuanXin(LoginResponseBean loginResponseBean, final Activity activity, String imUserName, String imPwd) {
        EMClient.getInstance().login(imUserName, imPwd, new EMCallBack() {
            @Override
            public void onSuccess() {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        activity.startActivity(new Intent(activity, MainActivity.class));
                        activity.finish();
                    }
                });
            }

            @Override
            public void onError(int code, final String error) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showShortToast(activity, "登录聊天服务器失败:" + error);
                    }
                });
            }
        });
    }

    /**
     * Opens the other users list with the search type it sends ("1" from the relation lists, "2"
     * from the apprentice list) and the text that pre-fills its search.
     */
    public void gotoOtherUserListActivity(Activity activity, String fsearchType, String searchText) {
        Intent intent = new Intent(activity, OtherUserListActivity.class);
        intent.putExtra(Global.fsearchType, fsearchType);
        intent.putExtra(Global.searchName, searchText);
        activity.startActivity(intent);
    }
}
