// Stand-in for the chat SDK's conversation: one user's chat with another user (named by that user's IM
// name) or with a group / chat room (named by its id), holding the messages kept by EMChatManager.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    public enum EMConversationType { Chat, GroupChat, ChatRoom }

    private final String userName;
    private final EMConversationType type;
    final List<EMMessage> messages;

    EMConversation(String userName, EMConversationType type, List<EMMessage> messages) {
        this.userName = userName;
        this.type = type;
        this.messages = messages;
    }

    /** The other user's IM name, or the group / chat room id. */
    public String getUserName() {
        return userName;
    }

    public EMConversationType getType() {
        return type;
    }

    /** True for a group and for a chat room. */
    public boolean isGroup() {
        return type != EMConversationType.Chat;
    }

    public List<EMMessage> getAllMessages() {
        synchronized (EMClient.getInstance().chatManager()) {
            return new ArrayList<>(messages);
        }
    }

    /** The newest message, or null when there is none yet. */
    public EMMessage getLastMessage() {
        synchronized (EMClient.getInstance().chatManager()) {
            return messages.isEmpty() ? null : messages.get(messages.size() - 1);
        }
    }
}
