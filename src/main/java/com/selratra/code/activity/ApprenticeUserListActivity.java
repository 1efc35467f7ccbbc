/*
 * Hosts one ApprenticeUserFragment under the title "师承", for the frespid passed in the intent.
 * initData sets up the title, stores the screen size on the application object, then adds the
 * fragment hidden in one transaction and reveals it in a second, so setDefaultFragment must run
 * before showFragment. The title's spinner button lists three entries; the first two open the
 * circle detail and circle article screens for circleBean.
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
import com.selratra.code.fragment.ApprenticeUserFragment;
import com.selratra.code.global.Global;
import com.selratra.code.intent.CircleIntentManager;
import com.selratra.code.widge.TitleView;

public class ApprenticeUserListActivity extends SelratraBaseFragmentActivity {

    private LoginResponseBean userInfo;
    /**
     * Code of the fragment now shown; 4 means the apprentice fragment. showFragment hides the
     * fragment named here before showing the one named by flag.
     */
    private int currentIndex;
    private ApprenticeUserFragment apprenticeUserFragment;


    /**
     * Code of the fragment showFragment should reveal; only 4 is handled.
     */
    private int flag;
    private TitleView title;

    private Boolean isNoFirst;
    private ActivityInfoRespBean actionBean;
    private CircleBean circleBean;
    private String frespid;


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
        title.setButtonEvent(4, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String[] contens = {"圈子信息", "圈内文章", "实时讨论组"};
                title.showSpinnerDialog(contens, new OnContentClickListen() {
                    @Override
                    public void onContentClick(View view, String str, int pos) {
                        // Position 2, the discussion group entry, falls to default and does
                        // nothing.
                        switch (pos) {
                            case 0:
                                CircleIntentManager.getInstance().gotoCircleDetail(ApprenticeUserListActivity.this, circleBean);
                                break;
                            case 1:
                                CircleIntentManager.getInstance().gotoCircleArticle(ApprenticeUserListActivity.this, circleBean);
                                break;
                            default:
                                break;
                        }
                    }
                });
            }
        });

    }


    @Override
    protected void initData() {
        title.setLeftOnclidk(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Read before setDefaultFragment, because the id is handed to the fragment when it is
        // created.
        frespid = getIntent().getStringExtra(Global.frespid);
        title.setButtonText(2, "师承");

        SelratraAppication appication = SelratraAppication.getInstance();
        // The screen size in pixels is stored on the application singleton, where other code can
        // read it.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        appication.setScreenWidth(screenWidth);
        appication.setScreenHeight(screenHeight);

        userInfo = appication.getLoginResponseBean();

        //默认显示师承fragment
        flag = 4;
        // Starting at 1 means the first showFragment call has nothing to hide, since only 4
        // triggers a hide.
        currentIndex = 1;
        setDefaultFragment();
        showFragment();

    }

    /**
     * 添加师承fragment并先隐藏
     */
    private void setDefaultFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // The fragment is created and added under the tag "apprenticeUserFragment" only on the
        // first call; later calls just hide the existing instance.
        if (apprenticeUserFragment == null) {
            apprenticeUserFragment = new ApprenticeUserFragment();
            apprenticeUserFragment.setFrespid(frespid);
            transaction.add(R.id.main_content, apprenticeUserFragment, "apprenticeUserFragment");

        }
        // It is added hidden; showFragment makes it visible in a separate transaction.
        transaction.hide(apprenticeUserFragment);
        transaction.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    private long firstTime = 0;

    private int userShow;

    private void showFragment() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        switch (currentIndex) {
            case 4:
                transaction.hide(apprenticeUserFragment);
                break;
            default:
                break;
        }
        switch (flag) {
            case 4:
                transaction.show(apprenticeUserFragment);
                // Recorded so that a later call hides this fragment before showing another.
                currentIndex = 4;
                break;
            default:
                break;
        }
        transaction.commit();
    }


}
