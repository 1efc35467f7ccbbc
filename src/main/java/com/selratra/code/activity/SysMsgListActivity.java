/*
 * Lists the users who sent system messages, ten per page, and expands one user's messages when
 * that row is tapped. Tapping an action button on a message sends handleMsg. Its reply triggers a
 * fresh fetch of that user's messages. All three replies arrive in onGetResponse, which tells them
 * apart by url. fatherIndex records which user row the latest tap targeted, so the message-list
 * and handleMsg replies are written back to the row last tapped. Scrolling to the bottom requests
 * the next page while the last page came back full.
 */
package com.selratra.code.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.selvenor.code.Interfacies.OnItemClickLitener;
import com.selvenor.code.Interfacies.OnOperationChildItemClickLitener;
import com.selvenor.code.entity.BaseReqBean;
import com.selvenor.code.tools.LogUtil;
import com.selratra.code.R;
import com.selratra.code.SelratraAppication;
import com.selratra.code.adapter.SysMsgRecyclerViewAdapter;
import com.selratra.code.address.Address;
import com.selratra.code.entity.MsgPersonBean;
import com.selratra.code.entity.PersonMsgBean;
import com.selratra.code.entity.req.GetMsgPersonListReq;
import com.selratra.code.entity.req.GetPersonMsgListReq;
import com.selratra.code.entity.req.HandleMsgReq;
import com.selratra.code.entity.response.GetMsgPersonListResp;
import com.selratra.code.entity.response.GetPersonMsgListResp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class SysMsgListActivity extends SelratraBaseActivity {

    //用于上拉加载
    private int lastVisibleItem;
    /**
     * When true, the next sender-list reply clears msgPersonBeanList instead of appending a page.
     */
    private boolean isSearch;
    /**
     * A 1-based page number. It is sent as a string with a page size of "10" and also drives the
     * full-page check in the scroll listener.
     */
    private int page;
    private List<MsgPersonBean> msgPersonBeanList;

    //用于下拉刷新
    private SwipeRefreshLayout refreshList;
    private RecyclerView recyclerView;
    private SysMsgRecyclerViewAdapter sysMsgRecyclerViewAdapter;
    private LinearLayoutManager layoutManager;
    private SelratraAppication mApplication;

    /**
     * Row index of the last tapped sender. It is read when the per-user or handleMsg reply
     * arrives.
     */
    private int fatherIndex;

    @Override
    protected void initLayout() {
        setContentView(R.layout.activity_msg_list_layout);
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.msgList);
        refreshList = (SwipeRefreshLayout) findViewById(R.id.refreshList);
    }

    @Override
    protected void initEvent() {
        refreshList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {//下拉刷新
            @Override
            public void onRefresh() {
                isSearch = true;
                // A refresh starts again from page 1, and isSearch makes that reply replace the
                // list.
                page=1;
                getMsgPersonList();
            }
        });
    }

    @Override
    protected void initData() {
        mApplication = SelratraAppication.getInstance();
        titleView.setButtonText(2,"系统消息");
        page = 1;
        msgPersonBeanList = new ArrayList<>();
        sysMsgRecyclerViewAdapter = new SysMsgRecyclerViewAdapter(this);
        sysMsgRecyclerViewAdapter.setOnItemClickLitener(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // Stored before the request, because the reply handler uses it to find the row to
                // fill.
                fatherIndex = position;
                MsgPersonBean msgPersonBean = msgPersonBeanList.get(position);
                getPersonMsgList(msgPersonBean.getfMsgerID());
            }
        });
        sysMsgRecyclerViewAdapter.setOnOperationChildItemClickLitener(new OnOperationChildItemClickLitener() {
            @Override
            public void onItemClick(View view, int father, int child, String actionId) {
                LogUtil.debug("系统消息" + father + "-" + child + "-" +actionId );
                fatherIndex = father;
                // Only valid after that sender's messages have been loaded into the row, since the
                // child index looks into the stored GetPersonMsgListResp.
                PersonMsgBean personMsgBean =
                        msgPersonBeanList.get(father).getPersonMsgListResps().getFmsgList().get(child);
                // No note is collected on this screen, so a null note is set on the request.
                String fnote = null;
                handleMsg(personMsgBean.getFid(),actionId + "",fnote);
            }
        });
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new mOnScrollListener());
        recyclerView.setAdapter(sysMsgRecyclerViewAdapter);

        getMsgPersonList();
    }

    //处理消息
    private void handleMsg(String fmsgId,String factionId,String fnote) {
        HandleMsgReq handleMsgReq =
                new HandleMsgReq(mApplication.getLoginResponseBean().getFuserkey(),fmsgId,factionId);
        handleMsgReq.setFnote(fnote);
        sendRequest(handleMsgReq,true);
    }

    //获取系统消息用户列表
    private void getMsgPersonList(){
        GetMsgPersonListReq getMsgPersonListReq =
                new GetMsgPersonListReq(mApplication.getLoginResponseBean().getFuserkey(),page+"","10");
        sendRequest(getMsgPersonListReq,true);
    }

    //获取某一个用户的个人消息
    private void getPersonMsgList(String  frespid){
        GetPersonMsgListReq getPersonMsgListReq =
                new GetPersonMsgListReq(mApplication.getLoginResponseBean().getFuserkey(),frespid);
        sendRequest(getPersonMsgListReq,true);
    }

    @Override
    protected <T> void onGetResponse(BaseReqBean reqBean,String url, T response) throws JSONException {
        // The spinner is stopped for every reply, including the per-user and handleMsg ones.
        refreshList.setRefreshing(false);//取消下拉刷新的动画
        super.onGetResponse(reqBean,url, response);
        if (url.equals(Address.getMsgPersonList)) {
            GetMsgPersonListResp  getMsgPersonListResp = (GetMsgPersonListResp) response;
            if (isSearch) {
                msgPersonBeanList.clear();
                isSearch = false;
            }
            // Adds the page to the end. Scroll paging relies on this, while refresh has already
            // cleared the list.
            msgPersonBeanList.addAll(getMsgPersonListResp.getRetList());
            sysMsgRecyclerViewAdapter.setNews(msgPersonBeanList);
            sysMsgRecyclerViewAdapter.notifyDataSetChanged();
        } else if (url.equals(Address.getPersonMsgList)) {
            // Stores the whole reply on the tapped row for the adapter to draw as child items. It
            // also copies the undone count so the row's badge matches.
            msgPersonBeanList.get(fatherIndex).setPersonMsgListResps((GetPersonMsgListResp) response);
            msgPersonBeanList.get(fatherIndex).setfUndoneCount(((GetPersonMsgListResp) response).getFunDoneCount());
            sysMsgRecyclerViewAdapter.notifyDataSetChanged();
        }
        else if(url.equals(Address.handleMsg)){
            // After an action, reloads that sender's messages. The reply goes through the
            // getPersonMsgList branch and refreshes the children and the undone count.
            getPersonMsgList(msgPersonBeanList.get(fatherIndex).getfMsgerID());
        }
    }

    class mOnScrollListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            // Fires only when scrolling stops with the adapter's last item visible.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItem + 1 ==
                    sysMsgRecyclerViewAdapter.getItemCount()) {
                // Loads more only if every page so far was full. Example: on page 2, 20 items
                // request page 3, but 17 items mean the end was reached.
                if (msgPersonBeanList.size() >= page * 10) {
                    page++;
                    // Makes sure the next page is appended rather than replacing the list.
                    isSearch = false;
                    getMsgPersonList();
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
