/*
 * Lists message senders: each row shows the sender's name, last message and unread count, plus a
 * nested list of that sender's messages, built into a LinearLayout at bind time. Tapping the row's
 * outer layout reports its position through OnItemClickLitener. Each message's operation button
 * opens a popup of that message's action descriptions; the choice reports the sender position,
 * message index and action id through OnOperationChildItemClickLitener, then closes the popup.
 * Both listeners are called without a null check, so they must be set before rows are tapped, and
 * the context must be an Activity for the popup.
 */
package com.selratra.code.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvenor.code.Interfacies.OnContentClickListen;
import com.selvenor.code.Interfacies.OnItemClickLitener;
import com.selvenor.code.Interfacies.OnOperationChildItemClickLitener;
import com.selvenor.code.widge.SpinnerPopupWindow;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selratra.code.R;
import com.selratra.code.entity.MsgPersonBean;
import com.selratra.code.entity.PersonMsgBean;
import com.selratra.code.entity.SysactionBean;
import com.selratra.code.entity.response.GetPersonMsgListResp;

import java.util.ArrayList;
import java.util.List;

/**
 * 系统消息的通用列表适配器
 */

public class SysMsgRecyclerViewAdapter extends RecyclerView.Adapter<SysMsgRecyclerViewAdapter.FileHolder>{

    private Context context;
    private LayoutInflater inflater;
    /**
     * One entry per sender row; each may carry a response holding that sender's message list.
     */
    private List<MsgPersonBean> news;
    private OnItemClickLitener onItemClickLitener;
    private OnOperationChildItemClickLitener onOperationChildItemClickLitener;//操作的点击事件

    public OnItemClickLitener getOnItemClickLitener() {
        return onItemClickLitener;
    }
    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.onItemClickLitener = onItemClickLitener;
    }
    public OnOperationChildItemClickLitener getOnOperationChildItemClickLitener() {
        return onOperationChildItemClickLitener;
    }
    public void setOnOperationChildItemClickLitener(OnOperationChildItemClickLitener onOperationChildItemClickLitener) {
        this.onOperationChildItemClickLitener = onOperationChildItemClickLitener;
    }

    @Override
    public void onBindViewHolder(final FileHolder holder, final int position) {
        final MsgPersonBean msgPersonBean = news.get(position);//遍历对象数据
        holder.msgPersonName.setText(msgPersonBean.getfName());//名称
        holder.lastMsg.setText(msgPersonBean.getfLastMsg());
        holder.msgCount.setText(msgPersonBean.getfUndoneCount());

        // fatherRL is the whole-row container, so a tap anywhere not consumed by a child view
        // reports this row's bind-time position.
        holder.fatherRL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClickLitener.onItemClick(v,position);
            }
        });

        //遍历其中的消息数据
        holder.msgList.removeAllViews();
        // Every level of the chain is checked, so a sender with no response, no list or an empty
        // list shows only the header after the clear above.
        final GetPersonMsgListResp personMsgListResps = msgPersonBean.getPersonMsgListResps();
        if(personMsgListResps!=null&&personMsgListResps.getFmsgList()!=null&&personMsgListResps.getFmsgList().size()>0){
            final List<PersonMsgBean> personMsgBeanList = personMsgListResps.getFmsgList();
            final int size = personMsgBeanList.size();
            for (int i=0;i<size;i++){
                // A per-iteration copy, so each message's listener reports its own index in the
                // sender's list.
                final int childIndex=i;
                final PersonMsgBean personMsgBean = personMsgBeanList.get(i);
                View view= inflater.inflate(R.layout.item_sys_msginfo_layout,null);
                TextView msgName=(TextView)view.findViewById(R.id.msgName);
                TextView msgContent=(TextView)view.findViewById(R.id.msgContent);
                TextView msgTime=(TextView)view.findViewById(R.id.msgTime);
                TextView msgOperation= (TextView) view.findViewById(R.id.msgOperation);
                msgName.setText(personMsgBean.getfTitle());
                msgContent.setText(personMsgBean.getfContent());
                msgTime.setText(personMsgBean.getfCreateTime());
                msgOperation.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<SysactionBean> sysactionBeanList =personMsgBean.getFactionList();
                        List<String> datas=new ArrayList<String>();
                        // Descriptions are added in the same order as the actions, so the popup's
                        // itemIndex indexes sysactionBeanList directly; for example, picking the
                        // second entry reports the second action's id.
                        for(int i=0;i<sysactionBeanList.size();i++){
                            datas.add(sysactionBeanList.get(i).getFactionDesc());
                        }
                        final SpinnerPopupWindow spinnerPopupWindow= new SpinnerPopupWindow((Activity)context,datas, msgOperation);
                        spinnerPopupWindow.setClickListen(new OnContentClickListen() {
                            @Override
                            public void onContentClick(View view, String content, int itemIndex) {
                                // Reports the choice before dismissing, so the listener runs while
                                // the popup is still showing.
                                onOperationChildItemClickLitener.onItemClick(view,position,childIndex,sysactionBeanList.get(itemIndex).getFactionId());
                                spinnerPopupWindow.dismiss();
                            }
                        });
                        spinnerPopupWindow.show();
                    }
                });
                // Child views are added in list order, so the first message appears at the top.
                holder.msgList.addView(view);
            }
        }
    }

    public List<MsgPersonBean> getNews() {
        return news;
    }
    /**
     * Stores the reference only; rows change after the caller notifies the adapter.
     */
    public void setNews(List<MsgPersonBean> news) {
        this.news = news;
    }
    /**
     * The context is kept for the Activity cast when the popup is built.
     */
    public SysMsgRecyclerViewAdapter(Context context){
        this.context=context;
        inflater= LayoutInflater.from(context);
    }

    @Override
    public FileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=inflater.inflate(R.layout.item_sys_msg_layout,parent,false);
        FileHolder holder=new FileHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so binding runs only once news is set.
        return news==null?0:news.size();
    }

    class FileHolder extends RecyclerView.ViewHolder{
        //1.左侧布局
        private TextView msgPersonName;//用户的名称
        //3.右侧布局
        private LinearLayout msgList;//用户消息列表
        private TextView lastMsg;//最后一条消息
        private TextView msgCount;//消息数量
        private SimpleDraweeView personImg;


        /**
         * Target of the row-level click listener set in onBindViewHolder.
         */
        private RelativeLayout fatherRL;//整个大的布局

        public FileHolder(View view) {
            super(view);
            //1.左侧布局
            msgPersonName=(TextView)view.findViewById(R.id.msgPersonName);
            //3.右侧布局
            msgList=(LinearLayout) view.findViewById(R.id.msgList);
            lastMsg=(TextView)view.findViewById(R.id.lastMsg);
            msgCount=(TextView)view.findViewById(R.id.msgCount);
            fatherRL=(RelativeLayout) view.findViewById(R.id.fatherRL);

        }
    }

}
