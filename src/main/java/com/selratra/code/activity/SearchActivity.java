/*
 * Collects a search string and sends it back by broadcast. The action to use comes from the
 * launching intent's Global.broadcastAction extra. Pressing find passes the typed text and that
 * action to Global.broadcastFromSearchActivity, then closes the screen.
 */
package com.selratra.code.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.selratra.code.R;
import com.selratra.code.global.Global;

public class SearchActivity extends SelratraBaseActivity {

    private EditText searchStr;

    private Button find;

    private String action;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_search_layout);
    }

    @Override
    protected void initView() {
        searchStr = (EditText) findViewById(R.id.searchStr);
        find = (Button) findViewById(R.id.find);
    }

    @Override
    protected void initEvent() {
        find.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is read at click time, so an empty field is broadcast as an empty
                // string.
                String searchName = searchStr.getText().toString();
                Global.broadcastFromSearchActivity(SearchActivity.this, action, searchName);
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        titleView.setButtonText(2, "搜索");
        // initData runs after initEvent, but the click handler reads action only when clicked, so
        // it is set by then.
        action = getIntent().getStringExtra(Global.broadcastAction);
    }
}
