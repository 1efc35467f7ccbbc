/*
 * Sets a new password. The save button reads both password fields and checks that neither is blank
 * after trimming and that they match exactly. Only then does it send PwdModifyReq with the
 * logged-in user's key. The server's reply hands off to Global.againLogin.
 */
package com.selratra.code.activity;

import android.view.View;

import com.selvenor.code.tools.ToastUtil;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.selratra.code.R;
import com.selratra.code.SelratraAppication;
import com.selratra.code.address.Address;
import com.selratra.code.entity.req.PwdModifyReq;
import com.selratra.code.global.Global;

import org.json.JSONException;

/**
 * 修改密码
 */
public class UpdatePwdActivity extends SelratraBaseActivity {
    private MaterialEditText newAgainPwd, newPwd;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_update_pwd_layout);
    }

    @Override
    protected void initView() {
        newAgainPwd = (MaterialEditText) findViewById(R.id.newAgainPwd);
        newPwd = (MaterialEditText) findViewById(R.id.newPwd);
    }

    @Override
    protected void initEvent() {
        titleView.setButtonEvent(3, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pwdModify();
            }
        });
    }

    @Override
    protected <T> void onGetResponse(String url, T response) throws JSONException {
        super.onGetResponse(url, response);
        if (url.equals(Address.pwdModify)) {
            // After the password changes, control goes to Global.againLogin.
            Global.againLogin(this);
        }
    }

    @Override
    protected void initData() {
        titleView.setButtonText(2, "修改密码");
        titleView.setButtonText(3, "完成");
    }

    //修改密码
    private void pwdModify() {
        String newPwdStr = newPwd.getText().toString();
        String againNewPwdStr = newAgainPwd.getText().toString();
        // Trimming is only used for the blank check. Example: "   " counts as empty, but "abc " is
        // compared and sent with its trailing space.
        if (newPwdStr.trim().length() > 0 && againNewPwdStr.trim().length() > 0) {
            // The comparison uses the raw text, so "abc" and "abc " are treated as different.
            if (newPwdStr.equals(againNewPwdStr)) {
                PwdModifyReq pwdModifyReq = new PwdModifyReq(SelratraAppication.getInstance().getLoginResponseBean().getFuserkey(), newPwdStr);
                sendRequest(pwdModifyReq, true);
            } else {
                ToastUtil.showShortToast(this, "密码不一致");
            }
        } else {
            ToastUtil.showShortToast(this, "请输入完整");
        }
    }
}
