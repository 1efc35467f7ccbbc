/*
 * Lets the signed-in user set a login name (a phone number), a password and a verification code on
 * the current session's account. The get-code button sends a code request for the entered number,
 * and title-bar button 3 sends a SetLoginNameByWeiXinUserReq that carries the session's fuserkey.
 * Both requests come back through onGetResponse, which tells them apart by URL. A successful
 * create writes the new name into the app's login bean and closes the screen, while a code
 * response starts the button's countdown.
 */
package com.selratra.code.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.selvenor.code.tools.Global;
import com.selvenor.code.tools.StringUtil;
import com.selvenor.code.tools.ToastUtil;
import com.selratra.code.R;
import com.selratra.code.SelratraAppication;
import com.selratra.code.address.Address;
import com.selratra.code.entity.req.GetSecCodeReqBean;
import com.selratra.code.entity.req.SetLoginNameByWeiXinUserReq;
import com.selratra.code.intent.UserIntentManager;

import org.json.JSONException;

/***
 * 创建账号
 */
public class CreateAccountForWeiChatActivity extends SelratraBaseActivity {
    /**
     * userName holds the phone number, as its empty-field toast asks for one; fseccode holds the
     * verification code and pwd the password.
     */
    private EditText userName, fseccode, pwd;
    private Button getSeccode;


    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_create_account_layout);
    }

    @Override
    protected void initView() {
        userName = (EditText) findViewById(R.id.userName);
        fseccode = (EditText) findViewById(R.id.fseccode);
        getSeccode = (Button) findViewById(R.id.getSeccode);
        pwd = (EditText) findViewById(R.id.pwd);
    }

    @Override
    protected void initEvent() {
        getSeccode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSecCode();
            }
        });
        // Slot 3 of the title bar is the "创建" button labelled in initData.
        titleView.setButtonEvent(3, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setLoginNameByWeiXinUserReq();
            }
        });
    }

    private void setLoginNameByWeiXinUserReq() {
        // All three fields must pass checkTextViewString; if any fails, a single toast is shown
        // and no request is sent.
        if (!StringUtil.checkTextViewString(userName) || !StringUtil.checkTextViewString(fseccode) || !StringUtil.checkTextViewString(pwd)) {
            showToast("请填写完整");
        } else {
            // Arguments go in the order fuserkey, login name, password, code, and the fuserkey
            // comes from the app's current login bean, so a session must already exist.
            SetLoginNameByWeiXinUserReq setLoginNameByWeiXinUserReq = new SetLoginNameByWeiXinUserReq(
                    SelratraAppication.getInstance().getLoginResponseBean().getFuserkey(), userName.getText().toString(), pwd.getText().toString(), fseccode.getText().toString());
            sendRequest(setLoginNameByWeiXinUserReq, true);
        }
    }

    private void getSecCode() {
        // Only the number is needed to request a code, so only that field is checked.
        if (!StringUtil.checkTextViewString(userName)) {
            showToast("请填写手机号码");
            return;
        }
        GetSecCodeReqBean getSecCodeReqBean = new GetSecCodeReqBean();
        getSecCodeReqBean.setFloginName(userName.getText().toString());
        getSecCodeReqBean.setFtype("2");
        sendRequest(getSecCodeReqBean, true);
    }


    @Override
    protected <T> void onGetResponse(String url, T response) throws JSONException {
        super.onGetResponse(url, response);
        if (url.equals(Address.setLoginNameByWeiXinUser)) {
            // The field's text is read when the response arrives, not when the request was sent,
            // and it is stored in the shared login bean.
            SelratraAppication.getInstance().getLoginResponseBean()
                    .setFloginName(userName.getText().toString());
            ToastUtil.showShortToast(this, "创建成功");
            finish();
        } else if (url.equals(Address.getSecCode)) {
            // Global.countdown is given the button together with its enabled and disabled
            // backgrounds.
            Global.countdown(getSeccode, R.drawable.selector_button, R.drawable.button_unenable_shape);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The screen closes only when both the request code and the result code equal
        // getBoundAccount.
        if (requestCode == UserIntentManager.getBoundAccount && resultCode == UserIntentManager.getBoundAccount) {
            finish();
        }
    }

    @Override
    protected void initData() {
        titleView.setButtonText(2, "创建账号");
        titleView.setButtonText(3, "创建");
    }
}
