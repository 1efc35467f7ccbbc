/*
 * Shows the members of either a circle or an activity in a paged, pull-to-refresh list, lets a
 * manager change a member's role from a per-member menu, and shows how many other users there are.
 * The host picks the mode by calling setFrom with Global.fromCricle or Global.fromAction, and sets
 * the id with setFcircleId; both must be set before the first search, because searchData calls
 * from.equals. initData wires the adapter and starts the first search, and every later search goes
 * through page, isSearch and fGroupType. onGetResponse sorts each reply by its URL: list replies
 * fill userBeanList, and role-change replies trigger a fresh search from page 1.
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
import com.selvenor.code.Interfacies.OnOperationChildItemClickLitener;
import com.selvenor.code.fragment.BaseFragment;
import com.selvenor.code.tools.ToastUtil;
import com.selratra.code.Interfacies.OnItemObjectClickListener;
import com.selratra.code.R;
import com.selratra.code.SelratraAppication;
import com.selratra.code.adapter.RelationUserRecyclerViewAdapter;
import com.selratra.code.address.Address;
import com.selratra.code.entity.OprationBean;
import com.selratra.code.entity.RelationUserBean;
import com.selratra.code.entity.UserBean;
import com.selratra.code.entity.req.EditActivityPersonRoleReq;
import com.selratra.code.entity.req.EditCircleUserRoleReq;
import com.selratra.code.entity.req.SearchActivityUserListReq;
import com.selratra.code.entity.req.SearchCircleUserListReq;
import com.selratra.code.entity.response.SearchOtherUserCountResp;
import com.selratra.code.entity.response.SearchRelationUserListResp;
import com.selratra.code.global.Global;
import com.selratra.code.global.IntentManager;
import com.selratra.code.intent.UserIntentManager;
import com.selratra.code.widge.SearchView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class CirclePersonsFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Updated on every scroll by onScrolled and read when scrolling stops, to tell whether the
     * last row is on screen.
     */
    private int lastVisibleItem;
    private SearchView searchView;

    /**
     * Groups gathered across all loaded pages. The role-change callback indexes it by the
     * adapter's group position, so it must hold exactly what was last handed to the adapter.
     */
    private List<RelationUserBean> userBeanList;
    private RelationUserRecyclerViewAdapter relationUserRecyclerViewAdapter;
    private SelratraAppication mApplication;
    private SwipeRefreshLayout refreshList;

    /**
     * One-based page number sent as FpageNo. It is reset to 1 on refresh, filter change and role
     * change, raised by the scroll listener, and lowered again when a list request fails.
     */
    private int page;
    /**
     * When true, the next list reply replaces userBeanList instead of being appended to it.
     */
    private boolean isSearch;
    /**
     * Group filter sent as FgroupType. It is 1 or 2, and 1 is set before the first search.
     */
    private int fGroupType;
    private TextView otherUserCount;
    private RelativeLayout otherpersonsRL;
    /**
     * Compared against Global.fromCricle and Global.fromAction. Any other value makes searchData
     * send nothing and makes role clicks do nothing.
     */
    private String from;
    /**
     * Id of the circle or the activity. It is sent with both the list requests and the role
     * requests.
     */
    private String fcircleId;
    /**
     * Used only for circle lists; the activity list takes its manage flag from the response
     * instead.
     */
    private boolean canManage;

    public boolean isCanManage() {
        return canManage;
    }

    public void setCanManage(boolean canManage) {
        this.canManage = canManage;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getFcircleId() {
        return fcircleId;
    }

    public void setFcircleId(String fcircleId) {
        this.fcircleId = fcircleId;
    }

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
        otherUserCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the other-users list with type "1" and whatever text is currently in the
                // search box.
                IntentManager.getInstance().gotoOtherUserListActivity(getActivity(), "1", searchView.getSearchText());
            }
        });

        refreshList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Restarts from the first page and marks the reply as a replacement, so the pulled
                // list is not duplicated.
                page = 1;
                isSearch = true;
                searchData();
            }
        });
        searchView.setOnItemClickLitener(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Position 0 selects type 1 and position 1 selects type 2. Any other position
                // keeps the current type, but a search from page 1 still runs.
                switch (position) {
                    case 0:
                        fGroupType = 1;
                        break;
                    case 1:
                        fGroupType = 2;
                        break;
                    default:
                        break;
                }
                page = 1;
                isSearch = true;
                searchData();
            }
        });
    }

    @Override
    protected void initData() {
        searchView.setActivity(getActivity());
        searchView.setArrayId(R.array.searchCircleUserList);
        mApplication = SelratraAppication.getInstance();
        page = 1;
        userBeanList = new ArrayList<RelationUserBean>();
        relationUserRecyclerViewAdapter = new RelationUserRecyclerViewAdapter(getActivity());
        relationUserRecyclerViewAdapter.setOnOperationChildItemClickLitener(new OnOperationChildItemClickLitener() {
            @Override
            public void onItemClick(View view, int father, int child, String actionID) {
                // father is the group's index in userBeanList and child is the member's index in
                // that group's list. actionID is the id of the chosen menu entry, so picking "99"
                // on a circle list sends role "99".
                RelationUserBean relationUserBean = userBeanList.get(father);
                UserBean userBean = relationUserBean.getFgroupList().get(child);
                if (from.equals(Global.fromCricle)) {
                    editCircleUserRole(userBean.getFid(), actionID);
                } else if (from.equals(Global.fromAction)) {
                    editActivityPersonRole(userBean.getFid(), actionID);
                }
            }
        });
        relationUserRecyclerViewAdapter
                .setOnItemObjectClickListener(new OnItemObjectClickListener<UserBean>() {

                    @Override
                    public void onItemObjectClick(UserBean userBean) {
                        UserIntentManager.getInstance().gotoUserInfoActivity(
                                getActivity(), userBean);

                    }
                });
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new mOnScrollListener());
        recyclerView.setAdapter(relationUserRecyclerViewAdapter);
        fGroupType = 1;
        searchData();
    }

    /**
     * Sends the logged-in user's key, the activity id, the member id and the new role. The reply
     * is handled under Address.editActivityPersonRole.
     */
    private void editActivityPersonRole(String frespid, String frole) {
        EditActivityPersonRoleReq editActivityPersonRoleReq = new EditActivityPersonRoleReq(mApplication.getLoginResponseBean().getFuserkey(), fcircleId, frespid, frole);
        sendRequest(editActivityPersonRoleReq, true);
    }

    private void editCircleUserRole(String frespid, String frole) {
        EditCircleUserRoleReq editCircleUserRoleReq = new EditCircleUserRoleReq(mApplication.getLoginResponseBean().getFuserkey(), fcircleId, frespid, frole);
        sendRequest(editCircleUserRoleReq, true);
    }

    /**
     * Each call registers the receiver for the matching list and sets the search view's action, so
     * that searches started from the view reach this fragment in the current mode.
     */
    private void searchData() {
        if (from.equals(Global.fromCricle)) {
            registerBroadcastReceiver(Global.searchCircleUserList);
            searchView.setAction(Global.searchCircleUserListFromSearch);
            searchCircleUserList();
        } else if (from.equals(Global.fromAction)) {
            registerBroadcastReceiver(Global.searchActivityUserList);
            searchView.setAction(Global.searchActivityUserListFromSearch);
            searchActivityUserList();
        }
    }

    private void searchActivityUserList() {
        SearchActivityUserListReq searchActivityUserListReq = new SearchActivityUserListReq();
        searchActivityUserListReq.setFuserkey(mApplication.getLoginResponseBean().getFuserkey());
        // Page number and size are sent as strings. The size of 10 has to match the page * 10 test
        // in the scroll listener.
        searchActivityUserListReq.setFpageNo("" + page);
        searchActivityUserListReq.setFpageSize("10");
        searchActivityUserListReq.setFgroupType("" + fGroupType);
        searchActivityUserListReq.setFsearchStr(searchView.getSearchText());
        searchActivityUserListReq.setFactivityId(fcircleId);
        sendRequest(searchActivityUserListReq, true);
    }

    private void searchCircleUserList() {
        SearchCircleUserListReq searchCircleUserListReq = new SearchCircleUserListReq();
        searchCircleUserListReq.setFuserkey(mApplication.getLoginResponseBean().getFuserkey());
        searchCircleUserListReq.setFpageNo("" + page);
        searchCircleUserListReq.setFpageSize("10");
        searchCircleUserListReq.setFgroupType("" + fGroupType);
        searchCircleUserListReq.setFsearchStr(searchView.getSearchText());
        searchCircleUserListReq.setFcircleId(fcircleId);
        sendRequest(searchCircleUserListReq, true);
    }

    @Override
    protected void onGetResponse(String url, Object response)
            throws JSONException {
        // Stops the refresh spinner for every reply, including role edits and the count.
        refreshList.setRefreshing(false);
        super.onGetResponse(url, response);
        if (url.equals(Address.searchCircleUserList)) {
            SearchRelationUserListResp searchRelationUserListResp = (SearchRelationUserListResp) response;
            // Replace only when a refresh, filter change or role edit started this request. A
            // scroll load leaves isSearch false, so its rows are appended.
            if (isSearch) {
                userBeanList.clear();
                isSearch = false;
            }
            List<RelationUserBean> relationUserBeanList = searchRelationUserListResp
                    .getRetList();
            // The circle list's manage flag comes from the host through setCanManage.
            if (canManage) {
                relationUserRecyclerViewAdapter.setFcanManage(true);
            } else {
                relationUserRecyclerViewAdapter.setFcanManage(false);
            }
            userBeanList.addAll(relationUserBeanList);
            // Circle menu ids -1, 0, 1 and 99 are sent unchanged as frole when chosen: blacklist,
            // remove from circle, ordinary member and administrator.
            List<OprationBean> menus = new ArrayList<OprationBean>();
            menus.add(new OprationBean("-1", "黑名单"));
            menus.add(new OprationBean("0", "踢出圈子"));
            menus.add(new OprationBean("1", "普通成员"));
            menus.add(new OprationBean("99", "管理员"));
            // Assigns the menu to every member of every loaded group, not just the new page. All
            // members share this one list instance.
            setManageMenu(userBeanList, menus);
            relationUserRecyclerViewAdapter.setNews(userBeanList);
            relationUserRecyclerViewAdapter.notifyDataSetChanged();
        } else if (url.equals(Address.searchActivityUserList)) {
            SearchRelationUserListResp searchRelationUserListResp = (SearchRelationUserListResp) response;
            if (isSearch) {
                userBeanList.clear();
                isSearch = false;
            }
            // Only the exact string "1" enables management; any other value disables it.
            if(searchRelationUserListResp.getFcanManage().equals("1")) {
                relationUserRecyclerViewAdapter.setFcanManage(true);
            }else {
                relationUserRecyclerViewAdapter.setFcanManage(false);
            }
            List<RelationUserBean> relationUserBeanList = searchRelationUserListResp
                    .getRetList();
            userBeanList.addAll(relationUserBeanList);
            List<OprationBean> menus = new ArrayList<OprationBean>();
            // Activity menu: id "1" removes the assistant role and "3" grants it.
            menus.add(new OprationBean("1", "取消助理"));
            menus.add(new OprationBean("3", "设为助理"));
            setManageMenu(userBeanList, menus);
            relationUserRecyclerViewAdapter.setNews(userBeanList);
            relationUserRecyclerViewAdapter.notifyDataSetChanged();
        } else if (url.equals(Address.searchOtherUserCount)) {
            SearchOtherUserCountResp searchOtherUserCountResp = (SearchOtherUserCountResp) response;
            // A count of 3, for example, shows the row with the text "还有其它人员共3人". A count of 0
            // hides the whole row.
            int count = Integer.parseInt(searchOtherUserCountResp.getRetCount());
            if(count>0) {
                otherpersonsRL.setVisibility(View.VISIBLE);
                otherUserCount.setText("还有其它人员共" + count + "人");
            } else {
                otherpersonsRL.setVisibility(View.GONE);
            }
        } else if (url.equals(Address.editActivityPersonRole)) {
            ToastUtil.showShortToast(getActivity(), "修改角色成功");
            // Reloads from the first page as a replacement, so the changed role shows.
            page = 1;
            isSearch = true;
            searchData();
        } else if (url.equals(Address.editCircleUserRole)) {
            ToastUtil.showShortToast(getActivity(), "修改角色成功");
            page = 1;
            isSearch = true;
            searchData();
        }
    }

    /**
     * A null or empty group list leaves everything unchanged.
     */
    private void setManageMenu(List<RelationUserBean> relationUserBeanList, List<OprationBean> manageMenu) {
        if (relationUserBeanList != null
                && relationUserBeanList.size() > 0) {
            for (RelationUserBean relationUserBean : relationUserBeanList) {
                List<UserBean> userBeanList = relationUserBean.getFgroupList();
                for (UserBean userBean : userBeanList) {
                    userBean.setManageMenu(manageMenu);
                }
            }

        }
    }

    @Override
    public void onGetResponseError(String url, String failStr)
            throws JSONException {
        super.onGetResponseError(url, failStr);
        refreshList.setRefreshing(false);
        // A next page that failed is asked for again on the next scroll to the end.
        if ((url.equals(Address.searchCircleUserList) || url.equals(Address.searchActivityUserList)) && page > 1) {
            page--;
        }
    }

    /**
     * Implements load-more: when scrolling settles on the last row, it requests the next page.
     */
    class mOnScrollListener extends RecyclerView.OnScrollListener {
        /**
         * 当滚动状态发生变化时调用的回调函数, 状态：空闲，滚动，惯性滑动
         *
         * @param recyclerView
         * @param newState
         */
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // The next-page request calls the list method directly, without going through
            // searchData, so the receiver and search action are not set again.
            if (newState == RecyclerView.SCROLL_STATE_IDLE
                    && lastVisibleItem + 1 == relationUserRecyclerViewAdapter
                    .getItemCount() && RelationUserBean.countUsers(userBeanList) >= page * 10) {
                // Loads more only when the previous page came back full. With a page size of 10,
                // page 2 holding 20 members asks for page 3, while 15 members means the end was
                // reached and nothing is sent.
                page++;
                isSearch = false;
                // Any mode other than fromAction loads a circle page here. searchData, by
                // contrast, sends nothing for an unknown mode.
                if (from.equals(Global.fromAction)) {
                    searchActivityUserList();
                } else {
                    searchCircleUserList();
                }
            }
        }

        /**
         * 当滚动时调用的回调函数
         *
         * @param recyclerView
         * @param dx
         * @param dy
         */
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Stored so that onScrollStateChanged can compare it with the adapter's item count
            // once scrolling stops.
            lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        }
    }
}
