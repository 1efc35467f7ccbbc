/*
 * Settings screen with rows for changing the password, updating the account, logging out, clearing
 * the cache and opening the about page. initData checks the logged-in user's login name. Without
 * one, the password row is relabelled to create an account and the update-account row is hidden.
 * Logging out and clearing the cache both ask for confirmation first. Clearing deletes files under
 * the FileUtil root path on a worker thread, then on the UI thread hides the progress and
 * refreshes the shown size through setRootSize.
 */
package com.selratra.code.activity;

import android.content.Intent;
import android.view.View;

import com.selvenor.code.tools.FileUtil;
import com.selratra.code.R;
import com.selratra.code.SelratraAppication;
import com.selratra.code.global.Global;
import com.selratra.code.widge.InnerNextView;

import java.io.File;

public class SetActivity extends SelratraBaseActivity {

    private InnerNextView editPwd;

    private InnerNextView primarySet;

    private InnerNextView outLogin;

    private InnerNextView clearCache;

    private InnerNextView aboult;

    private InnerNextView updateAccount;

    private FileUtil fileUtil;

    /**
     * True when the login name is null or blank. It is set once in initData, and the password row
     * reads it at click time to choose its target screen.
     */
    private boolean noLoginName;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_set_layout);
    }

    @Override
    protected void initView() {
        primarySet = (InnerNextView) findViewById(R.id.primarySet);
        editPwd = (InnerNextView) findViewById(R.id.editPwd);
        outLogin = (InnerNextView) findViewById(R.id.outLogin);
        clearCache = (InnerNextView) findViewById(R.id.clearCache);
        aboult = (InnerNextView) findViewById(R.id.aboult);
        updateAccount = (InnerNextView) findViewById(R.id.updateAccount);
    }

    @Override
    protected void initEvent() {
        primarySet.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        editPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (noLoginName) {
                    Intent intent = new Intent(SetActivity.this, CreateAccountForWeiChatActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(SetActivity.this, UpdatePwdActivity.class);
                    startActivity(intent);
                }
            }
        });

        updateAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SetActivity.this, UpdateAccountActivity.class);
                startActivity(intent);
            }
        });

        outLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmDialog("确认退出？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Global.againLogin(SetActivity.this);
                    }
                }, null);
            }
        });

        clearCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showConfirmDialog("确认清除？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showProgress("清理中...");
                        // The deletion runs off the main thread. Hiding the progress and updating
                        // the size row are posted back with runOnUiThread because they touch
                        // views.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                fileUtil.deleteFolderFile(fileUtil.getRootPath(), true);
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dismissProgress();
                                        setRootSize();
                                    }
                                });
                            }
                        }).start();
                    }
                }, null);
            }
        });

        aboult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SetActivity.this, AboultActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        titleView.setButtonText(2, "设置");
        // This must exist before setRootSize below and before any cache click. Listeners are
        // registered earlier, but they cannot fire until after init.
        fileUtil = new FileUtil(this);
        // A name such as "   " trims to length 0, so it counts as having no login name, just like
        // null.
        if (SelratraAppication.getInstance().getLoginResponseBean().getFloginName() == null ||
                SelratraAppication.getInstance().getLoginResponseBean().getFloginName().trim().length() < 1) {
            editPwd.setFlagNameStr("创建账号");
            updateAccount.setVisibility(View.GONE);
            noLoginName = true;
        } else {
            noLoginName = false;
        }
        setRootSize();
    }

    /**
     * Sums the size of the root folder each time it is called and shows it formatted in the cache
     * row, both at start-up and after clearing.
     */
    private void setRootSize() {
        File root = new File(fileUtil.getRootPath());
        long size = fileUtil.getFolderSize(root);
        clearCache.setFlagContentStr(fileUtil.getFormatSize(size));
    }
}
