/*
 * Fills a login request bean with the user name and password and passes it, with the show flag, to
 * the activity's sendRequest.
 */
package com.selratra.code.http;

import com.selvenor.code.activity.BaseActivity;
import com.selratra.code.entity.req.LoginReqBean;

public class HttpManager {

    public static void login(BaseActivity context, String userName, String userPwd, boolean show) {
        LoginReqBean loginReqBean = new LoginReqBean();
        loginReqBean.setFloginName(userName);
        loginReqBean.setFpwd(userPwd);
        context.sendRequest(loginReqBean, show);
    }
}
