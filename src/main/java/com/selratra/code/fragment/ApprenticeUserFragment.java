/*
 * Shows a paged, searchable list of apprentice groups, where each group holds users, and lets the
 * viewer dissolve or edit an apprenticeship from a row's menu. Searches, pull-to-refresh,
 * successful edits and deletions, and scrolling to the end all lead to searchApprenticeUserList.
 * Every reply comes back through onGetResponse, which dispatches on the request URL. The page
 * counter and the isSearch flag are shared between those callers and the reply handler: a caller
 * sets isSearch to true so the next list reply replaces the rows, or leaves it false so the reply
 * is appended. A second request counts other people matching the search and shows them as a
 * tappable banner.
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
import com.selratra.code.Interfacies.OnItemObjectClickListener;
import com.selratra.code.R;
import com.selratra.code.SelratraAppication;
import com.selratra.code.adapter.ApprenticeUserRecyclerViewAdapter;
import com.selratra.code.address.Address;
import com.selratra.code.entity.OprationBean;
import com.selratra.code.entity.RelationUserBean;
import com.selratra.code.entity.UserBean;
import com.selratra.code.entity.req.DelApprenticeReq;
import com.selratra.code.entity.req.EditApprenticeReq;
import com.selratra.code.entity.req.SearchApprenticeUserListReq;
import com.selratra.code.entity.req.SearchOtherUserCountReq;
import com.selratra.code.entity.response.SearchOtherUserCountResp;
import com.selratra.code.entity.response.SearchRelationUserListResp;
import com.selratra.code.global.Global;
import com.selratra.code.global.IntentManager;
import com.selratra.code.intent.UserIntentManager;
import com.selratra.code.widge.AddObjDialog;
import com.selratra.code.widge.SearchView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;

public class ApprenticeUserFragment extends BaseFragment {

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    private ApprenticeUserRecyclerViewAdapter apprenticeUserRecyclerViewAdapter;
    /**
     * Groups received so far across all loaded pages. The adapter is handed this same list, and
     * the operation-menu callback indexes into it by group position.
     */
    private List<RelationUserBean> userBeanList;
    /**
     * lastVisibleItem is refreshed on every scroll and read when scrolling stops; page is the
     * 1-based number of the page last requested.
     */
    private int lastVisibleItem,page;
    /**
     * True when the next list reply should replace userBeanList rather than append to it.
     * onGetResponse sets it back to false once it has cleared the list.
     */
    private boolean isSearch;
    private SelratraAppication mApplication;
    private SearchView searchView;
    /**
     * Search type sent with the list request: 1 or 2, chosen by the first or second search-view
     * option.
     */
    private int fsearchType;
    private SwipeRefreshLayout refreshList;
    private TextView otherUserCount;
    private RelativeLayout otherpersonsRL;

    public String getFrespid() {
        return frespid;
    }

    public void setFrespid(String frespid) {
        this.frespid = frespid;
    }

    /**
     * Id of the person whose apprentices are listed. Null means the logged-in user, both for the
     * request and for deciding whether rows can be managed.
     */
    private String frespid;

    public ApprenticeUserFragment() {
        // Required empty public constructor
    }

    @Override
    protected View initLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_persons_layout, container, false);
    }

    @Override
    protected void initView(View view) {
        recyclerView = (RecyclerView)view.findViewById(R.id.persons);
        searchView = (SearchView)view.findViewById(R.id.searcheView);
        refreshList = (SwipeRefreshLayout)view.findViewById(R.id.refreshList);
        otherUserCount = (TextView)view.findViewById(R.id.otherUserCount);
        otherpersonsRL = (RelativeLayout)view.findViewById(R.id.otherpersonsRL);
    }

    @Override
    protected void initEvent() {
        otherUserCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the other-user list with the same fixed type "2" that searchOtherUserCount
                // sends, plus the current search text.
                IntentManager.getInstance().gotoOtherUserListActivity(getActivity(), "2",searchView.getSearchText());
            }
        });
        refreshList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull restarts at page 1 and replaces the rows already shown.
                page = 1;
                isSearch = true;
                searchApprenticeUserList();
            }
        });
        searchView.setOnItemClickLitener(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions other than 0 and 1 leave the previous fsearchType in place.
                switch (position) {
                    case 0:
                        fsearchType = 1;
                        break;
                    case 1:
                        fsearchType = 2;
                        break;
                }
                page = 1;
                isSearch = true;
                searchApprenticeUserList();

                // Only a search refreshes the other-user count; refresh, edit and delete do not.
                searchOtherUserCount();
            }
        });
    }

    @Override
    protected void initData() {
        searchView.setActivity(getActivity());
        searchView.setArrayId(R.array.searchApprenticeUserList);
        mApplication = SelratraAppication.getInstance();
        page = 1;
        userBeanList = new ArrayList<>();
        searchView.setAction(Global.searchApprenticeUserListFromSearch);

        apprenticeUserRecyclerViewAdapter = new ApprenticeUserRecyclerViewAdapter(getActivity());
        apprenticeUserRecyclerViewAdapter.setOnItemObjectClickListener(new OnItemObjectClickListener<UserBean>() {
            @Override
            public void onItemObjectClick(UserBean userBean) {
                UserIntentManager.getInstance().gotoUserInfoActivity(getActivity(),userBean);
            }
        });


        apprenticeUserRecyclerViewAdapter.setOnOperationChildItemClickLitener(new OnOperationChildItemClickLitener() {
            @Override
            public void onItemClick(View view, int father, int child,String actionID) {
                // father indexes the group in userBeanList and child indexes the user inside that
                // group. actionID is one of the two ids that onGetResponse attaches through
                // setManageMenu.
                RelationUserBean relationUserBean = userBeanList.get(father);
                final UserBean userBean = relationUserBean.getFgroupList().get(child);
                if (actionID.equals("1"))
                {
                    // Dissolving needs a confirmation dialog first, and only its confirm button
                    // sends the delete request.
                    showConfirmDialog("确认解除师承关系？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            delApprentice(userBean.getFapprenticeid());
                        }
                    },null);
                }
                else if (actionID.equals("2"))
                {
                    // Editing opens a dialog prefilled with the user's current subject and begin
                    // date.
                    editApprentice(userBean.getFsubject(),userBean.getFbeginDate(),userBean.getFapprenticeid());
                }
            }
        });

        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new mOnScrollListener());
        recyclerView.setAdapter(apprenticeUserRecyclerViewAdapter);
        registerBroadcastReceiver(Global.searchApprenticeUserList);

        // The first load uses search type 1, which matches the search view's first option.
        fsearchType = 1;
        searchApprenticeUserList();
    }

    private void delApprentice(String fapprenticeid)
    {
        // There is no local removal; a successful reply makes onGetResponse reload from page 1.
        DelApprenticeReq delApprenticeReq = new DelApprenticeReq(mApplication.getLoginResponseBean().getFuserkey(),fapprenticeid);
        sendRequest(delApprenticeReq,true);
    }

    private void editApprentice(String fsubject,String fbeginDate,String fapprenticeid)
    {
        final AddObjDialog toStudent = new AddObjDialog(getActivity());
        final String id = fapprenticeid;
        toStudent.setOkButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<String> data = toStudent.getTextDatas();
                // Index 0 and index 1 are read back from the dialog's two fields, which are filled
                // below in the order begin date then subject, so swapping the map entries swaps
                // the values sent.
                EditApprenticeReq editApprenticeReq = new EditApprenticeReq(mApplication.getLoginResponseBean().getFuserkey(),id,data.get(1),data.get(0));
                sendRequest(editApprenticeReq,true);
            }
        });

        // LinkedHashMap keeps insertion order, so the dialog receives the begin-date field before
        // the subject field.
        Map<String,String> datas = new LinkedHashMap<>();
        datas.put("授业开始时间",fbeginDate);
        datas.put("授业科目描述",fsubject);

        toStudent.setTitleStr("编辑师承关系");
        toStudent.setDatas(datas);
        toStudent.show();
    }

    private void searchApprenticeUserList()
    {
        SearchApprenticeUserListReq searchApprenticeUserListReq = new SearchApprenticeUserListReq();
        searchApprenticeUserListReq.setFuserkey(mApplication.getLoginResponseBean().getFuserkey());
        searchApprenticeUserListReq.setFpageNo(page + "");
        // The page size of 10 must match the page*10 test in mOnScrollListener, which decides
        // whether another page may exist.
        searchApprenticeUserListReq.setFpageSize("10");
        searchApprenticeUserListReq.setFsearchType(fsearchType + "");
        searchApprenticeUserListReq.setFsearchStr(searchView.getSearchText());
        // With no frespid set, the logged-in user's own id is sent.
        searchApprenticeUserListReq.setFrespid(frespid == null ? mApplication.getLoginResponseBean().getFuserid() : frespid);
        sendRequest(searchApprenticeUserListReq,true);
    }

    private void searchOtherUserCount()
    {
        SearchOtherUserCountReq searchOtherUserCountReq = new SearchOtherUserCountReq();
        searchOtherUserCountReq.setFuserkey(mApplication.getLoginResponseBean().getFuserkey());
        // The type is fixed at "2" and does not follow fsearchType.
        searchOtherUserCountReq.setFsearchType("2");
        searchOtherUserCountReq.setFsearchStr(searchView.getSearchText());
        sendRequest(searchOtherUserCountReq,true);
    }

    @Override
    protected void onGetResponse(String url, Object response) throws JSONException {
        // Stops the refresh spinner for every reply, before the reply is dispatched on its URL.
        refreshList.setRefreshing(false);
        super.onGetResponse(url, response);
        if (url.equals(Address.searchApprenticeUserList))
        {
            SearchRelationUserListResp searchRelationUserListResp = (SearchRelationUserListResp)response;
            List<RelationUserBean> relationUserBeanList = searchRelationUserListResp.getRetList();
            // Cleared only for the first reply of a new search or reload, so replies to later
            // pages append to it.
            if (isSearch)
            {
                userBeanList.clear();
                isSearch = false;
            }

            // Rows can be managed only when the list belongs to the logged-in user, that is, when
            // frespid is null or equals the login user id.
            if (frespid!=null&&!frespid.equals(SelratraAppication.getInstance().getLoginResponseBean().getFuserid()))
            {
                apprenticeUserRecyclerViewAdapter.setFcanManage(false);
            }
            else
            {
                apprenticeUserRecyclerViewAdapter.setFcanManage(true);
            }

            userBeanList.addAll(relationUserBeanList);

            // Each reply builds a fresh two-entry menu. The ids "1" and "2" are the values the
            // operation click listener checks.
            List<OprationBean> menus = new ArrayList<>();
            menus.add(new OprationBean("1","解除师承关系"));
            menus.add(new OprationBean("2","编辑师承"));
            // Runs over the whole accumulated list, so earlier pages receive the new menu again.
            setManageMenu(userBeanList,menus);
            apprenticeUserRecyclerViewAdapter.setNews(userBeanList);
            apprenticeUserRecyclerViewAdapter.notifyDataSetChanged();
        }
        else if (url.equals(Address.searchOtherUserCount))
        {
            SearchOtherUserCountResp searchOtherUserCountResp = (SearchOtherUserCountResp)response;
            // Example: a count of 3 shows the banner with text saying 3 other people; 0 or less
            // hides it.
            int count = Integer.parseInt(searchOtherUserCountResp.getRetCount());
            if (count > 0)
            {
                otherpersonsRL.setVisibility(View.VISIBLE);
                otherUserCount.setText("还有其它人员共"+count+"人");
            }
            else
            {
                otherpersonsRL.setVisibility(View.GONE);
            }
        }
        else if (url.equals(Address.editApprentice))
        {
            // After a successful edit, the list is reloaded from page 1 and replaces the current
            // rows.
            page = 1;
            isSearch = true;
            searchApprenticeUserList();
        }
        else if (url.equals(Address.delApprentice))
        {
            // After a successful delete, the list is reloaded in the same way as after an edit.
            page = 1;
            isSearch = true;
            searchApprenticeUserList();
        }
    }

    private void setManageMenu(List<RelationUserBean> relationUserBeanList,List<OprationBean> manageMenu)
    {
        // A null or empty list leaves everything unchanged.
        if (relationUserBeanList!=null&&relationUserBeanList.size()>0)
        {
            for (RelationUserBean relationUserBean:relationUserBeanList)
            {
                List<UserBean> userBeanList = relationUserBean.getFgroupList();
                for (UserBean userBean:userBeanList)
                {
                    userBean.setManageMenu(manageMenu);
                }
            }
        }
    }



    @Override
    public void onGetResponseError(String url, String failStr) throws JSONException {
        super.onGetResponseError(url, failStr);
        refreshList.setRefreshing(false);
        // A next page that failed is asked for again on the next scroll to the end.
        if (url.equals(Address.searchApprenticeUserList) && page > 1)
        {
            page--;
        }
    }

    /**
     * Requests the next page when scrolling comes to rest with the last row on screen.
     */
    class mOnScrollListener extends RecyclerView.OnScrollListener
    {


        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // The last row is on screen when lastVisibleItem + 1 equals the item count. Example:
            // with 20 items, this holds when the last visible position is 19.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == apprenticeUserRecyclerViewAdapter.getItemCount())
            {
                // load the next page only when the current one came back full
                if (RelationUserBean.countUsers(userBeanList)>=page*10)
                {
                    // Example: on page 2, 20 users loaded means page 3 is requested. With 17
                    // users the last page was short and nothing is sent. isSearch false makes the
                    // reply append.
                    page++;
                    isSearch = false;
                    searchApprenticeUserList();
                }

            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Stored here because the state-change callback does not receive a position of its
            // own.
            lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        }
    }
}
