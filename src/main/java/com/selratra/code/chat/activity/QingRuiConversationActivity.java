/*
 * Lists conversations in a QingRuiConversationListFragment and opens QingRuiChatActivity for the
 * tapped one. onCreate adds the fragment hidden in setDefaultFragment, then showFragment sets the
 * click listener and shows it in a second commit. The click handler refuses a conversation whose
 * user name equals the logged-in user. Otherwise it maps the conversation kind to the chatType
 * extra that QingRuiChatActivity reads.
 */
package com.selratra.code.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.Toast;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.ui.EaseBaseActivity;
import com.hyphenate.easeui.ui.EaseConversationListFragment;
import com.selratra.code.R;
import com.selratra.code.chat.fragment.QingRuiConversationListFragment;

public class QingRuiConversationActivity extends EaseBaseActivity {
    private QingRuiConversationListFragment conversationListFragment;
    private EMConversation mConversation;


    private String mChatId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation_layout);

        setDefaultFragment();
        showFragment();
    }


    /**
     *  设置默认fragment
     */
    private void setDefaultFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // The field starts null in a new activity instance, so onCreate reaches the add branch and
        // tags the fragment conversationListFragment.
        if(conversationListFragment == null){
            conversationListFragment = new QingRuiConversationListFragment();
            transaction.add(R.id.main_content, conversationListFragment, "conversationListFragment");
        }
        transaction.hide(conversationListFragment);
        transaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void showFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        conversationListFragment.setConversationListItemClickListener(
                new EaseConversationListFragment.EaseConversationListItemClickListener() {
                    @Override
                    public void onListItemClicked(EMConversation conversation) {
                        String username = conversation.getUserName();
                        // A conversation with the current user shows the Cant_chat_with_yourself
                        // toast and starts nothing.
                        if (username.equals(EMClient.getInstance().getCurrentUser()))
                            Toast.makeText(QingRuiConversationActivity.this, R.string.Cant_chat_with_yourself, Toast.LENGTH_SHORT).show();
                        else {
                            // start chat acitivity
                            Intent intent = new Intent(QingRuiConversationActivity.this, QingRuiChatActivity.class);
                            // chatType values are 3 for a chat room, 2 for any other group
                            // conversation, and 1 for a single chat. The value 1 is also
                            // QingRuiChatActivity's default when the extra is absent.
                            if(conversation.isGroup()){
                                if(conversation.getType() == EMConversation.EMConversationType.ChatRoom){
                                    // it's chat room
                                    intent.putExtra("chatType", 3);
                                }else{
                                    intent.putExtra("chatType", 2);
                                }

                            }else{
                                intent.putExtra("chatType", 1);
                            }
                            // For group and chat-room conversations, the same userId extra carries
                            // the conversation's user name.
                            intent.putExtra("userId", username);
                            startActivity(intent);
                        }
                    }
                }
        );
        // The listener is set before the show, and showFragment relies on setDefaultFragment
        // having already assigned conversationListFragment.
        transaction.show(conversationListFragment);
        transaction.commit();
    }
}
