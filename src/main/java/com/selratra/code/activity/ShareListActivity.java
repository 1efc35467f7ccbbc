/*
 * Shows the items that can be shared for a post, lets the user tick or untick them, and returns
 * the ticked ones to the caller as two strings. initView looks up the views that the other hooks
 * use. initData then builds the list, attaches the adapter and sends the first request. Each reply
 * lands in onGetResponse, which fills canShareBeanList. The adapter, the item click handler and
 * the save button all work on that one list. Pull-to-refresh sets isSearch so that the next reply
 * replaces the list rather than adding to it.
 */
package com.selratra.code.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selvenor.code.Interfacies.OnItemClickLitener;
import com.selvenor.code.tools.ToastUtil;
import com.selratra.code.R;
import com.selratra.code.SelratraAppication;
import com.selratra.code.adapter.ShareRecyclerViewAdapter;
import com.selratra.code.address.Address;
import com.selratra.code.entity.CanShareBean;
import com.selratra.code.entity.req.GetCanShareListReq;
import com.selratra.code.entity.response.GetCanShareListResp;
import com.selratra.code.global.Global;
import com.selratra.code.intent.CircleIntentManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class ShareListActivity extends SelratraBaseActivity {

    //用于上拉加载更多，记录当前可以显示的最后一个条目的位置值
    private int lastVisibleItem;
    /**
     * When true, the next share-list reply clears canShareBeanList before adding its items.
     * onGetResponse sets it back to false.
     */
    private boolean isSearch;
    private int page;
    /**
     * The list that backs the adapter. Item clicks flip isSelect on its elements in place, and the
     * save handler reads it.
     */
    private List<CanShareBean> canShareBeanList;

    //用于下拉刷新
    private SwipeRefreshLayout refreshList;
    private RecyclerView recyclerView;
    private ShareRecyclerViewAdapter shareRecyclerViewAdapter;
    private LinearLayoutManager layoutManager;
    private SelratraAppication mApplication;

    /**
     * Post id from the launching intent. It is sent with every list request and defaults to "0"
     * when the intent carries none.
     */
    private String fpostId;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_share_list_layout);
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.files);
        refreshList = (SwipeRefreshLayout) findViewById(R.id.refreshList);
    }

    @Override
    protected void initEvent() {
        refreshList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {//下拉刷新
            @Override
            public void onRefresh() {
                // Marks the coming reply as a replacement, so refreshed items are not appended
                // after the old ones.
                isSearch = true;
                page = 1;
                getCanShareList();
            }
        });
        //保存
        titleView.setButtonEvent(3, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StringBuffer shareNameList = new StringBuffer("");
                // Seeded with "[", so a length above 1 later means at least one entry was
                // appended.
                StringBuffer shareIdList = new StringBuffer("[");
                for (CanShareBean canShareBean :canShareBeanList
                     ) {
                    // Because this is an OR, an item whose fisShare is "1" is included whatever
                    // its isSelect state.
                    if(canShareBean.isSelect()||canShareBean.getFisShare().equals("1")) {
                        // Adds one entry per ticked item (picked or already shared, as the list
                        // shows it), e.g. {'fobjType':'a','fobjId':'b'},.
                        // An empty selection yields "[]" and an empty name string.
                        shareIdList.append("{'fobjType':'" +
                                canShareBean.getFobjType() + "','fobjId':'" +
                                canShareBean.getFobjid() + "'},");
                        shareNameList.append(canShareBean.getFtitle() + ",");
                    }
                }
                //去掉最后一个逗号
                if(shareIdList.length()>1) {
                    shareIdList.deleteCharAt(shareIdList.lastIndexOf(","));
                    shareNameList.deleteCharAt(shareNameList.lastIndexOf(","));
                }
                shareIdList.append("]");
                // Passes the JSON-like id array and the comma-joined titles back through
                // CircleIntentManager, then closes this screen.
                CircleIntentManager.getInstance().
                        backShareListActivity(ShareListActivity.this,shareIdList.toString(),shareNameList.toString());
                finish();
            }
        });
    }

    @Override
    protected void initData() {
        fpostId=getIntent().getStringExtra(Global.fpostId);
        // A missing extra becomes "0" rather than null, so the request always carries a post id.
        if (fpostId==null){
            fpostId="0";
        }
        titleView.setButtonText(2,"分享列表");
        titleView.setButtonText(3,"保存");
        page = 1;
        canShareBeanList = new ArrayList<>();
        mApplication = SelratraAppication.getInstance();
        shareRecyclerViewAdapter = new ShareRecyclerViewAdapter(this);
        shareRecyclerViewAdapter.setOnItemClickLitener(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view,int position) {
                // position is used directly as an index into canShareBeanList, the list passed to
                // the adapter through setNews.
                CanShareBean canShareBean=canShareBeanList.get(position);
                if (canShareBean.isSelect()) {
                    canShareBean.setSelect(false);
                }else{
                    canShareBean.setSelect(true);
                }
                // Redraws every row, so the toggled checkbox shows its new state.
                shareRecyclerViewAdapter.notifyDataSetChanged();
            }
        });
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        // The listener only records the last visible row; it triggers no loading.
        recyclerView.addOnScrollListener(new mOnScrollListener());
        recyclerView.setAdapter(shareRecyclerViewAdapter);
        registerBroadcastReceiver(Global.refreshUserFileList);

        // First load. isSearch is still false, so the reply is simply appended to the empty list.
        getCanShareList();
    }


    private void getCanShareList() {
        // Needs a logged-in session, because getLoginResponseBean() is dereferenced for the user
        // key.
        GetCanShareListReq getCanShareListReq = new GetCanShareListReq(mApplication.getLoginResponseBean().getFuserkey(), fpostId);
        sendRequest(getCanShareListReq, true);
    }

    @Override
    protected void onGetResponse(String url, Object response) throws JSONException {
        // The spinner is stopped for every reply, whatever its url, before any branching.
        refreshList.setRefreshing(false);//取消下拉刷新的动画
        super.onGetResponse(url, response);
        if (url.equals(Address.getCanShareList)) {
            GetCanShareListResp getCanShareListResp = (GetCanShareListResp) response;
            // A pull-to-refresh replaces the list; the first reply fills the empty one.
            if (isSearch) {
                isSearch = false;
                canShareBeanList.clear();
            }
            // Appends the returned items. After a refresh the list was cleared just above.
            canShareBeanList.addAll(getCanShareListResp.getRetList());
            shareRecyclerViewAdapter.setNews(canShareBeanList);
            shareRecyclerViewAdapter.notifyDataSetChanged();
            // An empty result tells the user they have not created or joined any group, so nothing
            // can be shared.
            if(canShareBeanList.size()<1){
                ToastUtil.showShortToast(this,"您尚未创建或加入任何群组，暂时不能进行群组分享");
            }
        }
    }

    class mOnScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Nothing more is loaded at the last row: the request carries no page, so each reply
            // already holds the whole list and another would only append the same items again.
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Kept current on each scroll event for the idle-state check.
            lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        }
    }
}
