// Stand-in for the chat SDK's chat manager: keeps every user's conversations in memory. Both users of a
// single chat live in this process, so one message list is shared by the two sides; a group or chat room
// has one list shared by everyone who opened it.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {
    /** owner's IM name -> (other user's name or group id -> conversation) */
    private final Map<String, Map<String, EMConversation>> conversations = new HashMap<>();
    /** message lists, keyed by the pair of users of a single chat or by the group id */
    private final Map<String, List<EMMessage>> threads = new HashMap<>();

    EMChatManager() {
    }

    /** The current user's conversations (empty when nobody is logged in), keyed by the other side's name. */
    public synchronized Map<String, EMConversation> getAllConversations() {
        String owner = EMClient.getInstance().getCurrentUser();
        Map<String, EMConversation> own = owner == null ? null : conversations.get(owner);
        return own == null ? new LinkedHashMap<String, EMConversation>() : new LinkedHashMap<>(own);
    }

    /** The current user's conversation with {@code id}; null when nobody is logged in or it doesn't exist. */
    public synchronized EMConversation getConversation(String id, EMConversation.EMConversationType type,
                                                       boolean createIfNotExists) {
        String owner = EMClient.getInstance().getCurrentUser();
        if (owner == null || id == null) return null;
        return conversation(owner, id, type, createIfNotExists);
    }

    /**
     * Appends the message to its sender's conversation with the receiver; for a single chat the receiver's
     * side (a conversation named after the sender) shows it too. A message without sender or receiver is
     * dropped.
     */
    public synchronized void sendMessage(EMMessage message) {
        if (message.getFrom() == null || message.getTo() == null) return;
        EMConversation.EMConversationType type = EMConversation.EMConversationType.valueOf(message.getChatType().name());
        conversation(message.getFrom(), message.getTo(), type, true).messages.add(message);
        if (type == EMConversation.EMConversationType.Chat) {
            conversation(message.getTo(), message.getFrom(), type, true);
        }
    }

    private EMConversation conversation(String owner, String id, EMConversation.EMConversationType type,
                                        boolean create) {
        Map<String, EMConversation> own = conversations.get(owner);
        EMConversation c = own == null ? null : own.get(id);
        if (c != null || !create) return c;
        if (own == null) {
            own = new LinkedHashMap<>();
            conversations.put(owner, own);
        }
        String key = type == EMConversation.EMConversationType.Chat
                ? (owner.compareTo(id) < 0 ? owner + "\n" + id : id + "\n" + owner) : "group\n" + id;
        List<EMMessage> list = threads.get(key);
        if (list == null) {
            list = new ArrayList<>();
            threads.put(key, list);
        }
        c = new EMConversation(id, type, list);
        own.put(id, c);
        return c;
    }
}
