package com.selratra.code;

import android.app.Activity;
import android.app.Application;

import com.baidu.mapapi.SDKInitializer;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.hyphenate.chat.EMClient;
import com.selratra.code.entity.response.LoginResponseBean;
import com.selvenor.code.activity.BaseActivity;
import com.selvenor.code.tools.Global;

import java.util.ArrayList;

/**
 * The application: sets up the image loader and the map SDK, and keeps the logged-in session and
 * the screen size for every screen.
 */
public class SelratraAppication extends Application {
    private static SelratraAppication instance;
    /** The session of the logged-in user; null while logged out. */
    private LoginResponseBean loginResponseBean;
    private int screenWidth;
    private int screenHeight;

    public static SelratraAppication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // SimpleDraweeView needs Fresco before any layout holding one is inflated.
        Fresco.initialize(this);
        SDKInitializer.initialize(this);
    }

    public LoginResponseBean getLoginResponseBean() {
        return loginResponseBean;
    }

    public void setLoginResponseBean(LoginResponseBean loginResponseBean) {
        this.loginResponseBean = loginResponseBean;
    }

    /**
     * The width MainActivity measured, or the display's width when no screen has set it yet
     * (LoginActivity reads it first).
     */
    public int getScreenWidth() {
        if (screenWidth <= 0) {
            return getResources().getDisplayMetrics().widthPixels;
        }
        return screenWidth;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    /**
     * Forgets the session (before the login screen opens again): the login reply, the user values
     * its setters copied into Global, and the chat login.
     */
    public void clearAccount() {
        loginResponseBean = null;
        Global.userId = "";
        Global.userName = "";
        Global.avatarUrl = "";
        EMClient.getInstance().logout(true);
    }

    /**
     * Leaves the app (Back on the login screen): finishes the given activity and every activity
     * the base screens keep in BaseActivity.activityList.
     */
    public void outlog(Activity activity) {
        if (BaseActivity.activityList != null) {
            for (Activity listed : new ArrayList<>(BaseActivity.activityList)) {
                listed.finish();
            }
        }
        activity.finish();
    }
}
