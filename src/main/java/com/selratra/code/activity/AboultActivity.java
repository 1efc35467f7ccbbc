/*
 * Shows an about screen with the installed app version and a link to the agreement screen. The
 * base class hooks set up the layout, views, click handling and data, in that split. initEvent and
 * initData depend on the TextView fields that initView looks up.
 */
package com.selratra.code.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.selratra.code.R;

public class AboultActivity extends SelratraBaseActivity {
    private TextView serviceAgreement;
    private TextView appVersion;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_aboult_layout);
    }

    @Override
    protected void initView() {
        serviceAgreement = (TextView) findViewById(R.id.serviceAgreement);
        appVersion = (TextView) findViewById(R.id.appVersion);
    }

    @Override
    protected void initEvent() {
        serviceAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(AboultActivity.this, AgreementActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        titleView.setButtonText(2,"关于知社");
        PackageManager packageManager=getPackageManager();
        String version= null;
        try {
            // Reads the versionName of this app's own package. If the lookup fails, the stack
            // trace is printed and appVersion keeps its layout text.
            version = packageManager.getPackageInfo(getPackageName(),0).versionName;
            appVersion.setText(version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }
}
