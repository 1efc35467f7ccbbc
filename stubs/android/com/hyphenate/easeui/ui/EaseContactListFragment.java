// Stand-in for the chat UI kit's contact list: a support Fragment listing EaseUser contacts by IM name,
// either those given to setContacts or, by default, the IM's roster here: the users the current user has
// single chats with and everyone else who has logged in since the process started. A tap hands the
// EaseUser to the listener set by setContactListItemClickListener.
package com.hyphenate.easeui.ui;


import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.domain.EaseUser;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class EaseContactListFragment extends EaseListFragment {
    public interface EaseContactListItemClickListener {
        void onListItemClicked(EaseUser user);
    }

    private EaseContactListItemClickListener listItemClickListener;
    private List<EaseUser> contacts;

    public void setContactListItemClickListener(EaseContactListItemClickListener listener) {
        listItemClickListener = listener;
    }

    /** Lists these contacts instead of the IM's roster (null goes back to the roster). */
    public void setContacts(List<EaseUser> contacts) {
        this.contacts = contacts;
        refresh();
    }

    /** Rebuilds the rows. */
    @Override
    public void refresh() {
        if (column == null) return;
        column.removeAllViews();
        for (final EaseUser user : contacts != null ? contacts : roster()) {
            EaseViews.addRow(column, null, user.getUsername(), v -> {
                if (listItemClickListener != null) listItemClickListener.onListItemClicked(user);
            });
        }
    }

    private static List<EaseUser> roster() {
        List<EaseUser> users = new ArrayList<>();
        String me = EMClient.getInstance().getCurrentUser();
        if (me == null) return users;
        Set<String> names = new LinkedHashSet<>();
        for (EMConversation c : EMClient.getInstance().chatManager().getAllConversations().values()) {
            if (!c.isGroup() && c.getLastMessage() != null) names.add(c.getUserName());
        }
        names.addAll(EMClient.getInstance().getKnownUsers());
        names.remove(me);
        for (String name : names) users.add(new EaseUser(name));
        return users;
    }
}
