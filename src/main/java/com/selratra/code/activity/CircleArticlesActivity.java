/*
 * Shows the posts of one circle in a list that can be refreshed, searched and extended by
 * scrolling. initData takes the circle from the launching intent, sets up the adapter and scroll
 * listener, and fetches the first page. Every fetch goes through searchCirclePostList, which
 * builds the request from the shared page, fsearchType and search text fields. onGetResponse
 * either replaces or extends articleBeanList depending on isSearch. Pull-to-refresh, a search
 * choice and the refreshCirclePostList broadcast each restart at page 1 with isSearch set, while
 * reaching the end of the list asks for the next page.
 */
package com.selratra.code.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.selvenor.code.Interfacies.OnContentClickListen;
import com.selvenor.code.Interfacies.OnItemClickLitener;
import com.selratra.code.R;
import com.selratra.code.SelratraAppication;
import com.selratra.code.adapter.CircleArticleRecyclerViewAdapter;
import com.selratra.code.address.Address;
import com.selratra.code.entity.ArticleBean;
import com.selratra.code.entity.CircleBean;
import com.selratra.code.entity.req.SearchCirclePostListReq;
import com.selratra.code.entity.response.SearchCirclePostListResp;
import com.selratra.code.global.Global;
import com.selratra.code.intent.ArticleIntentManager;
import com.selratra.code.intent.CircleIntentManager;
import com.selratra.code.widge.SearchView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class CircleArticlesActivity extends SelratraBaseActivity {

    private SearchView searchView;
    private List<ArticleBean> articleBeanList;
    private CircleArticleRecyclerViewAdapter circleArticleRecyclerViewAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * Adapter position of the last visible row, updated on every scroll and read when scrolling
     * stops to decide whether to load more.
     */
    private int lastVisibleItem;
    /**
     * 1-based page number sent with each request; refresh, search and broadcast reset it to 1, and
     * the scroll listener increments it.
     */
    private int page;
    private SelratraAppication mApplication;
    /**
     * Search type sent to the server, from 1 to 3, chosen by the position picked in the search
     * view.
     */
    private int fsearchType;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshList;
    /**
     * When true, the next post-list response replaces the list instead of being appended; the
     * response handler sets it back to false.
     */
    private boolean isSearch;
    private ImageView addArticle;
    private ImageView menu;
    private CircleBean circleBean;
    /**
     * Member count of the circle, captured once in initData and shown in the label of the menu's
     * second entry.
     */
    private String personCount;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_circle_article_layout);
    }

    @Override
    protected void initView() {
        searchView = (SearchView) findViewById(R.id.searcheView);
        recyclerView = (RecyclerView) findViewById(R.id.articles);
        refreshList = (SwipeRefreshLayout) findViewById(R.id.refreshList);
        addArticle = (ImageView) findViewById(R.id.addArticle);
        addArticle.setVisibility(View.GONE);
    }

    @Override
    protected void initEvent() {
        refreshList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull refresh starts over at page 1, and the flag makes the response replace
                // what is shown.
                isSearch = true;
                page = 1;
                searchCirclePostList();
            }
        });

        // Title button 4 opens a menu, and the picked position opens the circle detail, member
        // list or chat screen, each for circleBean.
        titleView.setButtonEvent(4, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] contens = {"圈子信息", "圈内用户（" + personCount + "人)", "实时讨论组"};
                titleView.showSpinnerDialog(contens, new OnContentClickListen() {
                    @Override
                    public void onContentClick(View view, String text, int position) {
                        switch (position) {
                            case 0:
                                CircleIntentManager.getInstance().gotoCircleDetail(CircleArticlesActivity.this, circleBean);
                                break;
                            case 1:
                                CircleIntentManager.getInstance().gotoCirclePersons(CircleArticlesActivity.this, circleBean);
                                break;
                            case 2:
                                CircleIntentManager.getInstance().gotoCircleChate(CircleArticlesActivity.this, circleBean.getFconversationId(), circleBean.getFtitle());
                                break;
                        }
                    }
                });
            }
        });

        searchView.setOnItemClickLitener(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions 0, 1 and 2 map to search types 1, 2 and 3. Any other position keeps
                // the previous type but still restarts the search at page 1.
                switch (position) {
                    case 0:
                        fsearchType = 1;
                        break;
                    case 1:
                        fsearchType = 2;
                        break;
                    case 2:
                        fsearchType = 3;
                        break;
                }
                page = 1;
                isSearch = true;
                searchCirclePostList();
            }
        });
    }

    @Override
    protected void initData() {
        titleView.setRightImage(R.mipmap.more);
        titleView.setButtonText(2, "圈内文章");
        // The circle comes from the intent extra and must be present, since personCount here and
        // every later request read from it.
        circleBean = (CircleBean) getIntent().getSerializableExtra(CircleIntentManager.circleBean);
        personCount = circleBean.getFpersonCount();
        searchView.setActivity(this);
        searchView.setArrayId(R.array.searchCirclePostList);
        mApplication = SelratraAppication.getInstance();
        page = 1;
        fsearchType = 1;
        articleBeanList = new ArrayList<>();
        circleArticleRecyclerViewAdapter = new CircleArticleRecyclerViewAdapter(this);
        circleArticleRecyclerViewAdapter.setOnItemClickLitener(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes articleBeanList. This is the same list handed to the adapter
                // through setNews.
                ArticleIntentManager.getInstance().gotoArticleDetail(CircleArticlesActivity.this, articleBeanList.get(position));
            }
        });
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new mOnScrollListener());
        recyclerView.setAdapter(circleArticleRecyclerViewAdapter);
        // Other screens can send this action to make the list reload from page 1;
        // onBroadcastReceiver handles it.
        registerBroadcastReceiver(Global.refreshCirclePostList);
        searchView.setAction(Global.searchCirclePostListFromSearch);
        // First load uses page 1 and search type 1 with isSearch still false, so the results are
        // appended to the empty list.
        searchCirclePostList();
    }

    @Override
    protected void onBroadcastReceiver(String action, Intent intent) {
        super.onBroadcastReceiver(action, intent);
        if (action.equals(Global.refreshCirclePostList)) {
            isSearch = true;
            page = 1;
            searchCirclePostList();
        }
    }

    @Override
    protected <T> void onGetResponse(String url, T response) throws JSONException {
        // The refresh spinner is stopped for every response, not only the post list.
        refreshList.setRefreshing(false);
        super.onGetResponse(url, response);
        // Only the post-list response is handled here. Its results are appended, after the list is
        // cleared when a refresh or search started the request.
        if (url == Address.searchCirclePostList) {
            SearchCirclePostListResp searchCirclePostListResp = (SearchCirclePostListResp) response;
            if (isSearch) {
                articleBeanList.clear();
                isSearch = false;
            }
            articleBeanList.addAll(searchCirclePostListResp.getRetList());
            circleArticleRecyclerViewAdapter.setNews(articleBeanList);
            circleArticleRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds one page request for the current circle and sends it through the base class. The
     * request carries the user key from the logged-in application state, the page number, a fixed
     * page size of 10, the search view's text and the search type.
     */
    private void searchCirclePostList() {
        SearchCirclePostListReq searchCirclePostListReq = new SearchCirclePostListReq();
        searchCirclePostListReq.setFuserkey(mApplication.getLoginResponseBean().getFuserkey());
        searchCirclePostListReq.setFcircleId(circleBean.getFid());
        searchCirclePostListReq.setFpageNo(page + "");
        searchCirclePostListReq.setFpageSize("10");
        searchCirclePostListReq.setFsearchStr(searchView.getSearchText());
        searchCirclePostListReq.setFsearchType(fsearchType + "");
        sendRequest(searchCirclePostListReq, true);
    }


    class mOnScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Loads more only when scrolling has stopped with the last row visible and the list
            // holds at least 10 posts. Example: with 10 posts and lastVisibleItem 9, 9 + 1 equals
            // an item count of 10, so page 1 becomes page 2; with 7 posts nothing more is
            // requested.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == circleArticleRecyclerViewAdapter.getItemCount() && articleBeanList.size() > 9) {
                // 重新获取数据
                // isSearch is left as it is: a refresh or search still on its way replaces the list.
                page = page + 1;
                searchCirclePostList();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Recorded on each scroll so the idle check has the latest value.
            lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        }
    }

}
