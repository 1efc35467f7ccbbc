// Stand-in for the chat UI kit's contact: one IM user, named by the IM user name.
package com.hyphenate.easeui.domain;

public class EaseUser {
    private final String username;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }
}
