/*
 * Shows a paged list of articles for the user passed in the launching intent and lets the viewer
 * like or unlike them. Each list request asks for ten articles from the page number in `page`.
 * Pull-to-refresh, picking a search option and the refreshUserPostList broadcast all go back to
 * page 1 and set isSearch, so the next response replaces the list. Scrolling to the last row asks
 * for the next page, and that response is appended. onGetResponse tells the two replies apart by
 * url: list replies fill articleBeanList and hand it to the adapter, while like replies flip the
 * article at `index`, which addZan stored before sending.
 */
package com.selratra.code.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.selvenor.code.Interfacies.OnItemClickLitener;
import com.selratra.code.R;
import com.selratra.code.SelratraAppication;
import com.selratra.code.adapter.CircleArticleRecyclerViewAdapter;
import com.selratra.code.address.Address;
import com.selratra.code.entity.ArticleBean;
import com.selratra.code.entity.UserInfoBean;
import com.selratra.code.entity.req.AddZanReq;
import com.selratra.code.entity.req.SearchUserPostListReq;
import com.selratra.code.entity.response.SearchCirclePostListResp;
import com.selratra.code.global.Global;
import com.selratra.code.intent.ArticleIntentManager;
import com.selratra.code.intent.UserIntentManager;
import com.selratra.code.widge.SearchView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 此为用户自己的文章界面，包含新增文章功能
 * */
public class UserArticlesActivity extends SelratraBaseActivity {

    private SearchView searchView;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshList;
    private CircleArticleRecyclerViewAdapter circleArticleRecyclerViewAdapter;
    /**
     * Last visible adapter position, refreshed on every scroll event and read by the scroll
     * listener once scrolling stops.
     */
    private int lastVisibleItem;
    private LinearLayoutManager layoutManager;
    private ImageView menu, addArticle;

    /**
     * One-based page number sent as fpageNo; reset to 1 for a fresh search and incremented for
     * each further page.
     */
    private int page;
    /**
     * Set from the search option chosen (positions 0, 1 and 2 become 1, 2 and 3); starts at 1 in
     * initData.
     */
    private int fsearchType;
    private List<ArticleBean> articleBeanList;
    /**
     * When true, the next list response replaces articleBeanList instead of appending to it; that
     * response then resets it to false.
     */
    private boolean isSearch;
    /**
     * Position of the article whose like request was last sent; addZan writes it and the addZan
     * response reads it, so a second tap before the reply arrives moves it to the newer article.
     */
    private int index;
    /**
     * Owner of the listed articles, read from the intent in initData; its fid is sent as frespid
     * with every list request.
     */
    private UserInfoBean userInfoBean;
    private SelratraAppication mApplication;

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
    }

    @Override
    protected void initEvent() {
        refreshList.setOnRefreshListener(new  SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh reloads from the first page and replaces the current rows rather than
                // adding to them.
                isSearch = true;
                page = 1;
                searchUserPostList();
            }
        });

        searchView.setOnItemClickLitener(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Any position other than 0 to 2 leaves fsearchType at its previous value.
                switch (position){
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
                // A new search option starts over at page 1, and the reply replaces the list.
                page = 1;
                isSearch = true;
                searchUserPostList();
            }
        });
        addArticle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The owner bean is forwarded so the add-article screen knows which user it is
                // adding for.
                UserIntentManager.getInstance().gotoAddArticleActivity(UserArticlesActivity.this, userInfoBean);
            }
        });
    }

    @Override
    protected void initData() {
        titleView.setButtonText(2, "我的文章");
        // Must run before the first searchUserPostList call, which reads userInfoBean.getFid().
        userInfoBean = (UserInfoBean) getIntent().getSerializableExtra(UserIntentManager.UserBean);

        searchView.setActivity(this);

        mApplication = SelratraAppication.getInstance();

        page = 1;
        fsearchType = 1;

        // The adapter is handed this same list object on each response, so click positions index
        // into articleBeanList directly.
        articleBeanList = new ArrayList<>();
        searchView.setAction(Global.searchUserPostListFromSearch);
        circleArticleRecyclerViewAdapter = new CircleArticleRecyclerViewAdapter(UserArticlesActivity.this);
        circleArticleRecyclerViewAdapter.setOnItemClickLitener(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions come from the adapter, which was given this same list, so they index
                // articleBeanList directly.
                ArticleIntentManager.getInstance().gotoArticleDetail(UserArticlesActivity.this, articleBeanList.get(position));
            }
        });

        circleArticleRecyclerViewAdapter.setZuanfaClick(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                ArticleIntentManager.getInstance().gotoArticleDetail(UserArticlesActivity.this, articleBeanList.get(position));
            }
        });

        circleArticleRecyclerViewAdapter.setZanClick(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // A like tap sends a request only; the row changes once the addZan response
                // arrives.
                addZan(position);
            }
        });
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new mOnScrollListener());
        recyclerView.setAdapter(circleArticleRecyclerViewAdapter);

        // Lets other screens trigger a reload of this list by sending the refreshUserPostList
        // action.
        registerBroadcastReceiver(Global.refreshUserPostList);

        //访问数据
        searchUserPostList();
    }

    @Override
    protected void onBroadcastReceiver(String action, Intent intent) {
        super.onBroadcastReceiver(action, intent);
        // Same reset as pull-to-refresh: page 1 and replace the list on the reply.
        if (action.equals(Global.refreshUserPostList)){
            isSearch = true;
            page = 1;
            searchUserPostList();
        }
    }

    /**
     * Builds a like toggle for the tapped article: if fisZaned is "1" it sends fvalue "0",
     * otherwise "1". The local count and flag are left alone until onGetResponse handles the
     * reply.
     */
    private void addZan(int position){
        index = position;
        ArticleBean articleBean = articleBeanList.get(position);
        AddZanReq zanReq = new AddZanReq();
        zanReq.setFuserkey(SelratraAppication.getInstance().getLoginResponseBean().getFuserkey());
        zanReq.setFobjId(articleBean.getFid());
        zanReq.setFobjType(Global.invitation);
        if (articleBean.getFisZaned().equals("1"))
            zanReq.setFvalue("0");
        else
            zanReq.setFvalue("1");
        sendRequest(zanReq, true);
    }

    @Override
    protected <T> void onGetResponse(String url, T response) throws JSONException {
        // Any response ends the refresh spinner, whichever request produced it.
        refreshList.setRefreshing(false);
        super.onGetResponse(url, response);
        if (url == Address.searchUserPostList){
            SearchCirclePostListResp searchCirclePostListResp = (SearchCirclePostListResp) response;
            // isSearch is cleared here, so only the first reply after a reset replaces the list;
            // later page replies append.
            if (isSearch) {
                articleBeanList.clear();
                isSearch = false;
            }
            articleBeanList.addAll(searchCirclePostListResp.getRetList());
            circleArticleRecyclerViewAdapter.setNews(articleBeanList);
            circleArticleRecyclerViewAdapter.notifyDataSetChanged();
        }else if (url.equals(Address.addZan)){
            // Applies the toggle locally. For example, fisZaned "1" with fzanCount "5" becomes "0"
            // and "4", and fisZaned "0" with "5" becomes "1" and "6".
            ArticleBean articleBean = articleBeanList.get(index);
            if (articleBean.getFisZaned().equals("1")){
                articleBean.setFisZaned("0");
                articleBean.setFzanCount(""+ (Integer.parseInt(articleBean.getFzanCount()) - 1));
            }else{
                articleBean.setFisZaned("1");
                articleBean.setFzanCount(""+ (Integer.parseInt(articleBean.getFzanCount()) + 1));
            }
            circleArticleRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 查询文章列表
     * */
    private void searchUserPostList(){
        SearchUserPostListReq searchUserPostListReq = new SearchUserPostListReq();
        searchUserPostListReq.setFuserkey(mApplication.getLoginResponseBean().getFuserkey());
        // Page 3 is sent as "3"; the page size of "10" must match the 10 in the scroll listener's
        // page * 10 check.
        searchUserPostListReq.setFpageNo(""+page);
        searchUserPostListReq.setFpageSize("10");
        // Whatever is typed in the search box goes with every request, including refreshes and
        // further pages.
        searchUserPostListReq.setFsearchStr(searchView.getSearchText());
        searchUserPostListReq.setFrespid(userInfoBean.getFid());
        sendRequest(searchUserPostListReq, true);
    }

    class mOnScrollListener extends RecyclerView.OnScrollListener{
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Loads more only when scrolling stops with the last row visible and every page so far
            // came back full. For example, with page 2 and 20 articles loaded, 20 >= 20 asks for
            // page 3; if page 2 had returned 7 articles, 17 < 20 and no request is sent.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == circleArticleRecyclerViewAdapter.getItemCount() &&
                    articleBeanList.size() >= page * 10){
                page ++;
                isSearch = false;
                searchUserPostList();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // findLastVisibleItemPosition is stored so onScrollStateChanged can compare it with
            // the item count.
            lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        }
    }
}
