/*
 * Binds relation groups into a RecyclerView: each row shows a group title and, at bind time,
 * inflates one child view per user into the row's LinearLayout. The fcanManage flag decides the
 * user icon: when set, it opens a popup of that user's management menu and reports the group
 * position, child index and chosen operation id; otherwise users whose relation value is "3" get a
 * chat icon that starts the chat activity with that user's id, name and avatar. Tapping an avatar
 * hands the user to the item-object listener. Flag, listeners and list are read during binding, so
 * they must be in place before rows are bound.
 */
package com.selratra.code.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvenor.code.Interfacies.OnContentClickListen;
import com.selvenor.code.Interfacies.OnOperationChildItemClickLitener;
import com.selvenor.code.widge.SpinnerPopupWindow;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selratra.code.Interfacies.OnItemObjectClickListener;
import com.selratra.code.R;
import com.selratra.code.chat.activity.QingRuiChatActivity;
import com.selratra.code.entity.OprationBean;
import com.selratra.code.entity.RelationUserBean;
import com.selratra.code.entity.UserBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 用于展示关系 列表的Adapter
 */
public class RelationUserRecyclerViewAdapter extends RecyclerView.Adapter<RelationUserRecyclerViewAdapter.RelationGroupHolder>{

    private Context context;
    private LayoutInflater inflater;
    private List<RelationUserBean> news;//对象材料数据
    private OnItemObjectClickListener<UserBean> onItemObjectClickListener;//用户点击按钮
    /**
     * Read only inside onBindViewHolder, so changing it affects only rows bound or rebound
     * afterwards.
     */
    private boolean fcanManage;//是否可以管理
    private OnOperationChildItemClickLitener onOperationChildItemClickLitener;//操作的点击事件
    public OnOperationChildItemClickLitener getOnOperationChildItemClickLitener() {
        return onOperationChildItemClickLitener;
    }
    public void setOnOperationChildItemClickLitener(OnOperationChildItemClickLitener onOperationChildItemClickLitener) {
        this.onOperationChildItemClickLitener = onOperationChildItemClickLitener;
    }
    public boolean isFcanManage() {
        return fcanManage;
    }
    public void setFcanManage(boolean fcanManage) {
        this.fcanManage = fcanManage;
    }
    public void setOnItemObjectClickListener(OnItemObjectClickListener<UserBean> onItemObjectClickListener) {
        this.onItemObjectClickListener = onItemObjectClickListener;
    }
    public List<RelationUserBean> getNews() {
        return news;
    }
    /**
     * Stores the list reference without notifying the RecyclerView, so rows change only after the
     * caller triggers a rebind.
     */
    public void setNews(List<RelationUserBean> news) {
        this.news = news;
    }

    /**
     * The context is later cast to Activity for the management popup, so it must be an Activity
     * whenever fcanManage is true.
     */
    public RelationUserRecyclerViewAdapter(Context context){
        this.context=context;
        inflater= LayoutInflater.from(context);
    }

    @Override
    public RelationGroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=inflater.inflate(R.layout.item_relation_layout,parent,false);
        RelationGroupHolder holder=new RelationGroupHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RelationGroupHolder holder, final int position) {
        // getItemCount returns 0 for a null list, so binding only happens when news is set and
        // position is within it.
        final RelationUserBean relationUserBean = news.get(position);//遍历对象数据
        holder.fgroupTitle.setText(relationUserBean.getFgroupTitle());//对象名称

        //遍历其中的人员数据
        final List<UserBean> userBeanList = relationUserBean.getFgroupList();
        // Holders are recycled, so the previous group's child views are cleared first; without
        // this, users from earlier bindings would pile up under this group.
        holder.userList.removeAllViews();
        if(userBeanList!=null&&userBeanList.size()>0){
            final int size = userBeanList.size();
            for (int i=0;i<size;i++){
                // A per-iteration copy, so each listener reports its own user's index; the third
                // user in a group reports 2, not the loop's final value.
                final int childIndex=i;
                final UserBean user = userBeanList.get(i);
                View userLayout=inflater.inflate(R.layout.item_relation_user_layout,holder.userList,false);
                final ImageView chat=(ImageView)userLayout.findViewById(R.id.chat);

                SimpleDraweeView personImg= (SimpleDraweeView) userLayout.findViewById(R.id.personImg);//用户头像
                TextView userName=(TextView)userLayout.findViewById(R.id.userName);
                TextView fdesc=(TextView)userLayout.findViewById(R.id.fdesc);
                TextView msgOperation= (TextView) userLayout.findViewById(R.id.msgOperation);
//                1.判断是否可以被管理
                if(fcanManage){
                    chat.setVisibility(View.VISIBLE);
                    chat.setImageResource(R.mipmap.down);
                    chat.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Popup entries are built from the menu's operation names in list
                            // order, so the itemIndex reported by the popup indexes
                            // oprationBeanList directly.
                            List<OprationBean> oprationBeanList =user.getManageMenu();
                            List<String> datas=new ArrayList<String>();
                            for(OprationBean oprationBean:oprationBeanList){
                                datas.add(oprationBean.getOprationName());
                            }
                            final SpinnerPopupWindow spinnerPopupWindow= new SpinnerPopupWindow((Activity)context,datas, chat);
                            // With no operation listener set the popup still opens, but a
                            // selection reports nothing.
                            if(onOperationChildItemClickLitener!=null){
                                spinnerPopupWindow.setClickListen(new OnContentClickListen() {
                                    @Override
                                    public void onContentClick(View view, String content, int itemIndex) {
                                        // position is the group's adapter position captured at
                                        // bind time; together with childIndex it identifies the
                                        // user, and the operation id comes from the same menu
                                        // entry the user picked.
                                        onOperationChildItemClickLitener.onItemClick(view,position,childIndex,oprationBeanList.get(itemIndex).getOprationId());
                                    }
                                });
                            }
                            spinnerPopupWindow.show();
                        }
                    });
                }else{
                    // The null check runs first, so a missing relation value simply leaves the
                    // chat icon unconfigured.
                    if(user.getFrelationValue()!=null&&user.getFrelationValue().equals("3")) {//如果是已添加的联系人，则说明可以聊天
                        chat.setVisibility(View.VISIBLE);
                        chat.setImageResource(R.mipmap.chated);
                        chat.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Opens a one-to-one chat (chatType 1) with the tapped user's id,
                                // name and avatar URL as extras.
                                Intent intent = new Intent(context, QingRuiChatActivity.class);
                                intent.putExtra("chatType", 1);
                                intent.putExtra("userId", user.getFid());
                                intent.putExtra("username", user.getFname());
                                intent.putExtra("avatarUrl", user.getFportraitUrl());
                                context.startActivity(intent);
                            }
                        });
                    }
                }
                personImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onItemObjectClickListener!=null){
                            onItemObjectClickListener.onItemObjectClick(user);
                        }
                    }
                });
                //实现数据的初始化
                personImg.setImageURI(Uri.parse(user.getFportraitUrl()==null?"":user.getFportraitUrl()));
                userName.setText(user.getFname());
                fdesc.setText(user.getFdesc());
                holder.userList.addView(userLayout);
            }
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView can be attached before setNews is
        // called.
        return news==null?0:news.size();
    }

    /**
     * Caches the group title and the container that onBindViewHolder refills with user views.
     */
    class RelationGroupHolder extends RecyclerView.ViewHolder{
        private TextView fgroupTitle;//关系名称
        private LinearLayout userList;//用户列表
        public RelationGroupHolder(View view) {
            super(view);
            fgroupTitle=(TextView)view.findViewById(R.id.fgroupTitle);
            userList=(LinearLayout) view.findViewById(R.id.userList);
        }
    }

}
