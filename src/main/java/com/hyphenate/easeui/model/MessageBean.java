/*
 * Turns the custom extension attributes of a Hyphenate chat message into a serializable value
 * object. The constructor reads each attribute from the message and passes it to initData, which
 * stores the attributes together with the context. Each field can be changed later through its
 * setter. The sender and own-avatar fields are never filled by the constructor and only hold
 * values given through their setters. toString reports only the attribute fields, leaving out the
 * sender fields and the context.
 */
package com.hyphenate.easeui.model;

import android.content.Context;

import com.hyphenate.chat.EMMessage;

import java.io.Serializable;

public class MessageBean implements Serializable{

    private String sendUserName; //发送方名称
    private String sendUserId;//发送方ID
    private String sendUserHeader;//发送方的头像
    private String myHeader;//我的头像

    /**
     * These extension attributes are copied from the message: a string is null and an int is -1
     * when the message lacks that attribute.
     */
    private String actionId;
    private String userId;
    private String username;
    private String avatarUrl;
    private int extObjectId1;
    private int extObjectId2;
    private int extObjectId3;
    private int extObjectId4;
    private int extObjectId5;
    private int audioId;
    /**
     * Set from the constructor argument and replaceable through setContext; not serialized.
     */
    private transient Context context;

    /**
     * Assigns each constructor argument to its matching field in one place. Only the constructor
     * calls it, and the argument order must match the call there, because several ints sit side by
     * side and a swap would still compile.
     */
    private void initData(Context context, String actionId, String userId, String username, String avatarUrl, int extObjectId1, int extObjectId2, int extObjectId3, int extObjectId4, int extObjectId5, int audioId) {
        this.context=context;
        this.actionId=actionId;
        this.userId=userId;
        this.username=username;
        this.avatarUrl=avatarUrl;
        this.extObjectId1=extObjectId1;
        this.extObjectId2=extObjectId2;
        this.extObjectId3=extObjectId3;
        this.extObjectId4=extObjectId4;
        this.extObjectId5=extObjectId5;
        this.audioId=audioId;
    }
    /**
     * Reads the attributes by fixed key names, so the sending side must use exactly these keys.
     * For example, a message with only actionId "a1" gives actionId a1, a null userId, username
     * and avatarUrl, and -1 for all six ints. The message must not be null, because it is
     * dereferenced at once.
     */
    public MessageBean(Context context, EMMessage message){
        String actionId= message.getStringAttribute("actionId",null);
        String userId=message.getStringAttribute("userId",null);
        String username=message.getStringAttribute("username",null);
        String avatarUrl=message.getStringAttribute("avatarUrl",null);
        // Since -1 marks a missing int attribute, a real id of -1 can't be told apart from an
        // absent one.
        int extObjectId1=message.getIntAttribute("extObjectId1",-1);
        int extObjectId2=message.getIntAttribute("extObjectId2",-1);
        int extObjectId3=message.getIntAttribute("extObjectId3",-1);
        int extObjectId4=message.getIntAttribute("extObjectId4",-1);
        int extObjectId5=message.getIntAttribute("extObjectId5",-1);
        int audioId=message.getIntAttribute("audioId",-1);
        initData(context,actionId,  userId, username,  avatarUrl,extObjectId1, extObjectId2,  extObjectId3,  extObjectId4,  extObjectId5,  audioId);
    }

    /**
     * Because the field is transient, this returns null after deserialization until setContext is
     * called again.
     */
    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * The constructor doesn't set this, so it stays null until setSendUserName is called.
     */
    public String getSendUserName() {
        return sendUserName;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }

    public String getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public String getSendUserHeader() {
        return sendUserHeader;
    }

    public void setSendUserHeader(String sendUserHeader) {
        this.sendUserHeader = sendUserHeader;
    }

    public String getMyHeader() {
        return myHeader;
    }

    public void setMyHeader(String myHeader) {
        this.myHeader = myHeader;
    }

    public String getActionId() {
        return actionId;
    }

    public void setActionId(String actionId) {
        this.actionId = actionId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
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

    public int getAudioId() {
        return audioId;
    }

    public void setAudioId(int audioId) {
        this.audioId = audioId;
    }

    /**
     * The output is labelled MessageActionBean and leaves out the sender fields, myHeader and
     * context; only username and avatarUrl are quoted.
     */
    @Override
    public String toString() {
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
