package com.selratra.code.chat.fragment;

import com.hyphenate.easeui.ui.EaseContactListFragment;

/**
 * 文件名：QingRuiContactListFragment
 */
public class QingRuiContactListFragment extends EaseContactListFragment {

}
