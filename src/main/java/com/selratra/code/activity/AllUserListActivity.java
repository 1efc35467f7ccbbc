/*
 * Shows a paged, searchable list of users fetched from the server, ten per request. initData
 * builds the adapter and scroll listener and sends the first request. Pull-to-refresh and the
 * search view reset to page 1, and scrolling to the end of a full list asks for the next page.
 * onGetResponse replaces or appends to userBeanList depending on the isSearch flag, which
 * whichever trigger sent the request has set. Tapping a user either confirms and hands that user
 * back to the caller, when opened from the add-action page, or opens that user's info screen.
 */
package com.selratra.code.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selvenor.code.Interfacies.OnItemClickLitener;
import com.selratra.code.R;
import com.selratra.code.SelratraAppication;
import com.selratra.code.adapter.OtherUserRecyclerViewAdapter;
import com.selratra.code.address.Address;
import com.selratra.code.entity.UserBean;
import com.selratra.code.entity.req.SearchAllUserListReq;
import com.selratra.code.entity.response.SearchAllUserListResp;
import com.selratra.code.global.Global;
import com.selratra.code.intent.UserIntentManager;
import com.selratra.code.widge.SearchView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 人物列表
 */
public class AllUserListActivity extends SelratraBaseActivity {

    private RecyclerView recyclerView;
    private SearchView searchView;

    private LinearLayoutManager layoutManager;
    private OtherUserRecyclerViewAdapter otherUserRecyclerViewAdapter;

    /**
     * Refreshed in onScrolled from the layout manager and compared with the adapter's item count
     * when scrolling stops, to tell whether the last row is on screen.
     */
    private int lastVisibleItem;
    /**
     * Starts at 1 and goes back to 1 on refresh or search; only the scroll listener increments it.
     */
    private int page;//页码
    private List<UserBean> userBeanList;
    private SwipeRefreshLayout refreshList;
    /**
     * True makes the next response replace the list; false, set only by the scroll listener, makes
     * it append.
     */
    private boolean isSearch;//是否搜索

    private String fsearchType;
    private SelratraAppication mApplication;
    private String fromPage;//从哪个页面进来


    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_other_persons_layout);
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.persons);
        searchView = (SearchView) findViewById(R.id.searcheView);
        refreshList = (SwipeRefreshLayout) findViewById(R.id.refreshList);
    }

    @Override
    protected void initEvent() {
        refreshList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh and search both restart at page 1 with isSearch true, so the reply
                // replaces the rows already shown instead of being added after them.
                isSearch = true;
                page = 1;
                searchAllUserList();
            }
        });
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSearch = true;
                page = 1;
                searchAllUserList();
            }
        });
    }

    @Override
    protected void initData() {
        fromPage = getIntent().getStringExtra(Global.fromPage);
        // A missing extra becomes an empty string so the fromPage.equals call in the item click
        // handler cannot throw.
        if(fromPage == null){
            fromPage = "";
        }
        titleView.setButtonText(2, "人物");
        searchView.setActivity(this);
        mApplication = SelratraAppication.getInstance();
        page = 1;
        userBeanList = new ArrayList<>();
        otherUserRecyclerViewAdapter = new OtherUserRecyclerViewAdapter(this);
        otherUserRecyclerViewAdapter.setOnItemClickLitener(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int pos) {
                // pos indexes userBeanList, the same list handed to the adapter through setNews,
                // so rows and data stay aligned.
                final UserBean userBean = userBeanList.get(pos);
                // Opened from the add-action page, a tap selects a user: after confirmation the
                // user is passed back and this screen closes.
                if(fromPage.equals(Global.fromAddAction)){
                    showConfirmDialog("确认选择" + userBean.getFname() + "?", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            UserIntentManager.getInstance().backFromAllUserActivity(AllUserListActivity.this, userBean);
                            finish();
                        }
                    },null);
                }else{
                    UserIntentManager.getInstance().gotoUserInfoActivity(AllUserListActivity.this, userBeanList.get(pos));
                }
            }
        });
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new mOnScrollListener());
        recyclerView.setAdapter(otherUserRecyclerViewAdapter);

        registerBroadcastReceiver(Global.searchAllUserList);

        fsearchType = getIntent().getStringExtra(Global.fsearchType);
        searchView.setAction(Global.searchAllUserListFromSearch);

        // The first load runs with isSearch still false, but the list is empty, so appending gives
        // the same result as replacing.
        searchAllUserList();
    }

    /**
     * 搜索全部用户
     */
    private void searchAllUserList() {
        SearchAllUserListReq searchAllUserListReq = new SearchAllUserListReq();
        searchAllUserListReq.setFuserkey(mApplication.getLoginResponseBean().getFuserkey());
        searchAllUserListReq.setFpageNo(page + "");
        // The page size 10 must match the 10 used in the scroll listener's full-page check, or
        // paging stops early or asks for pages that do not exist.
        searchAllUserListReq.setFpageSize("10");
        searchAllUserListReq.setFsearchStr(searchView.getSearchText());
        sendRequest(searchAllUserListReq, true);
    }


    @Override
    protected void onGetResponse(String url, Object response) throws JSONException {
        super.onGetResponse(url, response);
        if (url.equals(Address.searchAllUserList)) {
            // Stops the refresh spinner for every reply to this address, whichever trigger sent
            // the request.
            refreshList.setRefreshing(false);
            SearchAllUserListResp searchAllUserListResp = (SearchAllUserListResp) response;
            List<UserBean> pageUserBeanList = searchAllUserListResp.getRetList();
            // Paging replies keep earlier rows; a refresh or search reply discards them first.
            if (isSearch) {
                userBeanList.clear();
            }
            userBeanList.addAll(pageUserBeanList);
            otherUserRecyclerViewAdapter.setNews(userBeanList);
            otherUserRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Recyclerview滑动到底部加载更多
     */
    class mOnScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // More is loaded only when scrolling has stopped, the last row is visible, and the
            // list holds at least 10 × page users, meaning every page so far came back full. For
            // example, on page 2 with 17 users, 17 < 20, so nothing is requested; with 20 users,
            // page becomes 3.
            if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                    lastVisibleItem + 1 == otherUserRecyclerViewAdapter.getItemCount() && userBeanList.size() >= 10 * page) {
                page++;
                isSearch = false;
                searchAllUserList();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Saved for the idle check in onScrollStateChanged, which receives no position itself.
            lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        }
    }


}
