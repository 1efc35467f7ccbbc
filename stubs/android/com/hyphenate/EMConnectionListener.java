// Stand-in for the chat SDK's connection listener: EMClient tells it, on the main thread, when a user has
// logged into the in-process IM.
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
