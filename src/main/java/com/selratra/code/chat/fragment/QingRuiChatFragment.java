package com.selratra.code.chat.fragment;

import com.hyphenate.easeui.ui.EaseChatFragment;

/**
 * 文件名：QingRuiChatFragment
 */
public class QingRuiChatFragment extends EaseChatFragment {
}
