/*
 * Collects an account name and password to bind and hands them back through UserIntentManager.
 * Both fields must hold text other than spaces, or a toast asks for complete input and the screen
 * stays open.
 */
package com.selratra.code.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.selvenor.code.tools.ToastUtil;
import com.selratra.code.R;
import com.selratra.code.intent.UserIntentManager;

public class BoundAccountWhitWeichatActivity extends SelratraBaseActivity{

    private EditText userName,pwd;
    private Button bound;
    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_bound_layout);
    }

    @Override
    protected void initView() {
        userName= (EditText) findViewById(R.id.userName);
        pwd= (EditText) findViewById(R.id.pwd);
        bound= (Button) findViewById(R.id.bound);
    }

    @Override
    protected void initEvent() {
        bound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boundAccount();
            }
        });
    }

    @Override
    protected void initData() {
        titleView.setButtonText(2, "绑定账户");
    }

    private void boundAccount(){
        String userNameStr=userName.getText().toString();
        String pwdStr=pwd.getText().toString();
        // The check trims, but the strings are passed on as typed, with any surrounding spaces
        // kept.
        if(userNameStr.trim().length()>0&&pwdStr.trim().length()>0){
            UserIntentManager.getInstance().backFromBoundActivity(this,userNameStr,pwdStr);
            // Finishing right after handing the values back closes this screen and returns to the
            // previous one.
            finish();
        }else{
            ToastUtil.showShortToast(this,"请输入完整");
        }
    }
}
