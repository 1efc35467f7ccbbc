// Stand-in for the chat UI kit's chat screen: a support Fragment showing one conversation of the in-process
// IM, named by its arguments "chatType" (int: 1 single chat, the default; 2 group; 3 chat room) and "userId"
// (the other user's IM name or the group id), titled by "username" when given. It lists the messages (the
// sender's name above each message of someone else) and has a text field (tag "chat_input") and a "Send"
// button (tag "chat_send") that sends the typed text as the current user and shows it. A tapped message goes
// to the listener set by setOnMessageItemClickListener.
package com.hyphenate.easeui.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.listener.OnMessageItemClickListener;
import com.hyphenate.easeui.utils.EaseSmileUtils;

public class EaseChatFragment extends Fragment {
    private OnMessageItemClickListener onMessageItemClickListener;
    private int chatType = 1;
    private String toChatUsername;
    private LinearLayout column;
    private ScrollView scroll;
    private EditText input;

    public void setOnMessageItemClickListener(OnMessageItemClickListener listener) {
        onMessageItemClickListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity();
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        chatType = args.getInt("chatType", 1);
        toChatUsername = args.getString("userId");
        String name = args.getString("username");

        LinearLayout root = EaseViews.column(context);
        root.setBackgroundColor(Color.WHITE);
        TextView title = new TextView(context);
        title.setText(name != null ? name : toChatUsername);
        title.setTextSize(18);
        title.setTextColor(Color.BLACK);
        title.setGravity(Gravity.CENTER);
        int pad = EaseViews.dp(context, 12);
        title.setPadding(pad, pad, pad, pad);
        root.addView(title);

        column = EaseViews.column(context);
        column.setTag("chat_messages");
        scroll = EaseViews.scroll(column);
        root.addView(scroll, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        input = new EditText(context);
        input.setTag("chat_input");
        bar.addView(input, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        Button send = new Button(context);
        send.setTag("chat_send");
        send.setText("Send");
        send.setOnClickListener(v -> sendTextMessage());
        bar.addView(send);
        root.addView(bar);

        refresh();
        return root;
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

    private EMConversation.EMConversationType conversationType() {
        return chatType == 2 ? EMConversation.EMConversationType.GroupChat
                : chatType == 3 ? EMConversation.EMConversationType.ChatRoom : EMConversation.EMConversationType.Chat;
    }

    /** Sends the typed text to the conversation and shows it; empty text is ignored. */
    private void sendTextMessage() {
        String text = input.getText().toString().trim();
        if (text.isEmpty()) return;
        if (EMClient.getInstance().getCurrentUser() == null || toChatUsername == null) {
            Toast.makeText(getActivity(), "Not signed in to chat", Toast.LENGTH_SHORT).show();
            return;
        }
        EMMessage message = EMMessage.createTxtSendMessage(text, toChatUsername);
        message.setChatType(EMMessage.ChatType.valueOf(conversationType().name()));
        EMClient.getInstance().chatManager().sendMessage(message);
        input.setText("");
        refresh();
    }

    /** Rebuilds the message rows from the IM and scrolls to the newest. */
    private void refresh() {
        if (column == null) return;
        column.removeAllViews();
        String me = EMClient.getInstance().getCurrentUser();
        EMConversation conversation = toChatUsername == null ? null
                : EMClient.getInstance().chatManager().getConversation(toChatUsername, conversationType(), false);
        if (conversation == null) return;
        for (final EMMessage message : conversation.getAllMessages()) {
            boolean mine = message.getFrom().equals(me);
            EaseViews.addRow(column, mine ? null : message.getFrom(),
                    EaseSmileUtils.getSmiledText(getActivity(), message.getText()), mine ? Gravity.END : Gravity.START,
                    v -> {
                        if (onMessageItemClickListener != null) onMessageItemClickListener.onItemclick(message);
                    });
        }
        scroll.post(() -> scroll.fullScroll(View.FOCUS_DOWN));
    }
}
