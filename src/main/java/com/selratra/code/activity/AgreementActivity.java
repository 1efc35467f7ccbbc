/*
 * Shows the service agreement by loading the bundled protocol.html asset into a WebView. initData
 * sets the title, and there are no events to bind.
 */
package com.selratra.code.activity;

import android.webkit.WebView;

import com.selratra.code.R;

public class AgreementActivity extends SelratraBaseActivity {

    private WebView aboult;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_agreement_layout);

    }

    @Override
    protected void initView() {
        aboult= (WebView) findViewById(R.id.aboult);

    }

    @Override
    protected void initEvent() {


    }

    @Override
    protected void initData() {
        titleView.setButtonText(2, "服务协议");
        aboult.loadUrl("file:///android_asset/protocol.html");
    }

}
