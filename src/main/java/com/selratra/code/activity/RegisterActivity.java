/*
 * Registers a new account. The user enters a mobile number, requests a verification code, and then
 * submits the number, a password and the code. The register button and title button 3 both call
 * register(), which sends the request only when all three fields pass
 * StringUtil.checkTextViewString. A reply to the register address stores the account name and
 * moves to the login screen. A reply to the code address starts the countdown on the code button.
 * The annotated fields are filled by ViewUtils.inject in the base class before initView runs.
 */
package com.selratra.code.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;

import com.selvenor.code.tools.Global;
import com.selvenor.code.tools.StringUtil;
import com.selvenor.code.tools.ToastUtil;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rengwuxian.materialedittext.MaterialEditText;
import com.selratra.code.R;
import com.selratra.code.address.Address;
import com.selratra.code.entity.req.GetSecCodeReqBean;
import com.selratra.code.entity.req.RegisterReqBean;
import com.selratra.code.widge.TimeInputView;

import org.json.JSONException;

/**
 * @描述：注册
 */
public class RegisterActivity extends SelratraBaseActivity {

    private int fsex;//性别1=男 0=女

    @ViewInject(R.id.userPwd)
    private MaterialEditText userPwd;

    @ViewInject(R.id.fbirthDay)
    private TimeInputView fbirthDay;

    @ViewInject(R.id.fname)
    private MaterialEditText fname;

    @ViewInject(R.id.women)
    private RadioButton women;

    @ViewInject(R.id.man)
    private RadioButton man;

    @ViewInject(R.id.fseccode)
    private MaterialEditText fseccode;

    @ViewInject(R.id.getSeccode)
    private Button getSeccode;

    @ViewInject(R.id.userName)
    private MaterialEditText userName;

    @ViewInject(R.id.regist)
    private Button regist;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_register_layout);
    }

    @Override
    protected void initView() {
        userName = (MaterialEditText) findViewById(R.id.userName);
    }

    @Override
    protected void initEvent() {
        women.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fsex = 0;
            }
        });
        man.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fsex = 1;
            }
        });
        regist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
        getSeccode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getSecCode();
            }
        });

        // Title button 3, labelled in initData, submits the form exactly as the register button
        // does.
        titleView.setButtonEvent(3, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                register();
            }
        });
    }

    @Override
    protected void initData() {
        titleView.setButtonText(2, "注册");
        titleView.setButtonText(3, "完成");
    }

    /*获取验证码*/
    private void getSecCode() {
        // A code is requested only for a filled-in user name. Otherwise a toast asks for the
        // mobile number and nothing is sent.
        if (StringUtil.checkTextViewString(userName)) {
            GetSecCodeReqBean getSecCodeReqBean = new GetSecCodeReqBean();
            getSecCodeReqBean.setFloginName(userName.getText().toString());
            getSecCodeReqBean.setFtype("1");
            sendRequest(getSecCodeReqBean, true);
        } else {
            showToast("请填写手机号码");
        }
    }

    /*注册*/
    private void register() {
        // All three fields must pass the check. If any one fails, only a toast appears. Only these
        // three values go into the request.
        if (StringUtil.checkTextViewString(userName) && StringUtil.checkTextViewString(userPwd) &&
                StringUtil.checkTextViewString(fseccode)) {
            RegisterReqBean registerReqBean = new RegisterReqBean();
            registerReqBean.setFloginName(userName.getText().toString());
            registerReqBean.setFpwd(userPwd.getText().toString());
            registerReqBean.setFseccode(fseccode.getText().toString());
            sendRequest(registerReqBean, true);
        } else {
            showToast("请填写完整信息");
        }

    }

    @Override
    protected <T> void onGetResponse(String url, T response) throws JSONException {
        super.onGetResponse(url, response);
        if (url.equals(Address.register)) {
            // Only the account name is stored, not the password. MODE_PRIVATE keeps it to this app,
            // and commit() writes synchronously before navigation.
            SharedPreferences sharedPreferences = getSharedPreferences("accountPassword.txt", MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("account", userName.getText().toString());
            editor.commit();
            // The account name has already been committed above, so it is stored before the login
            // screen opens.
            gotoLogin();
        } else if (url.equals(Address.getSecCode)) {
            // The countdown starts only when the code reply arrives, not when the button is
            // clicked.
            Global.countdown(getSeccode, R.drawable.selector_button, R.drawable.button_unenable_shape);
        }
    }

    private void gotoLogin() {
        ToastUtil.showShortToast(this, "注册成功");
        // The worker thread waits one second so the success toast can be seen. Then, still on that
        // thread, it starts LoginActivity and finishes this screen.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent(RegisterActivity.this, LoginActivity.class);
                startActivity(intent);
                finish();
            }
        }).start();
    }
}
