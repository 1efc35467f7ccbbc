/*
 * Single-method callback handed a MessageActionBean; instances are kept in that bean's listener
 * field.
 */
package com.selratra.code.chat.listener;

import com.selratra.code.chat.message.MessageActionBean;

/**
 * 文件名：OnActionListener
 */
public interface OnActionListener {
    void onAction(MessageActionBean messageActionBean);
}
