// Stand-in for the chat SDK's client: a small IM kept in the app's process. Any non-empty IM name and
// password log in (the name becomes the current user); conversations and messages live in memory in
// EMChatManager; callbacks and connection listeners are told on the main thread.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {
    /** Error code handed to EMCallBack.onError when the name or the password is empty. */
    public static final int ERROR_INVALID_USER = 1;

    private static final EMClient instance = new EMClient();

    private final EMChatManager chatManager = new EMChatManager();
    private final List<EMConnectionListener> listeners = new CopyOnWriteArrayList<>();
    /** Everyone who has logged in since the process started, in order; the contact list offers them. */
    private final Set<String> knownUsers = new LinkedHashSet<>();
    private volatile String currentUser;

    public static EMClient getInstance() {
        return instance;
    }

    /**
     * Logs in at once (replacing any user logged in before); the callback and then the connection listeners
     * are told on the main thread.
     */
    public void login(final String userName, String password, final EMCallBack callBack) {
        if (userName == null || userName.isEmpty() || password == null || password.isEmpty()) {
            onMain(() -> {
                if (callBack != null) callBack.onError(ERROR_INVALID_USER, "IM user name or password is empty");
            });
            return;
        }
        synchronized (this) {
            currentUser = userName;
            knownUsers.add(userName);
        }
        onMain(() -> {
            if (callBack != null) callBack.onSuccess();
            for (EMConnectionListener l : listeners) l.onConnected();
        });
    }

    /**
     * Forgets the current user. Connection listeners are not told: the app's only listener (MainActivity)
     * would take it for a lost server and show a toast.
     */
    public void logout(boolean unbindToken) {
        currentUser = null;
    }

    public String getCurrentUser() {
        return currentUser;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        listeners.remove(listener);
    }

    /** The names that have logged in since the process started (the IM's roster here). */
    public synchronized List<String> getKnownUsers() {
        return new ArrayList<>(knownUsers);
    }

    static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
