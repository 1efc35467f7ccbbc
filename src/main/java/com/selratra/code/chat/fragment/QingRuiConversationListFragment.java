package com.selratra.code.chat.fragment;

import com.hyphenate.easeui.ui.EaseConversationListFragment;

/**
 * 文件名：QingRuiConversationListFragment
 * The app's conversation list: the kit's list as it is (MainActivity's chat tab,
 * QingRuiConversationActivity).
 */
public class QingRuiConversationListFragment extends EaseConversationListFragment {

}
