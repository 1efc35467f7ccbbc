/*
 * Shows a paged, searchable list of circles for one user and opens a circle's detail when a row is
 * tapped. searchOtherCircleListReq builds each request from the current page number and the search
 * text. isSearch tells onGetResponse whether to replace the list, after a refresh or search, or to
 * append to it. The scroll listener asks for the next page when the last row is visible and the
 * previous page came back full at 10 rows.
 */
package com.selratra.code.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.selvenor.code.Interfacies.OnItemClickLitener;
import com.selvenor.code.entity.BaseReqBean;
import com.selvenor.code.widge.SpinnerPopupWindow;
import com.selratra.code.R;
import com.selratra.code.SelratraAppication;
import com.selratra.code.adapter.CircleRecyclerViewAdapter;
import com.selratra.code.address.Address;
import com.selratra.code.entity.CircleBean;
import com.selratra.code.entity.req.SearchOtherCircleListReq;
import com.selratra.code.entity.response.CircleListBean;
import com.selratra.code.global.Global;
import com.selratra.code.intent.CircleIntentManager;
import com.selratra.code.widge.SearchView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 其他圈子
 */
public class OtherCircleActivity extends SelratraBaseActivity {
    private ImageView menu;
    private SearchView searchView;
    private RecyclerView recyclerView;
    private ImageView addPersonGroup;
    private LinearLayoutManager layoutManager;
    /**
     * When true, the next searchOtherCircleList response clears circleBeanList before appending.
     * Refresh and search set it, and applying the response clears it.
     */
    private boolean isSearch;
    private List<CircleBean> circleBeanList;
    /**
     * 1-based page number sent as fpageNo. Refresh and search reset it to 1, and loading more rows
     * raises it by one.
     */
    private int page;
    private int fcloseSearch;
    private int fcreaterSearch;
    private CircleRecyclerViewAdapter circleRecyclerViewAdapter;
    /**
     * Last visible adapter position. It is updated on every scroll and checked when scrolling
     * stops.
     */
    private int lastVisibleItem;
    private SwipeRefreshLayout refreshList;
    /**
     * Whose circles to list. When the intent carries none, the request uses the logged-in user's
     * id instead.
     */
    private String frespid;
    private SelratraAppication mApplication;
    private List<SpinnerPopupWindow.SpinnerBean> spinnerBeanList;


    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_other_layout);
    }

    @Override
    protected void initView() {
        menu = (ImageView) findViewById(R.id.menu);
        searchView = (SearchView) findViewById(R.id.searcheView);
        recyclerView = (RecyclerView) findViewById(R.id.personNews);
        addPersonGroup = (ImageView) findViewById(R.id.addPersonGroup);
        refreshList = (SwipeRefreshLayout) findViewById(R.id.refreshList);
    }

    @Override
    protected void initEvent() {
        // Pull-to-refresh and a search click both restart from page 1 and mark the list for
        // replacement.
        refreshList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isSearch = true;
                page = 1;
                searchOtherCircleListReq();

            }
        });
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSearch = true;
                page = 1;
                searchOtherCircleListReq();

            }
        });
    }

    @Override
    protected void initData() {
        frespid = getIntent().getStringExtra(Global.frespid);
        mApplication = SelratraAppication.getInstance();
        circleBeanList = new ArrayList<>();
        searchView.setActivity(this);
        titleView.setButtonText(2, "其他圈子");
        searchView.setAction(Global.searchOtherCircleListFromSearch);
        circleRecyclerViewAdapter = new CircleRecyclerViewAdapter(this);
        circleRecyclerViewAdapter.setOnItemClickLitener(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // position indexes circleBeanList, the list handed to the adapter through setNews
                // in onGetResponse.
                CircleIntentManager.getInstance().gotoCircleDetail(OtherCircleActivity.this, circleBeanList.get(position));
            }
        });

        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new mOnScrollListener());
        recyclerView.setAdapter(circleRecyclerViewAdapter);
        page = 1;
        // The first load leaves isSearch false; that is harmless because the list starts empty and
        // the rows are simply appended.
        searchOtherCircleListReq();

    }

    private void searchOtherCircleListReq() {
        SearchOtherCircleListReq searchOtherCircleListReq = new SearchOtherCircleListReq();
        searchOtherCircleListReq.setFuserkey(mApplication.getLoginResponseBean().getFuserkey());
        searchOtherCircleListReq.setFsearchStr(searchView.getSearchText());
        searchOtherCircleListReq.setFpageNo("" + page);
        searchOtherCircleListReq.setFpageSize("10");
        searchOtherCircleListReq.setFrespid(frespid == null ? mApplication.getLoginResponseBean().getFuserid() : frespid);
        sendRequest(searchOtherCircleListReq, true);
    }

    @Override
    protected <T> void onGetResponse(BaseReqBean reqBean, String url, T response) throws JSONException {
        // Stops the refresh spinner on every response, whatever its URL.
        refreshList.setRefreshing(false);
        super.onGetResponse(reqBean, url, response);
        if (url.equals(Address.searchOtherCircleList)) {
            CircleListBean circleListBean = (CircleListBean) response;
            if (isSearch) {
                isSearch = false;
                circleBeanList.clear();
            }
            circleBeanList.addAll(circleListBean.getRetList());
            circleRecyclerViewAdapter.setNews(circleBeanList);
            circleRecyclerViewAdapter.notifyDataSetChanged();
        }

    }

    class mOnScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Loads more only when scrolling stops with the last row visible. The size check tests
            // whether the previous page was full: page 1 returning 10 rows gives 10 >= 10 and
            // loads page 2, while a page 2 of 4 rows gives 14 < 20 and no further page is
            // requested.
            if (newState == RecyclerView.SCROLL_STATE_IDLE &&
                    lastVisibleItem + 1 == circleRecyclerViewAdapter.getItemCount()
                    ) {
                // 加载更多
                if (circleBeanList.size() >= page * 10) {
                    page++;
                    isSearch = false;
                    searchOtherCircleListReq();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
                    lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        }
    }

}
