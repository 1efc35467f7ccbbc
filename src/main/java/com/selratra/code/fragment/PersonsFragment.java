/*
 * Lists the user's related people, 10 per page, filtered by direct (fGroupType 1) or indirect (2)
 * relation and by the search text. searchRelationUserList and searchOtherUserCount build requests
 * from page, fGroupType and the search text. onGetResponse routes each reply by url: list replies
 * fill userBeanList, and count replies show or hide the other-people bar. Refresh, the filter menu
 * and the scroll listener set page and isSearch before asking, which decides whether the next list
 * reply replaces or extends the list. A failed next-page request rolls page back.
 */
package com.selratra.code.fragment;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvenor.code.Interfacies.OnItemClickLitener;
import com.selvenor.code.fragment.BaseFragment;
import com.selratra.code.Interfacies.OnItemObjectClickListener;
import com.selratra.code.R;
import com.selratra.code.SelratraAppication;
import com.selratra.code.adapter.RelationUserRecyclerViewAdapter;
import com.selratra.code.address.Address;
import com.selratra.code.entity.RelationUserBean;
import com.selratra.code.entity.UserBean;
import com.selratra.code.entity.req.SearchOtherUserCountReq;
import com.selratra.code.entity.req.SearchRelationUserListReq;
import com.selratra.code.entity.response.SearchOtherUserCountResp;
import com.selratra.code.entity.response.SearchRelationUserListResp;
import com.selratra.code.global.Global;
import com.selratra.code.global.IntentManager;
import com.selratra.code.intent.UserIntentManager;
import com.selratra.code.widge.SearchView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class PersonsFragment extends BaseFragment {
    private RecyclerView recyclerView;
    private SearchView searchView;
    private SelratraAppication mApplication;
    private SwipeRefreshLayout refreshList;
    private RelationUserRecyclerViewAdapter relationUserRecyclerViewAdapter;
    private LinearLayoutManager layoutManager;
    private int page;
    private List<RelationUserBean> userBeanList;
    private boolean isSearch;
    private int lastVisibleItem;
    private TextView otherUserCount;//其它人员总数
    /**
     * Holds the other-people count text. It is shown only when a count reply is above zero and
     * hidden otherwise.
     */
    private RelativeLayout otherpersonsRL;
    /**
     * 查找类型 1 直接关系 2 间接关系
     */
    private int fGroupType;

    @Override
    protected View initLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_persons_layout, container, false);
    }

    @Override
    protected void initView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.persons);
        searchView = (SearchView) view.findViewById(R.id.searcheView);
        refreshList = (SwipeRefreshLayout) view.findViewById(R.id.refreshList);
        otherUserCount = (TextView) view.findViewById(R.id.otherUserCount);
        otherpersonsRL = (RelativeLayout) view.findViewById(R.id.otherpersonsRL);
    }

    @Override
    protected void initEvent() {
        // Opens the full list of other users with search type "1" and the current search text, the
        // same values searchOtherUserCount sends.
        otherUserCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentManager.getInstance().gotoOtherUserListActivity(getActivity(), "1", searchView.getSearchText());
            }
        });
        // A refresh reloads page 1 under the current group type. It does not request the
        // other-people count again.
        refreshList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                isSearch = true;
                searchRelationUserList();
            }
        });

        searchView.setOnItemClickLitener(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position 0 selects direct relations and 1 selects indirect ones. Any other
                // position keeps the previous fGroupType.
                switch (position) {
                    case 0:
                        //直接关系联系人
                        fGroupType = 1;
                        break;
                    case 1:
                        //间接关系联系人
                        fGroupType = 2;
                        break;
                }
                page = 1;
                isSearch = true;
                searchRelationUserList();
                // Only a menu pick requests the other-people count. The first load and refresh do
                // not.
                searchOtherUserCount();
            }
        });
    }

    @Override
    protected void initData() {
        searchView.setActivity(getActivity());
        searchView.setArrayId(R.array.searchRelationUserList);
        mApplication = SelratraAppication.getInstance();
        // Page numbering starts at 1, and the scroll listener's page * 10 check assumes that.
        page = 1;
        userBeanList = new ArrayList<RelationUserBean>();
        searchView.setAction(Global.searchRelationUserListFromSearch);
        relationUserRecyclerViewAdapter = new RelationUserRecyclerViewAdapter(getActivity());
        relationUserRecyclerViewAdapter.setOnItemObjectClickListener(new OnItemObjectClickListener<UserBean>() {
            @Override
            public void onItemObjectClick(UserBean userBean) {
                UserIntentManager.getInstance().gotoUserInfoActivity(getActivity(), userBean);
            }
        });
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new mOnScrollListener());
        recyclerView.setAdapter(relationUserRecyclerViewAdapter);
        registerBroadcastReceiver(Global.searchRelationUserList);
        // The first load uses direct relations on page 1.
        fGroupType = 1;
        searchRelationUserList();
    }

    /**
     * 查找关系
     */
    private void searchRelationUserList() {
        SearchRelationUserListReq searchRelationUserListReq = new SearchRelationUserListReq();
        searchRelationUserListReq.setFuserkey(mApplication.getLoginResponseBean().getFuserkey());
        searchRelationUserListReq.setFpageNo(page + "");
        // Page size 10 matches the page * 10 threshold in the scroll listener. Numbers are sent as
        // strings.
        searchRelationUserListReq.setFpageSize("10");
        searchRelationUserListReq.setFgroupType(fGroupType + "");
        searchRelationUserListReq.setFsearchStr(searchView.getSearchText());
        sendRequest(searchRelationUserListReq, true);
    }

    /**
     * 查找其它关系人员
     */
    private void searchOtherUserCount() {
        SearchOtherUserCountReq searchOtherUserCountReq = new SearchOtherUserCountReq();
        searchOtherUserCountReq.setFuserkey(mApplication.getLoginResponseBean().getFuserkey());
        // The search type is "1" whatever fGroupType holds.
        searchOtherUserCountReq.setFsearchType("1");
        searchOtherUserCountReq.setFsearchStr(searchView.getSearchText());
        sendRequest(searchOtherUserCountReq, true);
    }

    @Override
    protected void onGetResponse(String url, Object response) throws JSONException {
        refreshList.setRefreshing(false);
        super.onGetResponse(url, response);
        if (url.equals(Address.searchRelationUserList)) {
            SearchRelationUserListResp searchRelationUserListResp = (SearchRelationUserListResp) response;
            List<RelationUserBean> relationUserBeanList = searchRelationUserListResp.getRetList();
            // When refresh or a menu pick set isSearch, this reply replaces the list. A next-page
            // reply is appended instead.
            if (isSearch) {
                userBeanList.clear();
                isSearch = false;
            }
            userBeanList.addAll(relationUserBeanList);
            // The adapter gets the same list instance on every reply before it is notified.
            relationUserRecyclerViewAdapter.setNews(userBeanList);
            relationUserRecyclerViewAdapter.notifyDataSetChanged();
        } else if (url.equals(Address.searchOtherUserCount)) {
            SearchOtherUserCountResp searchOtherUserCountResp = (SearchOtherUserCountResp) response;
            // retCount is parsed as an integer. "3" shows the bar reading 还有其它人员共3人, while "0"
            // hides it.
            int count = Integer.parseInt(searchOtherUserCountResp.getRetCount());
            if (count > 0) {
                otherpersonsRL.setVisibility(View.VISIBLE);
                otherUserCount.setText("还有其它人员共" + count + "人");
            } else {
                otherpersonsRL.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void onGetResponseError(String url, String failStr) throws JSONException {
        super.onGetResponseError(url, failStr);
        // The spinner stops on any failure, just as it does on success.
        refreshList.setRefreshing(false);
        // A next page that failed is asked for again on the next scroll to the end.
        if (url.equals(Address.searchRelationUserList) && page > 1) {
            page--;
        }
    }

    /**
     * onScrolled tracks the last visible position. When scrolling stops with that position on the
     * adapter's last item, the next page is requested unless the list came back short.
     */
    class mOnScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == relationUserRecyclerViewAdapter.getItemCount()) {
                // A short list means no further page. With page 1, 10 users request page 2, while
                // 7 users stop here.
                if (RelationUserBean.countUsers(userBeanList) < page * 10) {
                    return;
                }
                // isSearch is false, so the reply is appended. If the request fails,
                // onGetResponseError moves page back by one.
                page++;
                isSearch = false;
                searchRelationUserList();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // This position is compared with the adapter's item count once scrolling stops.
            lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        }
    }
}
