/*
 * Base for fragment-hosting activities. onCreate runs the same layout, injection, view, event and
 * data steps in that order. Each resume resets the EaseUI notifier. Two helpers are offered: one
 * hides the soft keyboard, and one finishes the activity from a view click.
 */
package com.selratra.code.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.selvenor.code.activity.BaseFragmentActivity;
import com.hyphenate.easeui.controller.EaseUI;
import com.lidroid.xutils.ViewUtils;

public abstract class SelratraBaseFragmentActivity extends BaseFragmentActivity {

    protected InputMethodManager inputMethodManager;

    /**
     * Runs the init steps directly in onCreate. Unlike SelratraBaseActivity, it sets up no title
     * view.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
        ViewUtils.inject(this);
        initView();
        initEvent();
        initData();
        // This is assigned only after initData. Subclasses must not call hideSoftKeyboard from
        // their init steps, because the manager is still null at that point.
        inputMethodManager = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
    }

    protected abstract void initLayout();

    protected abstract void initView();

    protected abstract void initEvent();

    protected abstract void initData();

    @Override
    protected void onResume() {
        super.onResume();
        EaseUI.getInstance().getNotifier().reset();
    }

    protected void hideSoftKeyboard() {
        // Nothing is hidden when the window's soft-input mode is already the hidden state, or when
        // no view has focus, since the window token comes from the focused view.
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * The View parameter matches the signature that an android:onClick attribute in a layout
     * requires.
     */
    public void back(View v) {
        finish();
    }

}
