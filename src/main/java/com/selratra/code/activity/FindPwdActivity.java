/*
 * Handles password recovery on one screen in two steps. The code button asks the server for a code
 * for the entered login name, and once that request is answered the button runs a countdown. The
 * title's next button sends the login name and the second field's text as a PwdRefindReq. Its
 * response installs a login bean holding only the returned user key in the application, then opens
 * UpdatePwdActivity.
 */
package com.selratra.code.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;

import com.selvenor.code.tools.Global;
import com.selvenor.code.tools.StringUtil;
import com.selvenor.code.tools.ToastUtil;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.selratra.code.R;
import com.selratra.code.SelratraAppication;
import com.selratra.code.address.Address;
import com.selratra.code.entity.req.GetSecCodeReqBean;
import com.selratra.code.entity.req.PwdRefindReq;
import com.selratra.code.entity.response.LoginResponseBean;
import com.selratra.code.entity.response.PwdRefindResp;
import com.selratra.code.intent.UserIntentManager;

import org.json.JSONException;

public class FindPwdActivity extends SelratraBaseActivity{
    private MaterialEditText userName,pwd;
    private Button getSeccode;
    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_find_pwd_layout);
    }

    @Override
    protected void initView() {
        userName = (MaterialEditText) findViewById(R.id.userName);
        pwd = (MaterialEditText) findViewById(R.id.pwd);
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
                pwdRefindReq();
            }
        });
    }

    private void pwdRefindReq() {
        // Both fields must pass StringUtil.checkTextViewString before anything is sent; otherwise
        // a toast asks the user to fill them in and no request goes out.
        if (StringUtil.checkTextViewString(userName)&&StringUtil.checkTextViewString(pwd)){
            PwdRefindReq pwdRefindReq = new PwdRefindReq(userName.getText().toString(),pwd.getText().toString());
            sendRequest(pwdRefindReq, true);
        }else {
            showToast("请填写完整");
        }

    }

    private void getSecCode() {
        // The code request needs only the login name, with its type fixed to "2", so the second
        // field can still be empty at this step.
        if (StringUtil.checkTextViewString(userName)) {
            GetSecCodeReqBean getSecCodeReqBean = new GetSecCodeReqBean();
            getSecCodeReqBean.setFloginName(userName.getText().toString());
            getSecCodeReqBean.setFtype("2");
            sendRequest(getSecCodeReqBean, true);
        } else {
            showToast("请填写手机号码");
        }
    }

    @Override
    protected <T> void onGetResponse(String url, T response) throws JSONException {
        super.onGetResponse(url, response);
        if (url.equals(Address.pwdRefind)) {
            PwdRefindResp pwdRefindResp = (PwdRefindResp) response;
            LoginResponseBean loginResponseBean = new LoginResponseBean();
            // Replaces the application's login bean with a new one carrying just the returned user
            // key, so that key is in place before UpdatePwdActivity starts.
            loginResponseBean.setFuserkey(pwdRefindResp.getFuserkey());
            SelratraAppication.getInstance().setLoginResponseBean(loginResponseBean);
            Intent intent = new Intent(this,UpdatePwdActivity.class);
            startActivity(intent);
        } else if (url.equals(Address.getSecCode)) {
            // The countdown on getSeccode starts only when the code request gets a response, not
            // when the button is pressed.
            Global.countdown(getSeccode, R.drawable.selector_button, R.drawable.button_unenable_shape);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Closes this screen only when both the request code and the result code equal
        // UserIntentManager.getBoundAccount.
        if (requestCode == UserIntentManager.getBoundAccount && resultCode == UserIntentManager.getBoundAccount) {
            finish();
        }
    }

    @Override
    protected void initData() {
        titleView.setButtonText(2,"找回密码");
        titleView.setButtonText(3, "下一步");
    }

    private void boundAccount() {
        String userNameStr = userName.getText().toString();
        String pwdStr = pwd.getText().toString();
        if (userNameStr.trim().length() > 0 && pwdStr.trim().length() > 0) {
            UserIntentManager.getInstance().backFromBoundActivity(this, userNameStr, pwdStr);
            finish();
        } else {
            ToastUtil.showShortToast(this, "请输入完整");
        }
    }
}
