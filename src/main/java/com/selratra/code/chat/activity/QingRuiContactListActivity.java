/*
 * Hosts a QingRuiContactListFragment. setDefaultFragment finds it by tag or adds a new one,
 * hidden, and showFragment then attaches the item click listener and shows it. Tapping a contact
 * starts QingRuiChatActivity with only the userId extra, set to the contact's username.
 */
package com.selratra.code.chat.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.hyphenate.easeui.domain.EaseUser;
import com.hyphenate.easeui.ui.EaseBaseActivity;
import com.hyphenate.easeui.ui.EaseContactListFragment;
import com.selratra.code.R;
import com.selratra.code.chat.fragment.QingRuiContactListFragment;

public class QingRuiContactListActivity extends EaseBaseActivity {
    private QingRuiContactListFragment contactListFragment;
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
        // After a recreation the restored fragment is reused, not added a second time.
        contactListFragment = (QingRuiContactListFragment) fm.findFragmentByTag("contactListFragment");
        if(contactListFragment == null){
            contactListFragment = new QingRuiContactListFragment();
            transaction.add(R.id.main_content, contactListFragment, "contactListFragment");
        }
        // The fragment is committed hidden here, and the show happens in showFragment's own
        // transaction. That transaction needs contactListFragment to be assigned by this method
        // first.
        transaction.hide(contactListFragment);
        transaction.commit();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }

    private void showFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // The listener is set on every onCreate, so a restored fragment also gets it. Only userId
        // is passed, so QingRuiChatActivity sees chatType 1 from its default and null username and
        // avatarUrl.
        contactListFragment.setContactListItemClickListener(new EaseContactListFragment.EaseContactListItemClickListener() {
            @Override
            public void onListItemClicked(EaseUser user) {
                startActivity(new Intent(QingRuiContactListActivity.this, QingRuiChatActivity.class).putExtra("userId", user.getUsername()));
            }
        });
        transaction.show(contactListFragment);
        transaction.commit();
    }
}
