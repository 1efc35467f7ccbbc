/*
 * Changes the account's login name after a verification code check. The get-code button sends the
 * entered name with type "2". When that reply arrives, it starts a countdown on the same button.
 * The save button sends the user key, the new name and the code. A successful reply hands off to
 * Global.againLogin. The screen also closes when a getBoundAccount result comes back from a
 * started activity.
 */
package com.selratra.code.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.selvenor.code.tools.StringUtil;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.selratra.code.R;
import com.selratra.code.SelratraAppication;
import com.selratra.code.address.Address;
import com.selratra.code.entity.req.AccountModifyReq;
import com.selratra.code.entity.req.GetSecCodeReqBean;
import com.selratra.code.global.Global;
import com.selratra.code.intent.UserIntentManager;

import org.json.JSONException;

/**
 * 变更账号界面
 */
public class UpdateAccountActivity extends SelratraBaseActivity{
    private MaterialEditText userName;//账号
    private MaterialEditText fseccode;//验证码
    /**
     * Also the widget that Global.countdown runs on once a code request has been answered.
     */
    private Button getSeccode;//获取验证码

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_update_account_layout);
    }

    @Override
    protected void initView() {
        userName = (MaterialEditText) findViewById(R.id.userName);
        fseccode = (MaterialEditText) findViewById(R.id.fseccode);
        getSeccode = (Button) findViewById(R.id.getSeccode);
    }

    @Override
    protected void initEvent() {
        getSeccode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSecCode();
            }
        });
        titleView.setButtonEvent(3, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               accountModify();
            }
        });
    }

    //修改账号
    private void accountModify() {
        // Both the new name and the code must pass StringUtil.checkTextViewString; otherwise only
        // a toast asking for complete input is shown.
        if (StringUtil.checkTextViewString(userName) &&
                StringUtil.checkTextViewString(fseccode)) {
            AccountModifyReq accountModifyReq = new AccountModifyReq(SelratraAppication.getInstance().getLoginResponseBean().getFuserkey(),
                    userName.getText().toString(),fseccode.getText().toString());
            sendRequest(accountModifyReq, true);
        } else {
            showToast("请填写完整");
        }
    }

    //获取验证码
    private void getSecCode(){
        // A code can only be requested after a name has been entered; otherwise the user is asked
        // for a phone number.
        if (StringUtil.checkTextViewString(userName)){
            GetSecCodeReqBean getSecCodeReqBean = new GetSecCodeReqBean();
            getSecCodeReqBean.setFloginName(userName.getText().toString());
            getSecCodeReqBean.setFtype("2");
            sendRequest(getSecCodeReqBean,true);
        }else {
            showToast("请填写手机号码");
        }
    }

    @Override
    protected <T> void onGetResponse(String url, T response) throws JSONException {
        super.onGetResponse(url, response);
        if (url.equals(Address.accountModify)){
            // After a successful change the current login is replaced by going through
            // Global.againLogin.
            Global.againLogin(this);
        }else if (url.equals(Address.getSecCode)){
            // The countdown starts only when the code request's reply reaches this handler, not
            // when the button is tapped.
            com.selvenor.code.tools.Global.countdown(getSeccode, R.drawable.selector_button, R.drawable.button_unenable_shape);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code and the result code must both equal getBoundAccount before this screen
        // finishes.
        if (requestCode == UserIntentManager.getBoundAccount
                && resultCode == UserIntentManager.getBoundAccount) {
            finish();
        }
    }

    @Override
    protected void initData() {
        titleView.setButtonText(2, "变更账号");
        titleView.setButtonText(3, "变更");
    }
}
