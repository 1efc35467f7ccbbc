// Stand-in for the chat SDK's message: a text message of the in-process IM (sender, receiver, chat type,
// text, time) with extension attributes. An attribute set as a number can be read as text and one set as
// digits can be read as a number, since the app reads some keys both ways.
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {
    public enum ChatType { Chat, GroupChat, ChatRoom }

    private static long lastTime;

    private final String from;
    private final String to;
    private final String text;
    private final long msgTime;
    private ChatType chatType = ChatType.Chat;
    private final Map<String, Object> attributes = new HashMap<>();

    private EMMessage(String from, String to, String text) {
        this.from = from;
        this.to = to;
        this.text = text;
        synchronized (EMMessage.class) {
            // strictly increasing, so the newest message sorts last even within one millisecond
            lastTime = Math.max(System.currentTimeMillis(), lastTime + 1);
            msgTime = lastTime;
        }
    }

    /** A text message from the current user to {@code to} (a user's IM name or a group id); send it with
     * EMClient.getInstance().chatManager().sendMessage. */
    public static EMMessage createTxtSendMessage(String content, String to) {
        return new EMMessage(EMClient.getInstance().getCurrentUser(), to, content);
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public String getText() {
        return text;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public void setAttribute(String key, int value) {
        attributes.put(key, value);
    }

    public String getStringAttribute(String key, String defaultValue) {
        Object v = attributes.get(key);
        return v == null ? defaultValue : v.toString();
    }

    public int getIntAttribute(String key, int defaultValue) {
        Object v = attributes.get(key);
        if (v instanceof Integer) return (Integer) v;
        try {
            return v == null ? defaultValue : Integer.parseInt(v.toString().trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
