// Stand-in for the chat UI kit's conversation list: a support Fragment listing the current IM user's
// conversations that hold messages, newest first (the other side's name and the last message's text).
// A tap hands the EMConversation to the listener set by setConversationListItemClickListener. The list
// is read again whenever the fragment resumes or is shown.
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.utils.EaseSmileUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class EaseConversationListFragment extends Fragment {
    public interface EaseConversationListItemClickListener {
        void onListItemClicked(EMConversation conversation);
    }

    private EaseConversationListItemClickListener listItemClickListener;
    private LinearLayout column;

    public void setConversationListItemClickListener(EaseConversationListItemClickListener listener) {
        listItemClickListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        column = EaseViews.column(getActivity());
        refresh();
        return EaseViews.scroll(column);
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) refresh();
    }

    /** Rebuilds the rows from the IM. */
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
