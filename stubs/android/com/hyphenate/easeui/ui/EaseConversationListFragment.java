// Stand-in for the chat UI kit's conversation list: a support Fragment listing the current IM user's
// conversations that hold messages, newest first (the other side's name and the last message's text).
// A tap hands the EMConversation to the listener set by setConversationListItemClickListener. The list
// is read again whenever the fragment resumes or is shown.
package com.hyphenate.easeui.ui;


import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.utils.EaseSmileUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EaseConversationListFragment extends EaseListFragment {
    public interface EaseConversationListItemClickListener {
        void onListItemClicked(EMConversation conversation);
    }

    private EaseConversationListItemClickListener listItemClickListener;

    public void setConversationListItemClickListener(EaseConversationListItemClickListener listener) {
        listItemClickListener = listener;
    }

    /** Rebuilds the rows from the IM. */
    @Override
    public void refresh() {
        if (column == null) return;
        column.removeAllViews();
        for (final EMConversation conversation : loadConversationList()) {
            EaseViews.addRow(column, conversation.getUserName(),
                    EaseSmileUtils.getSmiledText(getActivity(), conversation.getLastMessage().getText()),
                    v -> {
                        if (listItemClickListener != null) listItemClickListener.onListItemClicked(conversation);
                    });
        }
    }

    /** The current user's conversations that hold at least one message, newest first. */
    protected List<EMConversation> loadConversationList() {
        List<EMConversation> list = new ArrayList<>();
        for (EMConversation c : EMClient.getInstance().chatManager().getAllConversations().values()) {
            if (c.getLastMessage() != null) list.add(c);
        }
        Collections.sort(list, (a, b) -> Long.compare(b.getLastMessage().getMsgTime(), a.getLastMessage().getMsgTime()));
        return list;
    }
}
