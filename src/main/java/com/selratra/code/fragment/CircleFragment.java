/*
 * Shows a paged, searchable list of circles that can be filtered by creator and by open or closed
 * status. Tapping a circle opens its detail, and the add icon opens the create screen. Filter
 * picks, pull-to-refresh, a broadcast and scrolling to the end all lead to searchCircleList, and
 * onGetResponse dispatches the replies by URL. page, isSearch and the two filter codes are shared
 * between these callers and the reply handler: isSearch true makes the next list reply replace the
 * rows, and false appends them. A separate count request drives a banner that links to circles not
 * in this list.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvenor.code.Interfacies.OnChildItemClickLitener;
import com.selvenor.code.Interfacies.OnItemClickLitener;
import com.selvenor.code.fragment.BaseFragment;
import com.selvenor.code.widge.SpinnerPopupWindow;
import com.selratra.code.R;
import com.selratra.code.SelratraAppication;
import com.selratra.code.adapter.CircleRecyclerViewAdapter;
import com.selratra.code.address.Address;
import com.selratra.code.entity.CircleBean;
import com.selratra.code.entity.req.SearchCircleList;
import com.selratra.code.entity.req.SearchOtherCircleCountReq;
import com.selratra.code.entity.response.CircleListBean;
import com.selratra.code.entity.response.SearchOtherUserCountResp;
import com.selratra.code.global.Global;
import com.selratra.code.intent.CircleIntentManager;
import com.selratra.code.widge.SearchView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class CircleFragment extends BaseFragment {


    private ImageView menu;
    private RecyclerView recyclerView;
    private SearchView searchView;
    private ImageView addPersonGroup;
    private SwipeRefreshLayout refreshList;
    private TextView otherCircleCount;
    private RelativeLayout otherpersonsRL;
    /**
     * Id of the person whose circles are shown. Null means the logged-in user for the list
     * request, the count request and the banner link.
     */
    private String frespid;

    public String getFrespid() {
        return frespid;
    }

    public void setFrespid(String frespid) {
        this.frespid = frespid;
    }

    public CircleFragment() {
    }

    @Override
    protected View initLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_person_group_layout,container,false);
    }


    @Override
    protected void initView(View view) {

        menu = (ImageView)view.findViewById(R.id.menu);
        searchView = (SearchView)view.findViewById(R.id.searcheView);
        recyclerView = (RecyclerView)view.findViewById(R.id.personNews);
        addPersonGroup = (ImageView)view.findViewById(R.id.addPersonGroup);
        refreshList = (SwipeRefreshLayout)view.findViewById(R.id.refreshList);
        otherCircleCount = (TextView)view.findViewById(R.id.otherCircleCount);
        otherpersonsRL = (RelativeLayout)view.findViewById(R.id.otherpersonsRL);
    }

    /**
     * Filter codes sent as strings: -1 means all, and 0 or 1 selects the second or third option of
     * the matching spinner group. Both start at -1 in initData.
     */
    private int fcloseSearch,fcreaterSearch;

    @Override
    protected void initEvent() {

        refreshList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull restarts at page 1 and replaces the rows without changing the filters.
                isSearch = true;
                page = 1;
                searchCircleList();
            }
        });
        addPersonGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CircleIntentManager.getInstance().gotoAddCircle(getActivity());
            }
        });

        searchView.setOnChildItemClickLitener(new OnChildItemClickLitener() {
            @Override
            public void onItemClick(View view,int father, int child) {
                SpinnerPopupWindow.SpinnerBean fatherSpinnerBean = null;
                if (father!=-1)
                {
                    fatherSpinnerBean = spinnerBeanList.get(father);
                }
                // father 0 is the creator group (all, joined by me, created by me) and father 1 is
                // the status group (all, normal, closed), as built in initData. Example: father 1
                // with child 2 sets fcloseSearch to 1. Any other child leaves the code unchanged.
                if (father==0)
                {
                    switch (child) {
                        case 0:
                            fcreaterSearch = -1;
                            break;
                        case 1:
                            fcreaterSearch = 0;
                            break;
                        case 2:
                            fcreaterSearch = 1;
                            break;
                        default:
                            break;
                    }
                }
                else if (father == 1)
                {
                    switch (child)
                    {
                        case 0:
                            fcloseSearch = -1;
                            break;
                        case 1:
                            fcloseSearch = 0;
                            break;
                        case 2:
                            fcloseSearch = 1;
                            break;
                        default:
                            break;
                    }
                }
                // Every pick, even one with father -1, reloads from page 1 and refreshes the
                // other-circle count.
                page = 1;
                isSearch = true;
                searchCircleList();
                searchOtherCircleCount();
            }
        });

        otherCircleCount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The banner opens the other-circle screen for the same person whose list is
                // shown.
                CircleIntentManager.getInstance().gotoOtherCircleActivity(getActivity(),frespid==null?mApplication.getLoginResponseBean().getFuserid():frespid);
            }
        });
    }

    private SelratraAppication mApplication;
    private int page;
    /**
     * Circles loaded so far across pages. The adapter shares this list, and the item tap indexes
     * into it by position.
     */
    private List<CircleBean> circleBeanList;
    private CircleRecyclerViewAdapter circleRecyclerViewAdapter;
    private LinearLayoutManager layoutManager;
    /**
     * True when the next list reply should replace circleBeanList; the reply handler sets it back
     * to false.
     */
    private boolean isSearch;
    private int lastVisibleItem;
    /**
     * Two groups whose order fixes the father index that the search view's child click listener
     * receives.
     */
    private List<SpinnerPopupWindow.SpinnerBean> spinnerBeanList;

    @Override
    protected void initData() {

        mApplication = SelratraAppication.getInstance();
        circleBeanList = new ArrayList<>();
        searchView.setActivity(getActivity());
        spinnerBeanList = new ArrayList<>();

        List<String> childs1 = new ArrayList<>();
        childs1.add("全部");
        childs1.add("我参与的");
        childs1.add("我创建的");
        SpinnerPopupWindow.SpinnerBean spinnerBean1 = new SpinnerPopupWindow.SpinnerBean();
        spinnerBean1.setFather("创建人");
        spinnerBean1.setChilds(childs1);
        spinnerBeanList.add(spinnerBean1);

        List<String> childs2 = new ArrayList<>();
        childs2.add("全部");
        childs2.add("正常");
        childs2.add("关闭");
        SpinnerPopupWindow.SpinnerBean spinnerBean2 = new SpinnerPopupWindow.SpinnerBean();
        spinnerBean2.setFather("状态");
        spinnerBean2.setChilds(childs2);
        spinnerBeanList.add(spinnerBean2);

        searchView.setSpinnerBeanList(spinnerBeanList);

        searchView.setType(1);

        searchView.setAction(Global.searchCircleListFromSearch);

        circleRecyclerViewAdapter = new CircleRecyclerViewAdapter(getActivity());
        circleRecyclerViewAdapter.setOnItemClickLitener(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                CircleIntentManager.getInstance().gotoCircleDetail(getActivity(),circleBeanList.get(position));
            }
        });
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new mOnScrollListener());
        recyclerView.setAdapter(circleRecyclerViewAdapter);
        // Sending this action triggers the full reset in onBroadcastReceiver.
        registerBroadcastReceiver(Global.searchCircleList);
        page = 1;
        // Both filters start at -1, which means all.
        fcloseSearch = -1;
        fcreaterSearch = -1;
        searchCircleList();

    }

    @Override
    protected void onBroadcastReceiver(String action, Intent intent) {
        super.onBroadcastReceiver(action, intent);
        if (action.equals(Global.searchCircleList))
        {
            // A broadcast clears the search text and both filter codes, then reloads from page 1
            // and replaces the rows. It does not refresh the other-circle count.
            searchView.setSearchText("");
            isSearch = true;
            page = 1;
            fcloseSearch = -1;
            fcreaterSearch = -1;
            searchCircleList();
        }
    }

    private void searchCircleList()
    {
        SearchCircleList searchCircleList = new SearchCircleList();
        searchCircleList.setFuserkey(mApplication.getLoginResponseBean().getFuserkey());
        searchCircleList.setFsearchStr(searchView.getSearchText());
        searchCircleList.setFpageNo(page + "");
        // The page size of 10 must match the page*10 test in mOnScrollListener.
        searchCircleList.setFpageSize("10");
        searchCircleList.setFrespid(frespid==null?mApplication.getLoginResponseBean().getFuserid():frespid);
        searchCircleList.setFcloseSearch(fcloseSearch + "");
        searchCircleList.setFcreaterSearch(fcreaterSearch + "");
        sendRequest(searchCircleList,true);
    }

    private void searchOtherCircleCount()
    {
        // Sends the same responder id rule and search text as the list request, but not the filter
        // codes.
        SearchOtherCircleCountReq searchOtherCircleCountReq = new SearchOtherCircleCountReq(mApplication.getLoginResponseBean().getFuserkey(),frespid==null?mApplication.getLoginResponseBean().getFuserid():frespid,searchView.getSearchText());
        sendRequest(searchOtherCircleCountReq,true);
    }

    @Override
    protected void onGetResponse(String url, Object response) throws JSONException {
        // Stops the refresh spinner for every reply, before dispatching on the URL.
        refreshList.setRefreshing(false);
        super.onGetResponse(url, response);
        if (url.equals(Address.searchCircleList))
        {
            CircleListBean circleListBean = (CircleListBean)response;
            // Only the first reply after a new search or reset clears the list; replies to later
            // pages append.
            if (isSearch)
            {
                isSearch = false;
                circleBeanList.clear();
            }
            circleBeanList.addAll(circleListBean.getRetList());
            circleRecyclerViewAdapter.setNews(circleBeanList);
            circleRecyclerViewAdapter.notifyDataSetChanged();
        }
        else if (url.equals(Address.searchOtherCircleCount))
        {
            SearchOtherUserCountResp searchOtherUserCountResp = (SearchOtherUserCountResp)response;
            // Example: a count of 2 shows the banner with text saying 2 other circles; 0 or less
            // hides it.
            int count = Integer.parseInt(searchOtherUserCountResp.getRetCount());
            if (count > 0)
            {
                otherpersonsRL.setVisibility(View.VISIBLE);
                otherCircleCount.setText("还有其它圈子共"+count+"个");
            }
            else
            {
                otherpersonsRL.setVisibility(View.GONE);
            }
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
            // The end is reached when lastVisibleItem + 1 equals the adapter's item count.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == circleRecyclerViewAdapter.getItemCount())
            {
                // load the next page only when the current one came back full
                if (circleBeanList.size()>=page*10)
                {
                    // Example: on page 1 with 10 circles loaded, page 2 is requested and its reply
                    // is appended; with 7 circles, nothing is sent.
                    page++;
                    isSearch = false;
                    searchCircleList();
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
