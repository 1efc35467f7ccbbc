/*
 * Opens a conversation screen. onCreate copies the chatType, userId, username and avatarUrl extras
 * into fields. setDefaultFragment then hands them to a QingRuiChatFragment as arguments and adds
 * it hidden, and showFragment reveals it in a second transaction. setDefaultFragment also installs
 * a message click listener that turns messages carrying a non-zero actionId attribute into a
 * MessageActionBean and starts the Intent that bean builds. The extras must be read before
 * setDefaultFragment, and setDefaultFragment must run before showFragment, which assumes
 * chatFragment is already set.
 */
package com.selratra.code.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.selvenor.code.tools.LogUtil;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.listener.OnMessageItemClickListener;
import com.hyphenate.easeui.ui.EaseBaseActivity;
import com.selratra.code.R;
import com.selratra.code.chat.fragment.QingRuiChatFragment;
import com.selratra.code.chat.message.MessageActionBean;

public class QingRuiChatActivity extends EaseBaseActivity {
    private QingRuiChatFragment chatFragment;

    /**
     * Copied from the launching Intent in onCreate. chatType falls back to 1 when the extra is
     * missing, and the strings stay null.
     */
    private int EXTRA_CHAT_TYPE;
    private String RECEIVE_USERID;
    private String RECEIVE_HEADER;
    private String RECEIVE_NAME;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation_layout);
        EXTRA_CHAT_TYPE = getIntent().getIntExtra("chatType",1);
        RECEIVE_USERID = getIntent().getStringExtra("userId");
        RECEIVE_NAME = getIntent().getStringExtra("username");
        RECEIVE_HEADER = getIntent().getStringExtra("avatarUrl");
        setDefaultFragment();
        showFragment();
    }

    /**
     * 根据消息生成MessageActionBean
     * */
    private MessageActionBean createMessage(EMMessage emMessage) {
        MessageActionBean QRmessage = null;
        // A missing actionId attribute reads as 0, so plain chat messages yield null and the click
        // listener does nothing for them. For example, actionId 5 yields a bean built from this
        // activity and the message.
        int id = emMessage.getIntAttribute("actionId",0);
        if (id != 0){
            LogUtil.debug("actionId"+id);
            QRmessage = new MessageActionBean(this,emMessage);
        }
        return QRmessage;
    }




    /**
     *  设置默认fragment
     */
    private void setDefaultFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // After a recreation the restored fragment is reused, not added a second time.
        chatFragment = (QingRuiChatFragment) fm.findFragmentByTag("chatFragment");
        if(chatFragment == null){
            chatFragment = new QingRuiChatFragment();

            Bundle bundle = new Bundle();
            bundle.putInt("chatType",EXTRA_CHAT_TYPE);
            bundle.putString("userId",RECEIVE_USERID);
            bundle.putString("username",RECEIVE_NAME);
            bundle.putString("avatarUrl",RECEIVE_HEADER);
            chatFragment.setArguments(bundle);
            transaction.add(R.id.main_content, chatFragment, "chatFragment");
        }
        // Set outside the null check so that a fragment restored from saved state also gets the
        // listener.
        chatFragment.setOnMessageItemClickListener(new OnMessageItemClickListener() {
            @Override
            public void onItemclick(EMMessage emMessage) {
                // 自定义消息的点击跳转
                MessageActionBean QRMessage = QingRuiChatActivity.this.createMessage(emMessage);
                if(QRMessage != null){
                    Intent intent = QRMessage.getIntent();
                    QingRuiChatActivity.this.startActivity(intent);
                }
            }
        });
        // The fragment is added or reused and hidden in one commit, and showFragment then shows it
        // in a separate commit.
        transaction.hide(chatFragment);
        transaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }



    private void showFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        transaction.show(chatFragment);
        transaction.commit();
    }
}
