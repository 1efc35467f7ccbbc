/*
 * Shows the member list of either an activity or a circle by hosting a single
 * CirclePersonsFragment. initData reads from the intent which kind of page opened it, then loads
 * the matching bean and title. It also records the screen size in the application object, then
 * calls setDefaultFragment followed by showFragment. setDefaultFragment creates the fragment once,
 * configures it with the id, the origin and, for circles, the management right, and adds it
 * hidden; showFragment then makes it visible. The menu on title button 4 leads to the circle's
 * detail, article list or chat screen.
 */
package com.selratra.code.activity;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.DisplayMetrics;
import android.view.View;

import com.selvenor.code.Interfacies.OnContentClickListen;
import com.selratra.code.R;
import com.selratra.code.SelratraAppication;
import com.selratra.code.entity.ActivityInfoRespBean;
import com.selratra.code.entity.CircleBean;
import com.selratra.code.entity.response.LoginResponseBean;
import com.selratra.code.fragment.CirclePersonsFragment;
import com.selratra.code.global.Global;
import com.selratra.code.intent.ActionIntentManager;
import com.selratra.code.intent.CircleIntentManager;
import com.selratra.code.widge.TitleView;

public class CirclePersonsActivity extends SelratraBaseFragmentActivity {

    private TitleView title;
    private CirclePersonsFragment personFragment;

    /**
     * Index of the fragment to show; 4 is the only value showFragment acts on.
     */
    private int flag;
    /**
     * Index of the fragment currently shown. It starts at 1, so the first showFragment hides
     * nothing.
     */
    private int currentIndex;
    private Boolean isNoFirst;
    private ActivityInfoRespBean actionBean;
    private CircleBean circleBean;
    private String frompage;
    private LoginResponseBean userInfo;
    private int userShow;
    private long firstTime = 0L;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_circle_persons_layout);
    }

    @Override
    protected void initView() {
        title = (TitleView) findViewById(R.id.titleView);
    }

    @Override
    protected void initEvent() {
        // Menu positions 0, 1 and 2 open the circle detail, the circle article list and the circle
        // chat, each using circleBean.
        title.setButtonEvent(4, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] contens = {"圈子信息", "圈内文章", "实时讨论组"};
                title.showSpinnerDialog(contens, new OnContentClickListen() {
                    @Override
                    public void onContentClick(View view, String text, int position) {
                        switch (position) {
                            case 0:
                                CircleIntentManager.getInstance().gotoCircleDetail(CirclePersonsActivity.this, circleBean);
                                break;
                            case 1:
                                CircleIntentManager.getInstance().gotoCircleArticle(CirclePersonsActivity.this, circleBean);
                                break;
                            case 2:
                                CircleIntentManager.getInstance().gotoCircleChate(CirclePersonsActivity.this, circleBean.getFconversationId(), circleBean.getFtitle());
                                break;
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void initData() {
        frompage = getIntent().getStringExtra(Global.fromPage);
        title.setLeftOnclidk(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The origin decides which extra is read. An activity bean puts its apply count into the
        // title; a circle bean puts its member count there and also gets the more icon.
        if (frompage.equals(Global.fromAction)) {
            actionBean = (ActivityInfoRespBean) getIntent().getSerializableExtra(ActionIntentManager.actionBean);
            title.setButtonText(2, "活动用户("+actionBean.getFapplyCount() + ")");
        } else if (frompage.equals(Global.fromCricle)) {
            circleBean = (CircleBean) getIntent().getSerializableExtra(CircleIntentManager.circleBean);
            title.setRightImage(R.mipmap.more);
            title.setButtonText(2, "圈内用户("+circleBean.getFpersonCount() + ")");
        }
        // Screen width and height in pixels are stored on the application object.
        SelratraAppication appication = SelratraAppication.getInstance();
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        appication.setScreenWidth(screenWidth);
        appication.setScreenHeight(screenHeight);
        userInfo = appication.getLoginResponseBean();
        // flag 4 with currentIndex 1 makes showFragment show the person fragment without hiding
        // anything first.
        flag = 4;
        currentIndex = 1;
        setDefaultFragment();
        showFragment();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    private void setDefaultFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // 开启事务
        FragmentTransaction transaction = fm.beginTransaction();
        // The fragment is built only once; a later call reuses it and only hides it.
        if (personFragment == null) {
            personFragment = new CirclePersonsFragment();
            if (frompage.equals(Global.fromAction)){
                personFragment.setFcircleId(actionBean.getFid());
                personFragment.setFrom(Global.fromAction);
            } else if (frompage.equals(Global.fromCricle)) {
                // Management is allowed only when the circle reports role "100". For an activity
                // the setting is left untouched.
                if (circleBean.getFreqRole().equals("100")){
                    personFragment.setCanManage(true);
                }else {
                    personFragment.setCanManage(false);
                }
                personFragment.setFcircleId(circleBean.getFid());
                personFragment.setFrom(Global.fromCricle);
            }
            transaction.add(R.id.main_content, personFragment, "personFragment");
        }
        // 事务提交
        transaction.hide(personFragment);
        transaction.commit();
    }

    private void showFragment() {
        FragmentManager fm = getSupportFragmentManager();
        // 开启事务
        FragmentTransaction transaction = fm.beginTransaction();
        // On the first call currentIndex is 1, so nothing is hidden. flag is 4, so the fragment is
        // shown and currentIndex becomes 4; after that, a repeat call hides and shows it in the
        // same transaction.
        switch (currentIndex) {
            case 4:
                transaction.hide(personFragment);
                break;
        }
        switch (flag) {
            case 4:
                transaction.show(personFragment);
                currentIndex = 4;
                break;
        }
        transaction.commit();
    }


}
