/*
 * Shows a paged, filterable feed of news items in a RecyclerView and lets the user like or collect
 * each one. getNewsList builds a request from the shared fields fsearchType and page and from the
 * search text. onGetResponse receives every reply and, keyed by url, either appends a page to
 * newsList or flips the like or collection state of the item at index. Pull-to-refresh, the filter
 * menu and the Global.getNewsList broadcast all restart at page 1 and set isSearch, which makes
 * the next list reply replace newsList rather than extend it. Scrolling to rest on the last item
 * asks for the next page only while the list holds at least page * 10 items.
 */
package com.selratra.code.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selvenor.code.Interfacies.OnItemClickLitener;
import com.selvenor.code.fragment.BaseFragment;
import com.selratra.code.R;
import com.selratra.code.SelratraAppication;
import com.selratra.code.adapter.CommonEventRecyclerViewAdapter;
import com.selratra.code.address.Address;
import com.selratra.code.entity.ArticleBean;
import com.selratra.code.entity.UserInfoBean;
import com.selratra.code.entity.req.AddCollectionReq;
import com.selratra.code.entity.req.AddZanReq;
import com.selratra.code.entity.req.GetNewsListReqBean;
import com.selratra.code.entity.response.NewsListResponseBean;
import com.selratra.code.entity.response.NewsResponBean;
import com.selratra.code.global.Global;
import com.selratra.code.intent.ActionIntentManager;
import com.selratra.code.intent.ArticleIntentManager;
import com.selratra.code.intent.UserIntentManager;
import com.selratra.code.widge.SearchView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 主页面
 */
public class HomeFragment extends BaseFragment {
    /**
     * Gives the logged-in user's key and id to getNewsList and the add button. It is assigned in
     * initData, so any code that reads it must run after that.
     */
    private SelratraAppication mApplication;
    /**
     * 当前索引
     */
    private int index;
    /**
     * 当前页数
     */
    private int page;
    /**
     * Recyclerview 适配器
     */
    private CommonEventRecyclerViewAdapter commonEventRecyclerViewAdapter;
    /**
     * 我的新闻列表
     */
    private List<NewsResponBean> newsList;
    /**
     * Recyclerview 管理
     */
    private LinearLayoutManager layoutManager;
    /**
     * 跟新列表控制器
     */
    private SwipeRefreshLayout refreshList;
    /**
     * 过滤新闻类型
     * -1 全部新闻 ；1 文章 ；2 任务 ；3 活动；
     */
    private int fsearchType;
    /**
     * 是否触发了过滤
     */
    private boolean isSearch;
    /**
     * 过滤事件筛选
     */
    private SearchView searchView;

    /**
     * 列表对象
     */
    private RecyclerView recyclerView;
    /**
     * 添加文章、任务、活动
     */
    private ImageView addArticle;
    /**
     * 当前最后一个项
     */
    private int lastVisibleItem;

    /**
     * The layout is inflated with attachToRoot false, so container only supplies layout parameters
     * and the returned view is not yet added to it.
     */
    @Override
    protected View initLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_home_layout, container, false);
    }

    /**
     * Finds the views that initEvent and initData use without null checks, so this lookup must
     * happen before either of them runs.
     */
    @Override
    protected void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.homeNews);
        searchView = (SearchView) view.findViewById(R.id.searcheView);
        refreshList = (SwipeRefreshLayout) view.findViewById(R.id.refreshList);
        addArticle = (ImageView) view.findViewById(R.id.addArticle);
    }

    @Override
    protected void initEvent() {
        // Opens the add-article screen with a fresh UserInfoBean that carries only the user id.
        // mApplication is read at click time, so initData must have assigned it by then.
        addArticle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserInfoBean userBean = new UserInfoBean();
                userBean.setFid(mApplication.getLoginResponseBean().getFuserid());
                UserIntentManager.getInstance().gotoAddArticleActivity(getActivity(), userBean);
            }
        });
        // A pull-down reloads page 1 under the current filter and search text. newsList is not
        // cleared here, so the old items stay on screen until onGetResponse sees isSearch and
        // replaces them.
        refreshList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isSearch = true;
                page = 1;
                getNewsList();
            }
        });

        // Maps the menu position to fsearchType: 0 gives -1 (all), and 1, 2 and 3 map to the same
        // numbers. Any other position keeps the previous filter but still triggers a reload.
        searchView.setOnItemClickLitener(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                switch (position) {
                    case 0:
                        //全部新闻
                        fsearchType = -1;
                        break;
                    case 1:
                        //文章
                        fsearchType = 1;
                        break;
                    case 2:
                        //任务
                        fsearchType = 2;
                        break;
                    case 3:
                        //活动
                        fsearchType = 3;
                        break;
                }
                // The list is emptied twice. clearNewsListAndAgainReq empties it at once, and
                // isSearch makes onGetResponse empty it again before it adds the reply.
                isSearch = true;
                clearNewsListAndAgainReq();
            }
        });
    }

    /**
     * Wires the search menu, adapter and scroll listener, and registers for the Global.getNewsList
     * broadcast. It then requests the first page with the all filter, which is set just before the
     * request.
     */
    @Override
    protected void initData() {
        searchView.setActivity(getActivity());
        searchView.setArrayId(R.array.searchMyNewsMenu);
        mApplication = SelratraAppication.getInstance();
        page = 1;
        // This list instance is handed to the adapter below. Later code only changes it in place
        // with clear and addAll; it is never replaced.
        newsList = new ArrayList<NewsResponBean>();
        searchView.setAction(Global.searchNewsListFromSearch);
        searchView.setRequestCode(Global.searchRequestCodeForHome);
        commonEventRecyclerViewAdapter = new CommonEventRecyclerViewAdapter(getActivity());
        // Opens the detail screen that matches fobjType. Global.action opens the action screen by
        // fobjId, and Global.invitation opens the article screen with an ArticleBean whose fid is
        // fobjId. Any other type does nothing. The comment button below behaves the same way.
        commonEventRecyclerViewAdapter.setOnItemClickLitener(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                NewsResponBean newsResponBean = newsList.get(position);
                if (newsResponBean.getFobjType().equals(Global.action)) {
                    ActionIntentManager.getInstance().gotoActionDetail(getActivity(), newsResponBean.getFobjId());
                } else if (newsResponBean.getFobjType().equals(Global.invitation)) {
                    ArticleBean articleBean = new ArticleBean();
                    articleBean.setFid(newsResponBean.getFobjId());
                    ArticleIntentManager.getInstance().gotoArticleDetail(getActivity(), articleBean);
                }
            }
        });
        commonEventRecyclerViewAdapter.setCommentClick(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                NewsResponBean newsResponBean = newsList.get(position);
                if (newsResponBean.getFobjType().equals(Global.action)) {
                    ActionIntentManager.getInstance().gotoActionDetail(getActivity(), newsResponBean.getFobjId());
                } else if (newsResponBean.getFobjType().equals(Global.invitation)) {
                    ArticleBean articleBean = new ArticleBean();
                    articleBean.setFid(newsResponBean.getFobjId());
                    ArticleIntentManager.getInstance().gotoArticleDetail(getActivity(), articleBean);
                }
            }
        });
        // This callback goes to addCollection, which toggles the item's collection state.
        commonEventRecyclerViewAdapter.setZuanfaClick(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                addCollection(position);
            }
        });
        commonEventRecyclerViewAdapter.setZanClick(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                addZan(position);
            }
        });
        commonEventRecyclerViewAdapter.setNews(newsList);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        // The listener reads layoutManager and the adapter, and both are assigned in this method
        // before any scrolling can happen.
        recyclerView.addOnScrollListener(new mOnScrollListener());
        recyclerView.setAdapter(commonEventRecyclerViewAdapter);
        // Lets a Global.getNewsList broadcast reset and reload the feed. See onBroadcastReceiver.
        registerBroadcastReceiver(Global.getNewsList);
        fsearchType = -1;
        getNewsList();
    }

    @Override
    protected void onBroadcastReceiver(String action, Intent intent) {
        super.onBroadcastReceiver(action, intent);
        // Resets the filter to all, empties the search text and reloads page 1. isSearch makes the
        // reply replace the current list.
        if (action.equals(Global.getNewsList)) {
            fsearchType = -1;
            searchView.setSearchText("");
            isSearch = true;
            page = 1;
            getNewsList();
        }
    }

    /**
     * 点赞
     *
     * @param position
     */
    private void addZan(int position) {
        // index records which item the reply in onGetResponse will update. It holds only the most
        // recent tap and is shared with addCollection.
        index = position;
        NewsResponBean newsResponBean = newsList.get(position);
        AddZanReq zanReq = new AddZanReq();
        zanReq.setFuserkey(SelratraAppication.getInstance().getLoginResponseBean().getFuserkey());
        zanReq.setFobjId(newsResponBean.getFobjId());
        zanReq.setFobjType(newsResponBean.getFobjType());
        // fvalue asks for the opposite of the current state: "1" sends "0", and any other value
        // sends "1". The local flag and count change only when the reply arrives.
        if (newsResponBean.getFisZaned().equals("1")) {
            zanReq.setFvalue("0");
        } else {
            zanReq.setFvalue("1");
        }
        sendRequest(zanReq, true);
    }

    /**
     * 收藏/取消收藏
     *
     * @param position
     */
    private void addCollection(int position) {
        // Stores the tapped position in index for the reply handler, then asks for the opposite of
        // the current collection flag, the same way addZan does.
        index = position;
        NewsResponBean newsResponBean = newsList.get(position);
        AddCollectionReq addCollectionReq = new AddCollectionReq();
        addCollectionReq.setFuserkey(SelratraAppication.getInstance().getLoginResponseBean().getFuserkey());
        addCollectionReq.setFobjId(newsResponBean.getFobjId());
        addCollectionReq.setFobjType(newsResponBean.getFobjType());
        if (newsResponBean.getFisCollection().equals("1")) {
            addCollectionReq.setFvalue("0");
        } else {
            addCollectionReq.setFvalue("1");
        }
        sendRequest(addCollectionReq, true);
    }

    /**
     * 清空新闻列表并且重新请求数据
     */
    private void clearNewsListAndAgainReq() {
        // Empties the list right away, so the old feed disappears before the new page arrives.
        page = 1;
        newsList.clear();
        getNewsList();
    }

    /**
     * 获取我的新闻列表数据
     */
    private void getNewsList() {
        // Page size is fixed at 10, and the scroll listener's page * 10 check depends on that.
        // Numbers are sent as strings, so fsearchType -1 becomes "-1".
        GetNewsListReqBean getNewsListReqBean = new GetNewsListReqBean();
        getNewsListReqBean.setFsearchType(fsearchType + "");
        getNewsListReqBean.setFpageNo(page + "");
        getNewsListReqBean.setFpageSize("10");
        getNewsListReqBean.setFsearchStr(searchView.getSearchText());
        getNewsListReqBean.setFuserkey(mApplication.getLoginResponseBean().getFuserkey());
        sendRequest(getNewsListReqBean, true);
    }

    @Override
    protected void onGetResponse(String url, Object response) throws JSONException {
        // Stops the refresh spinner for every reply, not only for list replies.
        refreshList.setRefreshing(false);
        super.onGetResponse(url, response);
        if (url.equals(Address.getNewsList)) {
            // After a reset the reply replaces the list. Otherwise the new page is appended after
            // the items already loaded.
            if (isSearch) {
                newsList.clear();
                page = 1;
                isSearch = false;
            }
            NewsListResponseBean newsListResponseBean = (NewsListResponseBean) response;
            newsList.addAll(newsListResponseBean.getRetList());
            commonEventRecyclerViewAdapter.notifyDataSetChanged();
        } else if (url.equals(Address.addZan)) {
            // Applies the toggle to the item at index, flipping the flag and moving the count by
            // one. For example, a liked item with fzanCount "5" becomes unliked with "4", and an
            // unliked one with "5" becomes liked with "6".
            NewsResponBean newsResponBean = newsList.get(index);
            if (newsResponBean.getFisZaned().equals("1")) {
                newsResponBean.setFisZaned("0");
                newsResponBean.setFzanCount((Integer.parseInt(newsResponBean.getFzanCount()) - 1) + "");
            } else {
                newsResponBean.setFisZaned("1");
                newsResponBean.setFzanCount((Integer.parseInt(newsResponBean.getFzanCount()) + 1) + "");
            }
            commonEventRecyclerViewAdapter.notifyDataSetChanged();
        } else if (url.equals(Address.addCollection)) {
            // Only the collection flag flips; no count is kept for collections.
            NewsResponBean newsResponBean = newsList.get(index);
            if (newsList.get(index).getFisCollection().equals("1")) {
                newsResponBean.setFisCollection("0");
            } else {
                newsResponBean.setFisCollection("1");
            }
            commonEventRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Drives endless scrolling. onScrolled keeps lastVisibleItem current, and onScrollStateChanged
     * requests the next page once scrolling stops on the adapter's last item.
     */
    class mOnScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == commonEventRecyclerViewAdapter.getItemCount()) {
                // Fewer items than page * 10 means the last page came back short, so there is
                // nothing more to load. On page 2, 17 items stop here (17 < 20), while 20 items
                // request page 3.
                if (newsList.size() < page * 10) {
                    return;
                }
                page++;
                // isSearch is false, so the reply is appended to the list.
                isSearch = false;
                getNewsList();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        }
    }
}
