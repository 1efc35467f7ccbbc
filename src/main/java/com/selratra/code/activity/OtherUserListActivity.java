/*
 * Shows a paged list of other users matching a search string and search type, ten per request, and
 * opens a user's profile when a row is tapped. Pull-to-refresh and picking an entry in the search
 * view both go back to page 1 with isSearch set, so the next reply replaces the list. Scrolling to
 * the end while idle asks for the next page with isSearch cleared, so the reply is appended.
 * searchOtherUserListReq builds each request from the shared page, fsearchType and search text,
 * and onGetResponse merges the reply into userBeanList, which the adapter and the row click
 * handler both read.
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
import com.selratra.code.entity.req.SearchOtherUserListReq;
import com.selratra.code.entity.response.SearchOtherUserListResp;
import com.selratra.code.global.Global;
import com.selratra.code.intent.UserIntentManager;
import com.selratra.code.widge.SearchView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * @描述：其他用户
 */
public class OtherUserListActivity extends SelratraBaseActivity {

    private OtherUserRecyclerViewAdapter otherUserRecyclerViewAdapter;

    private SearchView searchView;

    private RecyclerView recyclerView;

    private LinearLayoutManager layoutManager;

    private SelratraAppication mApplication;

    /**
     * True when the next reply should replace the list rather than extend it. Refresh and type
     * changes set it and paging clears it.
     */
    private boolean isSearch;

    private SwipeRefreshLayout refreshList;

    /**
     * One-based page number sent as fpageNo. The scroll check also multiplies it by the page size
     * of 10 to decide whether another page may exist.
     */
    private int page;

    /**
     * Results gathered across pages. The adapter is handed this same list and row clicks index
     * into it, so a tapped position maps to the user shown there.
     */
    private List<UserBean> userBeanList;

    /**
     * Search type sent with each request. It starts from the launching intent and changes to "1"
     * or "2" when entry 0 or 1 is picked in the search view.
     */
    private String fsearchType;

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
                isSearch = true;
                // Going back to page 1 keeps the page-size check in the scroll listener consistent
                // with the replaced list.
                page = 1;
                searchOtherUserListReq();
            }
        });

        searchView.setOnItemClickLitener(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Any position other than 0 or 1 keeps the previous type but still starts a new
                // search.
                switch (position) {
                    case 0:
                        fsearchType = "1";
                        break;
                    case 1:
                        fsearchType = "2";
                        break;
                }
                isSearch = true;
                page = 1;
                searchOtherUserListReq();
            }
        });
    }

    @Override
    protected void initData() {
        String searchName = getIntent().getStringExtra(Global.searchName);
        if (searchName != null) {
            searchView.setSearchText(searchName);
        }
        titleView.setButtonText(2, "人物");
        searchView.setActivity(this);
        searchView.setArrayId(R.array.searchOtherUserList);
        mApplication = SelratraAppication.getInstance();
        page = 1;
        userBeanList = new ArrayList<>();
        otherUserRecyclerViewAdapter = new OtherUserRecyclerViewAdapter(this);
        otherUserRecyclerViewAdapter.setOnItemClickLitener(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                UserIntentManager.getInstance().gotoUserInfoActivity(OtherUserListActivity.this, userBeanList.get(position));
            }
        });
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new mOnScrollListener());
        recyclerView.setAdapter(otherUserRecyclerViewAdapter);
        registerBroadcastReceiver(Global.searchOtherUserList);
        // Read after the listeners are set but before the first request below, which uses it.
        fsearchType = getIntent().getStringExtra(Global.fsearchType);
        searchView.setAction(Global.searchOtherUserListFromSearch);
        // isSearch is still false here, but the list is empty, so appending the first page works
        // the same as replacing.
        searchOtherUserListReq();
    }

    private void searchOtherUserListReq() {
        SearchOtherUserListReq searchOtherUserListReq = new SearchOtherUserListReq();
        // Needs a logged-in user, because the user key comes from the stored login response.
        searchOtherUserListReq.setFuserkey(mApplication.getLoginResponseBean().getFuserkey());
        searchOtherUserListReq.setFpageNo("" + page);
        searchOtherUserListReq.setFpageSize("" + 10);
        searchOtherUserListReq.setFsearchType("" + fsearchType);
        searchOtherUserListReq.setFsearchStr(searchView.getSearchText());
        sendRequest(searchOtherUserListReq, true);
    }

    @Override
    protected void onGetResponse(String url, Object response) throws JSONException {
        super.onGetResponse(url, response);
        if (url.equals(Address.searchOtherUserList)) {
            // The spinner stops for any reply to this address, whether it came from a refresh or
            // from paging.
            refreshList.setRefreshing(false);
            SearchOtherUserListResp searchOtherUserListResp = (SearchOtherUserListResp) response;
            List<UserBean> pageUserBeanList = searchOtherUserListResp.getRetList();
            if (isSearch) {
                userBeanList.clear();
            }
            userBeanList.addAll(pageUserBeanList);
            otherUserRecyclerViewAdapter.setNews(userBeanList);
            otherUserRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Written in onScrolled and read when scrolling stops, so it always holds the last position
     * seen during the scroll.
     */
    private int lastVisibleItem;

    class mOnScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // More pages are requested only when every page so far came back full. With page 2 and
            // 20 users loaded, stopping on index 19 gives 20 == item count and 20 >= 20, so page 3
            // is requested. If page 2 had held only 7 users (17 in total), 17 < 20 and paging
            // stops.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == otherUserRecyclerViewAdapter.getItemCount() && userBeanList.size() >= page * 10) {
                page++;
                isSearch = false;
                searchOtherUserListReq();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        }
    }
}
