// Stand-in for the chat UI kit's base screen: a support FragmentActivity that the app's chat screens extend.
package com.hyphenate.easeui.ui;

import android.support.v4.app.FragmentActivity;

public class EaseBaseActivity extends FragmentActivity {
}
