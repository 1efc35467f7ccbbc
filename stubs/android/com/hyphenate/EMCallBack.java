// Stand-in for the chat SDK's result callback: the in-process IM (com.hyphenate.chat.EMClient) calls it on
// the main thread when a login finishes.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    /** Never called here: a login of the in-process IM has no progress to report. */
    default void onProgress(int progress, String status) {
    }
}
