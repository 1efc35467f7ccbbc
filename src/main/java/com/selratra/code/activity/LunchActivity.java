package com.selratra.code.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.selratra.code.SelratraAppication;

/**
 * The launcher. It opens the login screen with no session, on a cold start and also when
 * Global.againLogin or MainActivity bring it back (CLEAR_TOP, extra "status"), then finishes.
 */
public class LunchActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Global.againLogin has cleared the session already; MainActivity's path has not.
        SelratraAppication.getInstance().clearAccount();
        Intent intent = new Intent(this, LoginActivity.class);
        // The login screen becomes the only screen of the task: screens of the old session that
        // are still below are closed.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}
