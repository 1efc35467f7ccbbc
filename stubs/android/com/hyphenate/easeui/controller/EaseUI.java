// Stand-in for the chat UI kit's entry point. The in-process IM posts no system notifications, so the
// notifier's reset (called whenever a screen comes to the front) has nothing to clear.
package com.hyphenate.easeui.controller;

public class EaseUI {
    private static final EaseUI instance = new EaseUI();
    private final EaseNotifier notifier = new EaseNotifier();

    public static EaseUI getInstance() {
        return instance;
    }

    public EaseNotifier getNotifier() {
        return notifier;
    }

    public static class EaseNotifier {
        /** Would clear the new-message notifications; there are none here. */
        public void reset() {
        }
    }
}
