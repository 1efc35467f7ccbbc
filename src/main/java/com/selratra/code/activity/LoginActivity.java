/*
 * Runs the login screen with two ways in: account and password, or a three-step WeChat flow.
 * Account login sends a LoginReqBean. WeChat login first asks the WeChat SDK for authorization;
 * when the activity is later started with an AccessTokenBean extra, initData sends the returned
 * code as request type "0". onGetResponse routes each reply by URL. Account replies and WeChat
 * replies without an access token both end in cacheData, which stores the user globally and logs
 * into the messaging service. A WeChat reply carrying an access token shows a menu to register
 * (type "1") or bind an existing account (type "2" via onActivityResult).
 */
package com.selratra.code.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvenor.code.Interfacies.OnItemClickLitener;
import com.selvenor.code.entity.BaseReqBean;
import com.selvenor.code.tools.LogUtil;
import com.selvenor.code.tools.StringUtil;
import com.selvenor.code.widge.BottomMenu;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.selratra.code.R;
import com.selratra.code.SelratraAppication;
import com.selratra.code.address.Address;
import com.selratra.code.entity.AccessTokenBean;
import com.selratra.code.entity.req.LoginByWeiXinReq;
import com.selratra.code.entity.req.LoginReqBean;
import com.selratra.code.entity.response.LoginByWeiXinResp;
import com.selratra.code.entity.response.LoginResponseBean;
import com.selratra.code.global.Global;
import com.selratra.code.global.IntentManager;
import com.selratra.code.intent.UserIntentManager;
import com.selratra.code.wxapi.WXEntryActivity;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Date;

import org.json.JSONException;

/**
 * 登录界面
 */
public class LoginActivity extends SelratraBaseActivity {
    //微信登录 AppID AppSecret
    public static String AppID="YOUR_WECHAT_APP_ID";
    public static String AppSecret="YOUR_WECHAT_APP_SECRET";
    /*微信接口*/
    private IWXAPI api;
    /*用户名*/
    @ViewInject(R.id.userName)
    private EditText userName;
    /*用户密码*/
    @ViewInject(R.id.userPwd)
    private EditText userPwd;
    /*注册*/
    @ViewInject(R.id.regist)
    private TextView regist;
    /*登录*/
    @ViewInject(R.id.login)
    private Button login;
    /*微信登录*/
    @ViewInject(R.id.loginByWeiChat)
    private TextView loginByWeiChat;
    /*忘记密码*/
    @ViewInject(R.id.forgetPwd)
    private TextView forgetPwd;
    /**
     * Header image that is hidden once either input field gains focus; its size is set in
     * initData.
     */
    @ViewInject(R.id.imgBg)
    private View imgBg;
    /**
     * Set only from the launching intent. When it is non-null, initData starts the type "0" WeChat
     * request and skips restoring saved credentials.
     */
    private AccessTokenBean accessTokenBean;
    /*微信登录返回*/
    private LoginByWeiXinResp loginByWeiXinResp;
    /**
     * Filled from preferences in initData and used only to prefill the two input fields.
     */
    private String account;
    private String password;
    private SharedPreferences sharedPreferences;

    @Override
    protected void initLayout() {
        // choiceLogin uses this handle to register the app and send the authorization request, so
        // it must exist before any WeChat click.
        api=WXAPIFactory.createWXAPI(this, AppID);
        setContentView(R.layout.activity_login_layout);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initEvent() {
       //注册
        regist.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(LoginActivity.this,RegisterActivity.class);
                startActivity(intent);
            }
        });
        //登录
        login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loginByAccount();
            }
        });
        //登录微信
        loginByWeiChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choiceLogin();
            }
        });
        //找回密码
        forgetPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(LoginActivity.this,FindPwdActivity.class);
                startActivity(intent);
            }
        });
        // Both fields hide the header on focus so it does not stay on screen while typing; nothing
        // shows it again.
        userName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus) {
                    imgBg.setVisibility(View.GONE);
                }
            }
        });
        userPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    imgBg.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    protected void initData() {
        titleView.setLeftGone();
        Intent intent=getIntent();
        // The same preferences file is written by cacheData under the keys "account" and
        // "password".
        sharedPreferences=getSharedPreferences("accountPassword.txt",Context.MODE_PRIVATE);
        if(intent!=null) {
            accessTokenBean = (AccessTokenBean) intent.getSerializableExtra(WXEntryActivity.AccessTokenBean);
            if (accessTokenBean != null) {
                //请求微信登录
                loginByWeiXin("0", accessTokenBean.getCode(), null, null, null, null);
            }
        }
        // Also true when the intent had no token extra, so account login restores the last saved
        // credentials.
        if(accessTokenBean==null){
            //恢复保存的账户密码
            account=sharedPreferences.getString("account", "");
            password=sharedPreferences.getString("password", "");
            LogUtil.debug("weixin"+sharedPreferences.getString("weichat_code", ""));
            userName.setText(account);
            userPwd.setText(password);

        }
        int screenWith=SelratraAppication.getInstance().getScreenWidth();
      // Keeps the header at a 1024:687 aspect. For example, a width of 1080 gives 1080*687/1024 =
      // 724.57, truncated to 724 px.
      LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(screenWith,(int)(screenWith*687.0f/1024.0f));
        imgBg.setLayoutParams(layoutParams);
    }

    /**
     * 账户密码登录
     */
    private void loginByAccount(){
        // Both fields must pass the check, otherwise only a toast is shown and no request is sent.
        if(StringUtil.checkTextViewString(userName)&&StringUtil.checkTextViewString(userPwd)){
            LoginReqBean accountReq=new LoginReqBean();
            accountReq.setFloginName(userName.getText().toString());
            accountReq.setFpwd(userPwd.getText().toString());
            // The reply comes back through onGetResponse under Address.loginByAccount and is
            // passed to cacheData.
            sendRequest(accountReq,true);
        }else{
            showToast("请填写完整信息");
        }
    }

    /**
     * 登录微信
     */
    private void   loginByWeiXin(String ftype,String fcode,String access_token,String openid,String floginName,String fpwd){
        // Callers pass ftype "0" with the WeChat code, "1" with access token and openid to
        // register, or "2" with those plus login name and password to bind. Unused fields stay
        // null.
        LoginByWeiXinReq reqBean=new LoginByWeiXinReq();
        reqBean.setFtype(ftype);
        reqBean.setAccess_token(access_token);
        reqBean.setFcode(fcode);
        reqBean.setFloginName(floginName);
        reqBean.setFpwd(fpwd);
        reqBean.setOpenid(openid);
        sendRequest(reqBean,true);
    }

    @Override
    protected <T> void onGetResponse(BaseReqBean reqBean, String url, T response) throws JSONException {
        super.onGetResponse(reqBean, url, response);
        // Replies for any other URL only reach the superclass handling.
        if(url.equals(Address.loginByAccount)){
          LoginResponseBean loginResponseBean=(LoginResponseBean)response;
            cacheData(loginResponseBean);
        }else if(url.equals(Address.loginByWeiXin)){
            loginByWeiXinResp=(LoginByWeiXinResp)response;
            // loginByWeiXinResp is now non-null, so choiceLogin takes its second branch instead of
            // starting authorization again.
            choiceLogin();
        }
    }

    /**
     * 选择登录方式
     */
    private void choiceLogin(){
        //判断微信登录
        if(loginByWeiXinResp==null){
            // This branch runs on a plain WeChat button tap, before any server reply exists.
            api.registerApp(AppID);
            Date date=new Date();
            LogUtil.debug("开始授权");
            SendAuth.Req req=new SendAuth.Req();
            req.scope="snsapi_userinfo";
            // The state is "selratra" plus the current time in milliseconds, for example
            // "selratra1700000000000".
            req.state="selratra"+date.getTime();
            LogUtil.debug("发送请求"+req.toString());
            api.sendReq(req);
        }else{
            //判断用户是否绑定信息登录
            if(loginByWeiXinResp.getAccess_token()!=null) {
                // A token in the reply means the WeChat user is not yet tied to an account, so the
                // user must choose to register or bind.
                showChoiceLogin();
            }else{
                // With no token, the reply already describes a logged-in user; its fields are
                // copied into the account-login bean shape so cacheData can treat both paths the
                // same.
                LoginResponseBean loginResponseBean=new LoginResponseBean();
                loginResponseBean.setFportraitUrl(loginByWeiXinResp.getFportraitUrl());
                loginResponseBean.setFuserkey(loginByWeiXinResp.getFuserkey());
                loginResponseBean.setFuserid(loginByWeiXinResp.getFuserid());
                loginResponseBean.setFsex(loginByWeiXinResp.getFsex());
                loginResponseBean.setFname(loginByWeiXinResp.getFname());
                loginResponseBean.setFimPwd(loginByWeiXinResp.getFimPwd());
                loginResponseBean.setFimUserName(loginByWeiXinResp.getFimUserName());
                loginResponseBean.setFimClientId(loginByWeiXinResp.getFimClientId());
                cacheData(loginResponseBean);
            }
        }
    }

    /**
     * 缓存数据
     */
    private void cacheData(LoginResponseBean loginResponseBean){
        // On the WeChat path initData leaves the fields empty, and empty fields keep the saved ones.
        if(StringUtil.checkTextViewString(userName)){
            // commit writes synchronously before the global state changes.
            SharedPreferences.Editor editor=sharedPreferences.edit();
            editor.putString("account", userName.getText().toString());
            editor.putString("password", userPwd.getText().toString());
            editor.commit();
        }
        // The bean is kept on the application object so other screens can read the logged-in user.
        SelratraAppication selratraAppication=SelratraAppication.getInstance();
        selratraAppication.setLoginResponseBean(loginResponseBean);
        // 登录环信
        IntentManager.getInstance().loginHuanXin(loginResponseBean,
                LoginActivity.this, loginResponseBean.getFimUserName(),
                loginResponseBean.getFimPwd());
    }
    private void showChoiceLogin(){
        // Menu order matters: the click handler maps position 0 to registering and 1 to binding.
        BottomMenu bottomMenu=new BottomMenu(this,new String[]{"注册账户","绑定账户"});
        bottomMenu.setOnItemClickLitener(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Both cases read the token and openid from loginByWeiXinResp, which is non-null
                // here because the menu is only shown after a WeChat reply with a token.
                switch (position){
                    case 0:
                        //直接注册
                        loginByWeiXin("1", null, loginByWeiXinResp.getAccess_token(), loginByWeiXinResp.getOpenid(), null, null);
                        break;
                    case 1:
                        //绑定已有账户
                        UserIntentManager.getInstance().gotoBoundActivity(LoginActivity.this);
                        break;
                }
            }
        });
        // Anchored to the root view with id layout at the bottom edge with zero offsets.
        bottomMenu.showAtLocation((View) findViewById(R.id.layout), Gravity.BOTTOM, 0, 0);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        /*
        绑定微信帐户返回
         */
        if(requestCode==UserIntentManager.getBoundAccount){
            // The bind screen must reply with the same constant as its result code. Any other
            // result, such as a cancel, does nothing.
            if(resultCode==UserIntentManager.getBoundAccount){
                LogUtil.debug("绑定微信帐号");
                // data is read without a null check, so a matching result must always carry an
                // intent with both extras.
                String userName=data.getStringExtra(Global.userName);
                String pwd=data.getStringExtra(Global.userPwd);
                // Reuses the token and openid from the earlier WeChat reply together with the
                // credentials entered on the bind screen.
                loginByWeiXin("2", null, loginByWeiXinResp.getAccess_token(), loginByWeiXinResp.getOpenid(), userName, pwd);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode==KeyEvent.KEYCODE_BACK){
            // Back calls outlog on the application first, then the default key handling still
            // runs.
            SelratraAppication.getInstance().outlog(this);
        }
        return super.onKeyDown(keyCode, event);
    }
}
