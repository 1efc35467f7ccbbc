/*
 * Reads action attributes from a chat message into a serializable bean and turns them into an
 * Android Intent for the screen that the action points to. The constructor reads every integer
 * attribute with -1 and every string attribute with null as its default, then hands them all to
 * initData, the one place that assigns the fields. getIntent later switches on actionId and builds
 * the Intent from the stored Context plus userId, username, avatarUrl or extObjectId1, depending
 * on the case. The listener field is set only through its setter and is not read by getIntent.
 */
package com.selratra.code.chat.message;

import android.content.Context;
import android.content.Intent;

import com.selvenor.code.tools.LogUtil;
import com.hyphenate.chat.EMMessage;
import com.selratra.code.activity.ArticleDetailActivity;
import com.selratra.code.activity.SysMsgListActivity;
import com.selratra.code.activity.UserInfoActivity;
import com.selratra.code.chat.activity.QingRuiChatActivity;
import com.selratra.code.chat.listener.OnActionListener;
import com.selratra.code.entity.ArticleBean;
import com.selratra.code.entity.UserBean;
import com.selratra.code.entity.UserInfoBean;
import com.selratra.code.intent.ArticleIntentManager;
import com.selratra.code.intent.UserIntentManager;

import java.io.Serializable;

/**
 * 文件名：MessageActionBean
 */
public class MessageActionBean implements Serializable {
    /**
     * Source Context for every Intent that getIntent creates; it is stored exactly as passed to
     * the constructor.
     */
    private Context context;
    /**
     * Selects the branch in getIntent; it is -1 when the message carried no actionId, which
     * matches no case and yields a null Intent.
     */
    private int actionId;
    private int userId;
    private String username;
    private String avatarUrl;
    /**
     * Five generic integer slots read from the message; getIntent reads only extObjectId1, as the
     * fid for the user or article screens, while the other four are only stored, exposed by
     * getters and printed by toString.
     */
    private int extObjectId1;
    private int extObjectId2;
    private int extObjectId3;
    private int extObjectId4;
    private int extObjectId5;
    private int audioId;
    /**
     * The constructor does not fill this, so it stays null until setOnActionListener is called;
     * toString leaves it out.
     */
    private OnActionListener onActionListener;

    public OnActionListener getOnActionListener() {
        return onActionListener;
    }

    public void setOnActionListener(OnActionListener onActionListener) {
        this.onActionListener = onActionListener;
    }

    /**
     * Each getIntAttribute and getStringAttribute call supplies a default, so a missing key gives
     * -1 or null instead of failing; for example, a message carrying only actionId 8 and
     * extObjectId1 15 gives userId -1, username null and extObjectId1 15.
     */
    public MessageActionBean(Context context, EMMessage message) {
        int actionId = message.getIntAttribute("actionId", -1);
        int userId = message.getIntAttribute("userId", -1);
        String username = message.getStringAttribute("username", null);
        String avatarUrl = message.getStringAttribute("avatarUrl", null);

        int extObjectId1 = message.getIntAttribute("extObjectId1", -1);
        int extObjectId2 = message.getIntAttribute("extObjectId2", -1);
        int extObjectId3 = message.getIntAttribute("extObjectId3", -1);
        int extObjectId4 = message.getIntAttribute("extObjectId4", -1);
        int extObjectId5 = message.getIntAttribute("extObjectId5", -1);

        int audioId = message.getIntAttribute("audioId", -1);

        initData(context, actionId, userId, username, avatarUrl, extObjectId1, extObjectId2, extObjectId3, extObjectId4, extObjectId5, audioId);
    }

    /**
     * Copies every argument into its field with no checks, so the -1 and null defaults reach the
     * bean unchanged.
     */
    private void initData(Context context, int actionId, int userId, String username, String avatarUrl, int extObjectId1, int extObjectId2, int extObjectId3, int extObjectId4, int extObjectId5, int audioId) {
        this.context = context;
        this.actionId = actionId;
        this.userId = userId;
        this.username = username;
        this.avatarUrl = avatarUrl;
        this.extObjectId1 = extObjectId1;
        this.extObjectId2 = extObjectId2;
        this.extObjectId3 = extObjectId3;
        this.extObjectId4 = extObjectId4;
        this.extObjectId5 = extObjectId5;
        this.audioId = audioId;
    }

    /**
     * Builds a new Intent on each call, or returns null when actionId is outside 0 through 8, so a
     * caller that starts an activity with the result has to handle null.
     */
    public Intent getIntent() {
        Intent intent = null;
        int actionId = getActionId();
        // Only its fid is set, and only in cases 1, 3 and 6, where the fid is copied into a fresh
        // UserInfoBean.
        UserBean userBean = new UserBean();//根据actionId构造bean值
        // Logs the whole bean through toString before branching, so each call writes one debug
        // line even when no case matches.
        LogUtil.debug("MessageActionBean" + toString());
        switch (actionId) {
            // Opens the chat screen with chatType 1; userId is sent as a String, so 42 becomes
            // "42" and a missing id becomes "-1", while username and avatarUrl may be null.
            case 0:
                intent = new Intent(context, QingRuiChatActivity.class);
                intent.putExtra("chatType", 1);
                intent.putExtra("userId", getUserId() + "");
                intent.putExtra("username", getUsername());
                intent.putExtra("avatarUrl", getAvatarUrl());
                break;
            // Cases 1, 3 and 6 build the same profile Intent: extObjectId1 becomes a string fid,
            // so 15 becomes "15", and a UserInfoBean holding only that fid is attached under
            // UserIntentManager.UserBean.
            case 1:
                intent = new Intent(context, UserInfoActivity.class);
                userBean.setFid(getExtObjectId1() + "");
                UserInfoBean userInfoBean = new UserInfoBean();
                userInfoBean.setFid(userBean.getFid());
                intent.putExtra(UserIntentManager.UserBean, userInfoBean);
                break;
            // Cases 2, 4, 5 and 7 open the system-message list with no extras, so no ids from the
            // message reach that screen.
            case 2:
                intent = new Intent(context, SysMsgListActivity.class);
                break;
            case 3:
                intent = new Intent(context, UserInfoActivity.class);
                userBean.setFid(getExtObjectId1() + "");
                UserInfoBean userInfoBean1 = new UserInfoBean();
                userInfoBean1.setFid(userBean.getFid());
                intent.putExtra(UserIntentManager.UserBean, userInfoBean1);
                break;
            case 4:
                intent = new Intent(context, SysMsgListActivity.class);
                break;
            case 5:
                intent = new Intent(context, SysMsgListActivity.class);
                break;
            case 6:
                intent = new Intent(context, UserInfoActivity.class);
                userBean.setFid(getExtObjectId1() + "");
                UserInfoBean userInfoBean2 = new UserInfoBean();
                userInfoBean2.setFid(userBean.getFid());
                intent.putExtra(UserIntentManager.UserBean, userInfoBean2);
                break;
            case 7:
                intent = new Intent(context, SysMsgListActivity.class);
                break;
            // Attaches an ArticleBean whose only set field is fid, taken from extObjectId1 as
            // text; every other article field stays null and ftype stays 0.
            case 8:
                intent = new Intent(context, ArticleDetailActivity.class);
                ArticleBean articleBean = new ArticleBean();
                articleBean.setFid(getExtObjectId1() + "");
                intent.putExtra(ArticleIntentManager.articleBean, articleBean);
                break;
        }

        return intent;
    }

    public int getActionId() {
        return actionId;
    }

    /**
     * Changing actionId after construction changes which screen the next getIntent call targets.
     */
    public void setActionId(int actionId) {
        this.actionId = actionId;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public int getExtObjectId1() {
        return extObjectId1;
    }

    /**
     * Changing extObjectId1 changes the fid that cases 1, 3, 6 and 8 of getIntent send.
     */
    public void setExtObjectId1(int extObjectId1) {
        this.extObjectId1 = extObjectId1;
    }

    public int getExtObjectId2() {
        return extObjectId2;
    }

    public void setExtObjectId2(int extObjectId2) {
        this.extObjectId2 = extObjectId2;
    }

    public int getExtObjectId3() {
        return extObjectId3;
    }

    public void setExtObjectId3(int extObjectId3) {
        this.extObjectId3 = extObjectId3;
    }

    public int getExtObjectId4() {
        return extObjectId4;
    }

    public void setExtObjectId4(int extObjectId4) {
        this.extObjectId4 = extObjectId4;
    }

    public int getExtObjectId5() {
        return extObjectId5;
    }

    public void setExtObjectId5(int extObjectId5) {
        this.extObjectId5 = extObjectId5;
    }

    /**
     * audioId is read from the message but getIntent never uses it; it is only stored and printed.
     */
    public int getAudioId() {
        return audioId;
    }

    public void setAudioId(int audioId) {
        this.audioId = audioId;
    }

    @Override
    public String toString() {
        // Prints every data field but leaves out context and onActionListener; a null string
        // prints as 'null' inside the quotes.
        return "MessageActionBean{" +
                "actionId=" + actionId +
                ", userId=" + userId +
                ", username='" + username + '\'' +
                ", avatarUrl='" + avatarUrl + '\'' +
                ", extObjectId1=" + extObjectId1 +
                ", extObjectId2=" + extObjectId2 +
                ", extObjectId3=" + extObjectId3 +
                ", extObjectId4=" + extObjectId4 +
                ", extObjectId5=" + extObjectId5 +
                ", audioId=" + audioId +
                '}';
    }
}
