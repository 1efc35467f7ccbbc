/*
 * Lists collected items for the logged-in user with paging, pull-to-refresh, search, tag editing
 * and removal. getCollectionList builds each page request from the shared page, fsearchType and
 * search text, and the list response replaces or extends collectBeanList depending on isSearch.
 * Removal and tag edits both send an add-collection request: value "0" removes, and "1" with a tag
 * updates. The second response handler reads that value back from the request, then either reloads
 * page 1 or writes the dialog's tags into the edited entry. faherIndex and ftags carry the entry
 * and its new tags to that handler.
 */
package com.selratra.code.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selvenor.code.Interfacies.OnChildItemClickLitener;
import com.selvenor.code.Interfacies.OnContentClickListen;
import com.selvenor.code.Interfacies.OnItemClickLitener;
import com.selvenor.code.entity.BaseReqBean;
import com.selratra.code.R;
import com.selratra.code.SelratraAppication;
import com.selratra.code.adapter.CollectionRecyclerViewAdapter;
import com.selratra.code.address.Address;
import com.selratra.code.entity.ArticleBean;
import com.selratra.code.entity.req.AddCollectionReq;
import com.selratra.code.entity.req.GetCollectionListReq;
import com.selratra.code.entity.response.CollectBean;
import com.selratra.code.entity.response.GetCollectionListResp;
import com.selratra.code.global.Global;
import com.selratra.code.intent.ActionIntentManager;
import com.selratra.code.intent.ArticleIntentManager;
import com.selratra.code.widge.SearchView;
import com.selratra.code.widge.UpdateInterestDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class CollectionListActivity extends SelratraBaseActivity {

    private List<CollectBean> collectBeanList;
    private CollectionRecyclerViewAdapter collectionRecyclerViewAdapter;
    private LinearLayoutManager layoutManager;
    private int lastVisibleItem;
    private SelratraAppication mApplication;
    /**
     * When true, the next list response replaces the list; the response handler resets it to
     * false.
     */
    private boolean isSearch;
    private int page;
    private RecyclerView recyclerView;
    private int fsearchType;
    private SearchView searchView;
    private SwipeRefreshLayout refreshList;
    /**
     * Tags last read from the edit dialog. They are written into the edited entry once the server
     * confirms the update.
     */
    private List<String> ftags;
    /**
     * Position in collectBeanList of the entry whose child button was last pressed. It must still
     * point at the edited entry when the tag update response arrives.
     */
    private int faherIndex;
    private int childIndex;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_shoucang_layout);
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.files);
        searchView = (SearchView) findViewById(R.id.searcheView);
        refreshList = (SwipeRefreshLayout) findViewById(R.id.refreshList);
    }

    @Override
    protected void initEvent() {
        refreshList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                isSearch = true;
                page = 1;
                getCollectionList();
            }
        });
        searchView.setOnItemClickLitener(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Positions 0 and 1 map to search types 1 and 3, and other positions keep the
                // previous type. Either way the search restarts at page 1.
                switch (position) {
                    case 0:
                        fsearchType = 1;
                        break;
                    case 1:
                        fsearchType = 3;
                        break;
                }
                isSearch = true;
                page = 1;
                getCollectionList();
            }
        });
    }

    @Override
    protected void initData() {
        mApplication = SelratraAppication.getInstance();
        titleView.setButtonText(2, "收藏");
        searchView.setActivity(this);
        page = 1;
        fsearchType = 1;
        collectBeanList = new ArrayList<>();
        searchView.setArrayId(R.array.getCollectionList);
        searchView.setAction(Global.getCollectionListFromSearch);
        collectionRecyclerViewAdapter = new CollectionRecyclerViewAdapter(this);
        collectionRecyclerViewAdapter.setmOnItemClickLitener(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                CollectBean collectBean = collectBeanList.get(position);
                // The object type picks the target: an action opens by its id, and a post opens
                // from an ArticleBean that carries only the id. Other types do nothing.
                if (collectBean.getFobjType().equals(Global.action)) {
                    ActionIntentManager.getInstance().gotoActionDetail(CollectionListActivity.this, collectBean.getFobjid());
                } else if (collectBean.getFobjType().equals(Global.invitation)) {
                    ArticleBean articleBean = new ArticleBean();
                    articleBean.setFid(collectBean.getFobjid());
                    ArticleIntentManager.getInstance().gotoArticleDetail(CollectionListActivity.this, articleBean);
                }
            }
        });
        collectionRecyclerViewAdapter.setOnChildItemClickLitener(new OnChildItemClickLitener() {
            @Override
            public void onItemClick(View view, final int father, int child) {
                faherIndex = father;
                childIndex = child;
                final CollectBean collectBean = collectBeanList.get(father);
                // Child 0 edits the tags. Child 1 asks for confirmation and then removes the item
                // from the collection.
                switch (child) {
                    case 0:
                        editTags(collectBean);
                        break;
                    case 1:
                        showConfirmDialog("确认取消？", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                addCollection(collectBean.getFobjType(), collectBean.getFobjid());
                            }
                        }, null);
                        break;
                }
            }
        });
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new mOnScrollListener());
        recyclerView.setAdapter(collectionRecyclerViewAdapter);
        getCollectionList();
    }

    /**
     * Value "0" asks the server to drop the item from the collection, and the reply makes the list
     * reload from page 1.
     */
    private void addCollection(String fobjType, String fobjId) {
        AddCollectionReq addCollectionReq = new AddCollectionReq();
        addCollectionReq.setFuserkey(SelratraAppication.getInstance().getLoginResponseBean().getFuserkey());
        addCollectionReq.setFobjId(fobjId);
        addCollectionReq.setFobjType(fobjType);
        addCollectionReq.setFvalue("0");
        sendRequest(addCollectionReq, true);
    }

    private void editTags(final CollectBean collectBean) {
        final UpdateInterestDialog updateInterestDialog = new UpdateInterestDialog(this);
        updateInterestDialog.setTitleStr("编辑标签");
        updateInterestDialog.setOnAddStrClick(new OnContentClickListen() {
            @Override
            public void onContentClick(View view, String text, int position) {
                // The dialog's tag list is read now so the response handler can store it later;
                // the clicked text is sent as the tag for this request.
                ftags = updateInterestDialog.getDatas();
                addCollection(collectBean.getFobjType(), collectBean.getFobjid(), text);
            }
        });
        updateInterestDialog.setDatas(collectBean.getFtagList());
        updateInterestDialog.show();
    }

    private void getCollectionList() {
        GetCollectionListReq getCollectionListReq = new GetCollectionListReq(mApplication.getLoginResponseBean().getFuserkey(), fsearchType + "", searchView.getSearchText(), page + "", "10");
        sendRequest(getCollectionListReq, true);
    }

    private void addCollection(String fobjType, String fobjId, String ftag) {
        AddCollectionReq addCollectionReq = new AddCollectionReq();
        addCollectionReq.setFuserkey(SelratraAppication.getInstance().getLoginResponseBean().getFuserkey());
        addCollectionReq.setFobjId(fobjId);
        addCollectionReq.setFobjType(fobjType);
        // Value "1" with a tag updates the item's tags. The response writes ftags into the entry
        // at faherIndex.
        addCollectionReq.setFvalue("1");
        addCollectionReq.setFtag(ftag);
        sendRequest(addCollectionReq, true);
    }

    @Override
    protected void onGetResponse(String url, Object response) throws JSONException {
        // The refresh spinner stops on every response handled here.
        refreshList.setRefreshing(false);
        super.onGetResponse(url, response);
        if (url.equals(Address.getCollectionList)) {
            GetCollectionListResp getCollectionListResp = (GetCollectionListResp) response;
            // A refresh or search clears the list before the new page is added; paging appends to
            // it.
            if (isSearch) {
                collectBeanList.clear();
                isSearch = false;
            }
            collectBeanList.addAll(getCollectionListResp.getRetList());
            collectionRecyclerViewAdapter.setDatas(collectBeanList);
            collectionRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected <T> void onGetResponse(BaseReqBean reqBean, String url, T response) throws JSONException {
        super.onGetResponse(reqBean, url, response);
        if (url.equals(Address.addCollection)) {
            AddCollectionReq addcollect = (AddCollectionReq) reqBean;
            // The request that produced this response tells which action it was. A removal reloads
            // page 1, while a tag edit updates the one entry in place without fetching again.
            if (addcollect.getFvalue().equals("0")) {
                isSearch = true;
                page = 1;
                getCollectionList();
            } else {
                collectBeanList.get(faherIndex).setFtagList(ftags);
                collectionRecyclerViewAdapter.notifyDataSetChanged();
            }
        }
    }


    class mOnScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // More is loaded only when scrolling has stopped on the last row and every page so far
            // came back full. Example: page 1 with 10 items gives 10 >= 10, so page 2 is
            // requested; if it brings 4 more, 14 < 20 and loading stops.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 == collectionRecyclerViewAdapter.getItemCount() && collectBeanList.size() >= page * 10) {
                // 重新获取数据
                page = page + 1;
                // Cleared so the next page is appended to the list instead of replacing it.
                isSearch = false;
                getCollectionList();
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Kept current on every scroll for the idle check above.
            lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        }
    }

}
