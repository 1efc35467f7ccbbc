/*
 * Base for the app's activities. init fixes the set-up order: the subclass layout, then the shared
 * title view whose left button finishes the activity, then annotation injection, then initView,
 * initEvent and initData.
 */
package com.selratra.code.activity;

import android.view.View;

import com.selvenor.code.activity.BaseActivity;
import com.lidroid.xutils.ViewUtils;
import com.selratra.code.R;
import com.selratra.code.widge.TitleView;

public abstract class SelratraBaseActivity extends BaseActivity {

    protected TitleView titleView;

    @Override
    protected void init() {
        initLayout();
        // Every subclass layout must contain R.id.titleView, or the next call fails on null.
        titleView = (TitleView) findViewById(R.id.titleView);
        titleView.setLeftOnclidk(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Injection runs after the layout is set, so @ViewInject fields can be found, and before
        // initView, so subclasses can use them there.
        ViewUtils.inject(this);
        initView();
        initEvent();
        initData();
    }

    protected abstract void initLayout();

    protected abstract void initView();

    protected abstract void initEvent();

    protected abstract void initData();

}
