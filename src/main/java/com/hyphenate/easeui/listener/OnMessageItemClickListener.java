/*
 * Callback that receives the chat message whose list item was clicked.
 */
package com.hyphenate.easeui.listener;

import com.hyphenate.chat.EMMessage;

public interface OnMessageItemClickListener {
    void onItemclick(EMMessage message);
}
