/*
 * Shows a user's media files in a paged list, ten per request, with search, pull-to-refresh,
 * editing, deleting and, when opened from an add action, picking a file to return.
 * getUserMediaList builds each request from the shared page counter, the search text and the owner
 * id. onGetResponse either replaces the rows or appends the returned page, depending on page and
 * isSearch. Deleting runs as a chain: a row's delete button records its position in index and asks
 * whether the file is referenced, then deletes with or without force, then removes the row and
 * reloads from page 1.
 */
package com.selratra.code.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.selvenor.code.Interfacies.OnChildItemClickLitener;
import com.selvenor.code.Interfacies.OnItemClickLitener;
import com.selratra.code.R;
import com.selratra.code.SelratraAppication;
import com.selratra.code.adapter.FileRecyclerViewAdapter;
import com.selratra.code.address.Address;
import com.selratra.code.entity.FileBean;
import com.selratra.code.entity.UserInfoBean;
import com.selratra.code.entity.req.CheckMediaIsQuoteReq;
import com.selratra.code.entity.req.DelMediaReq;
import com.selratra.code.entity.req.GetUserMediaListReq;
import com.selratra.code.entity.response.AddMediaResp;
import com.selratra.code.entity.response.CheckMediaIsQuoteResp;
import com.selratra.code.entity.response.GetUserMediaListResp;
import com.selratra.code.global.Global;
import com.selratra.code.intent.FilententManager;
import com.selratra.code.intent.UserIntentManager;
import com.selratra.code.widge.SearchView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class FileListActivity extends SelratraBaseActivity{
    private RecyclerView recyclerView;
    private FileRecyclerViewAdapter fileRecyclerViewAdapter;
    /**
     * Position of the last row on screen, refreshed on every scroll and read when scrolling stops
     * to decide whether to load the next page.
     */
    private int lastVisibleItem;
    /**
     * One-based page number sent with the next list request; it is reset to 1 before any request
     * whose reply should replace the list.
     */
    private int page;
    private List<FileBean> fileBeanList;
    private LinearLayoutManager layoutManager;
    private SearchView searchView;
    private SelratraAppication mApplication;
    private SwipeRefreshLayout refreshList;
    /**
     * Forces the next list response to replace the rows even when page is not 1; that response
     * clears the flag.
     */
    private boolean isSearch;
    private String fromPage;
    private UserInfoBean userInfoBean;
    private ImageView addFile;
    /**
     * Row position of the latest delete tap. Both the reference-check response and the delete
     * response read it, so it must still point at the same file when they arrive.
     */
    private int index;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_file_layout);
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView)findViewById(R.id.files);
        searchView = (SearchView) findViewById(R.id.searcheView);
        refreshList = (SwipeRefreshLayout) findViewById(R.id.refreshList);
        addFile = (ImageView) findViewById(R.id.addFile);
    }

    @Override
    protected void initEvent() {
        refreshList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The search text is still read by getUserMediaList, so a refresh reloads page 1
                // of the current search.
                isSearch=true;
                page = 1;
                getUserMediaList();
            }
        });
        addFile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FilententManager.getInstance().gotoAddFileActivity(FileListActivity.this);
            }
        });
        searchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isSearch = true;
                page = 1;
                getUserMediaList();
            }
        });
    }

    @Override
    protected void initData() {
        fromPage = getIntent().getStringExtra(Global.fromPage);
        // A missing origin becomes "" so the later equals calls on fromPage never meet null.
        if (fromPage == null||fromPage.equals("")){
            fromPage = "";
        }
        mApplication=SelratraAppication.getInstance();
        userInfoBean = (UserInfoBean) getIntent().getSerializableExtra(UserIntentManager.UserBean);
        // Only the add-action origin gets the logged-in user as default owner. Any other origin
        // must supply userInfoBean in the intent, because its id is read next.
        if (fromPage.equals(Global.fromAddAction)&& userInfoBean==null){
            //默认查看自己的文件
            userInfoBean = new UserInfoBean();
            userInfoBean.setFid(mApplication.getLoginResponseBean().getFuserid());
        }

        // The add button is shown only when the listed files belong to the logged-in user.
        if (userInfoBean.getFid().equals(mApplication.getLoginResponseBean().getFuserid())){
            addFile.setVisibility(View.VISIBLE);
        }else {
            addFile.setVisibility(View.GONE);
        }
        titleView.setButtonText(2,"文件库");
        searchView.setActivity(this);
        page = 1;
        fileBeanList = new ArrayList<>();
        searchView.setAction(Global.getUserMediaListFromSearch);
        fileRecyclerViewAdapter = new FileRecyclerViewAdapter(this);
        fileRecyclerViewAdapter.setOnItemClickLitener(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, final int position) {
                // Row taps act only in pick mode; elsewhere a tap on the row body does nothing.
                if (fromPage.equals(Global.fromAddAction)){
                    showConfirmDialog("确认选择该文件？", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AddMediaResp addMediaResp = new AddMediaResp();
                            addMediaResp.setFid(fileBeanList.get(position).getFid());
                            addMediaResp.setForiName(fileBeanList.get(position).getFtitle());
                            // Returns only the id and title of the chosen file, wrapped in an
                            // AddMediaResp, then closes the list.
                            FilententManager.getInstance().backFileListActivityForResult(FileListActivity.this, addMediaResp);
                            finish();
                        }
                    }, null);
                }
            }
        });
        fileRecyclerViewAdapter.setOnChildItemClickLitener(new OnChildItemClickLitener() {
            @Override
            public void onItemClick(View view, int father, int child) {
                index = father;
                // Child 0 opens the editor for that file and child 1 starts the delete chain;
                // other child values are ignored.
                switch (child){
                    case 0:
                        FilententManager.getInstance().gotoEditFileActivity(FileListActivity.this,fileBeanList.get(father));
                        break;
                    case 1:
                        checkMediaIsQuote(fileBeanList.get(father).getFid());
                        break;
                }
            }
        });
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new mOnScrollListener());
        recyclerView.setAdapter(fileRecyclerViewAdapter);
        // Registered before the first load, so a refresh broadcast is handled from then on.
        registerBroadcastReceiver(Global.refreshUserFileList);
        getUserMediaList();
    }

    @Override
    protected void onBroadcastReceiver(String action,Intent intent) {
        super.onBroadcastReceiver(action,intent);
        // Page 1 again: its response replaces the list (an edit sends two refreshes at once).
        if (action.equals(Global.refreshUserFileList)){
            page = 1;
            getUserMediaList();
        }
    }

    private void checkMediaIsQuote(String fmediaId){
        // The single id is sent in square brackets; for example, id 42 goes out as "[42]".
        // delMedia uses the same form.
        CheckMediaIsQuoteReq checkMediaIsQuoteReq = new CheckMediaIsQuoteReq(SelratraAppication.getInstance().getLoginResponseBean().getFuserkey(),
                "["+fmediaId+"]");
        sendRequest(checkMediaIsQuoteReq, true);
    }
    /**
     * fforce is "1" when the user has confirmed deleting a referenced file, and "0" when the file
     * is not referenced.
     */
    private void delMedia(String fforce,String fmediaId){
        DelMediaReq delMediaReq = new DelMediaReq(SelratraAppication.getInstance().getLoginResponseBean().getFuserkey(),
                "["+fmediaId+"]",fforce);
        sendRequest(delMediaReq, true);
    }


    private void getUserMediaList() {
        GetUserMediaListReq getUserMediaListReq = new GetUserMediaListReq();
        getUserMediaListReq.setFuserkey(mApplication.getLoginResponseBean().getFuserkey());
        getUserMediaListReq.setFpageNo(page + "");
        // The page size of 10 must match the page * 10 test in the scroll listener, or paging
        // stops early or asks for empty pages.
        getUserMediaListReq.setFpageSize("10");
        getUserMediaListReq.setFsearchStr(searchView.getSearchText());
        getUserMediaListReq.setFrespid(userInfoBean.getFid());
        sendRequest(getUserMediaListReq, true);
    }

    @Override
    protected void onGetResponse(String url, Object response) throws JSONException {
        // Stops the refresh spinner on every response, not only on list responses.
        refreshList.setRefreshing(false);
        super.onGetResponse(url, response);
        if (url.equals(Address.getUserMediaList)) {
            GetUserMediaListResp getUserMediaListResp = (GetUserMediaListResp) response;
            // For example, a search sets isSearch and page 1, so its response clears the rows.
            // Scrolling on to page 2 then appends, because both conditions are false.
            if (isSearch || page == 1) {
                fileBeanList.clear();
                isSearch = false;
            }
            fileBeanList.addAll(getUserMediaListResp.getRetList());
            fileRecyclerViewAdapter.setNews(fileBeanList);
            fileRecyclerViewAdapter.notifyDataSetChanged();
        }else if (url.equals(Address.checkMediaIsQuote)){
             CheckMediaIsQuoteResp checkMediaIsQuoteResp = (CheckMediaIsQuoteResp) response;
            // Stores the reference flag on the file at index before deciding. "1" asks for
            // confirmation and then a forced delete; any other value deletes at once without a
            // prompt.
            fileBeanList.get(index).setFforce(checkMediaIsQuoteResp.getIsQuote());
            if (checkMediaIsQuoteResp.getIsQuote().equals("1")){
                showConfirmDialog("文件已被引用，是否确认删除？", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        delMedia("1", fileBeanList.get(index).getFid());
                    }
                }, null);
            }else {
                delMedia("0",fileBeanList.get(index).getFid());
            }

        }else if (url.equals(Address.delMedia)){
            // The row is removed locally first, so the list updates before the page 1 reload
            // replaces it.
            fileBeanList.remove(index);
            fileRecyclerViewAdapter.setNews(fileBeanList);
            fileRecyclerViewAdapter.notifyDataSetChanged();
            // The server's later files have moved up a place, so the pages are read again from
            // page 1 (its reply replaces the list) and the full-page check below can go on.
            page = 1;
            getUserMediaList();
        }
    }

    class mOnScrollListener extends RecyclerView.OnScrollListener {
        /**
         * Callback method to be invoked when RecyclerView's scroll state changes.
         *
         * @param recyclerView The RecyclerView whose scroll state has changed.
         * @param newState     The updated scroll state.
         */
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Paging is checked only once scrolling stops with the last adapter row in view.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == fileRecyclerViewAdapter
                    .getItemCount()) {
                // A full list means every page so far came back with ten rows. On page 2 with 20
                // rows, page 3 is requested; 17 rows mean the last page was short, so nothing more
                // is loaded.
                if (fileBeanList.size() >= page * 10) {
                    page++;
                    getUserMediaList();
                }
            }
        }

        /**
         * Callback method to be invoked when the RecyclerView has been scrolled. This will be
         * called after the scroll has completed.
         * <p>
         * This callback will also be called if visible item range changes after a layout
         * calculation. In that case, dx and dy will be 0.
         *
         * @param recyclerView The RecyclerView which scrolled.
         * @param dx           The amount of horizontal scroll.
         * @param dy           The amount of vertical scroll.
         */
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Kept current on each scroll so onScrollStateChanged can compare it with the item
            // count.
            lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        }
    }
}
