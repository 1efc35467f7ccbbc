/*
 * Shows related users in groups: each row has a group title and a LinearLayout that is refilled at
 * bind time with one freshly inflated item_relation_user_layout per user. A user with an fothers
 * list gets a nested list, separated by dividers, that expands and collapses when otherRelations
 * is tapped. When fcanManage is true, each user gets an operation button that opens a
 * SpinnerPopupWindow built from getManageMenu and reports the group position, user index and
 * operation id through onOperationChildItemClickLitener. Otherwise, users whose frelationValue is
 * "3" get a chat icon that opens QingRuiChatActivity. fcanManage and the listeners are read during
 * binding, so they should be set before rows are bound.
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
import android.widget.RelativeLayout;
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
import com.selratra.code.intent.UserIntentManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 此为学生列表的adapter
 * */
public class ApprenticeUserRecyclerViewAdapter extends RecyclerView.Adapter<ApprenticeUserRecyclerViewAdapter.RelationGroupHolder>{
    /**
     * Groups are held by reference and read on each bind; null yields no rows.
     */
    private List<RelationUserBean> news;

    private Context context;

    private LayoutInflater inflater;

    /**
     * Receives the user whose top-level portrait is tapped; it may stay unset, since the tap
     * checks for null.
     */
    private OnItemObjectClickListener<UserBean> onItemObjectClickListener;

    private boolean fcanManage; //用来标记此界面是否可管理  true 可管理，false 不可管理

    /**
     * May stay unset; the popup then still opens, but the choice is not reported.
     */
    private OnOperationChildItemClickLitener onOperationChildItemClickLitener;//关系列表，管理操作列表点击事件

    public OnOperationChildItemClickLitener getOnOperationChildItemClickLitener() {
        return onOperationChildItemClickLitener;
    }

    public void setOnOperationChildItemClickLitener(OnOperationChildItemClickLitener onOperationChildItemClickLitener) {
        this.onOperationChildItemClickLitener = onOperationChildItemClickLitener;
    }

    public boolean isFcanManage() {
        return fcanManage;
    }

    /**
     * Takes effect only for rows bound afterwards; rows already shown keep their button state
     * until rebound.
     */
    public void setFcanManage(boolean fcanManage) {
        this.fcanManage = fcanManage;
    }

    public void setOnItemObjectClickListener(OnItemObjectClickListener<UserBean> onItemObjectClickListener) {
        this.onItemObjectClickListener = onItemObjectClickListener;
    }

    public List<RelationUserBean> getNews() {
        return news;
    }

    public void setNews(List<RelationUserBean> news) {
        this.news = news;
    }

    public ApprenticeUserRecyclerViewAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public RelationGroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_relation_layout, parent, false);
        RelationGroupHolder holder = new RelationGroupHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final RelationGroupHolder holder, final int position) {
        final RelationUserBean relationUserBean = news.get(position);
        holder.fgroupTitle.setText(relationUserBean.getFgroupTitle());
        List<UserBean> userBeanList = relationUserBean.getFgroupList();
        // A recycled holder still holds the previous group's user rows, and without this clear
        // they would pile up on every bind.
        holder.userList.removeAllViews();
        if (userBeanList != null && userBeanList.size() > 0){
            int size = userBeanList.size();
            for (int i = 0; i < size; i ++){
                // Copied into a final local so the popup callback can report which user in the
                // group was acted on.
                final int childIndex = i;
                final UserBean user = userBeanList.get(i);
                View userLayout = inflater.inflate(R.layout.item_relation_user_layout, holder.userList, false);
                ImageView chat = (ImageView) userLayout.findViewById(R.id.chat);
                final ImageView downOthers = (ImageView) userLayout.findViewById(R.id.downOthers);
                SimpleDraweeView personImg = (SimpleDraweeView) userLayout.findViewById(R.id.personImg);
                TextView userName = (TextView) userLayout.findViewById(R.id.userName);
                TextView fdesc = (TextView) userLayout.findViewById(R.id.fdesc);
                final TextView msgOperation = (TextView) userLayout.findViewById(R.id.msgOperation);
                RelativeLayout otherRelations = (RelativeLayout) userLayout.findViewById(R.id.otherRelations);
                final LinearLayout otherRelationsLL = (LinearLayout) userLayout.findViewById(R.id.otherRelationsLL);
                TextView ftime = (TextView) userLayout.findViewById(R.id.ftime);
                // Each user row is newly inflated, so a null begin date simply keeps the layout's
                // default visibility for ftime.
                if (user.getFbeginDate() != null) {
                    ftime.setVisibility(View.VISIBLE);
                    ftime.setText(user.getFbeginDate());
                }
                // Only users with a non-empty fothers list get the expand arrow and the tappable
                // otherRelations bar.
                if (user.getFothers() != null && user.getFothers().size() > 0){
                    downOthers.setVisibility(View.VISIBLE);

                    otherRelations.setVisibility(View.VISIBLE);
                    otherRelations.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Toggles the nested list: visible becomes gone with the down icon,
                            // otherwise it becomes visible with the top icon.
                            if (otherRelationsLL.getVisibility() == View.VISIBLE) {
                                downOthers.setImageResource(R.mipmap.down);
                                otherRelationsLL.setVisibility(View.GONE);
                            } else {
                                downOthers.setImageResource(R.mipmap.top);
                                otherRelationsLL.setVisibility(View.VISIBLE);
                            }
                        }
                    });

                    List<UserBean> otherUser = user.getFothers();
                    int otherSize = otherUser.size();
                    // Each other user adds two views, a 1px divider and then its row, so three
                    // other users give six children in otherRelationsLL.
                    for (int j = 0; j < otherSize; j ++){
                        final UserBean childUser = otherUser.get(j);
                        View childUserLayout = inflater.inflate(R.layout.item_relation_user_layout, otherRelationsLL, false);
                        SimpleDraweeView childPersonImg = (SimpleDraweeView) childUserLayout.findViewById(R.id.personImg);
                        TextView childUserName = (TextView) childUserLayout.findViewById(R.id.userName);
                        TextView childDesc = (TextView) childUserLayout.findViewById(R.id.fdesc);
                        TextView childTime = (TextView) childUserLayout.findViewById(R.id.ftime);
                        if (childUser.getFbeginDate() != null) {
                            childTime.setVisibility(View.VISIBLE);
                            // Nested rows add a suffix to the begin date, while the top-level row
                            // shows the raw value.
                            childTime.setText(childUser.getFbeginDate() + "年建立关系");
                        }
                        childPersonImg.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Nested portraits open the profile directly instead of going
                                // through onItemObjectClickListener.
                                UserIntentManager.getInstance().gotoUserInfoActivity(context, childUser);
                            }
                        });
                        // A null portrait URL becomes an empty Uri, so the view is never handed
                        // null.
                        childPersonImg.setImageURI(Uri.parse(childUser.getFportraitUrl() == null?"":childUser.getFportraitUrl()));
                        childUserName.setText(childUser.getFname());
                        childDesc.setText(childUser.getFdesc());
                        View view = new View(context);
                        view.setBackgroundColor(context.getResources().getColor(R.color.mainDividerColor));
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
                        view.setLayoutParams(layoutParams);
                        otherRelationsLL.addView(view);
                        otherRelationsLL.addView(childUserLayout);
                    }
                }

                /**
                 * 设置学生列表管理操作
                 * */
                if (fcanManage){
                    // Management mode shows the operation button for every user, whatever its
                    // relation value.
                    msgOperation.setVisibility(View.VISIBLE);
                    msgOperation.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //此处是用来上拉管理按钮的代码
                            final List<OprationBean> oprationBeanList = user.getManageMenu();
                            // Popup entries follow the order of getManageMenu, so the chosen index
                            // itemIndex maps back to the OprationBean that supplies the operation
                            // id.
                            List<String> datas = new ArrayList<String>();
                            // Popup entries follow the order of the manage menu, so the chosen
                            // itemIndex looks up the same OprationBean when the id is reported.
                            for (OprationBean oprationBean: oprationBeanList
                                 ) {
                                datas.add(oprationBean.getOprationName());
                            }
                            final SpinnerPopupWindow spinnerPopupWindow;
                            // The adapter's context is cast to Activity here, so this adapter must
                            // be built with an Activity for management mode.
                            spinnerPopupWindow = new SpinnerPopupWindow((Activity) context, datas, msgOperation);
                            if (onOperationChildItemClickLitener != null){
                                spinnerPopupWindow.setClickListen(new OnContentClickListen() {
                                    @Override
                                    public void onContentClick(View view, String str, int itemIndex) {
                                        // position identifies the group row and childIndex the
                                        // user inside it, letting the listener find the exact
                                        // RelationUserBean and UserBean.
                                        onOperationChildItemClickLitener.onItemClick(view, position, childIndex, oprationBeanList.get(itemIndex).getOprationId());
                                    }
                                });
                            }
                            spinnerPopupWindow.show();
                        }
                    });
                }else{
                    // Without management, only relation value "3" gets the chat icon; users with
                    // any other value keep the layout defaults for msgOperation and chat.
                    if (user.getFrelationValue() != null && user.getFrelationValue().equals("3")){
                        msgOperation.setVisibility(View.GONE);
                        chat.setVisibility(View.VISIBLE);
                        chat.setImageResource(R.mipmap.chated);
                        chat.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, QingRuiChatActivity.class);
                                // The chat screen receives chat type 1 together with the user's
                                // id, name and portrait URL.
                                intent.putExtra("chatType", 1);
                                intent.putExtra("userId", user.getFid());
                                intent.putExtra("username", user.getFname());
                                intent.putExtra("avatarUrl", user.getFportraitUrl());
                                context.startActivity(intent);
                            }
                        });
                    }
                }

                // Only top-level portraits go through the optional listener; if none is set, the
                // tap does nothing.
                personImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(onItemObjectClickListener != null){
                            onItemObjectClickListener.onItemObjectClick(user);
                        }
                    }
                });

                personImg.setImageURI(Uri.parse(user.getFportraitUrl() == null?"":user.getFportraitUrl()));
                userName.setText(user.getFname());
                fdesc.setText(user.getFdesc());

                // The user row is added last, after any nested rows have been attached to its
                // otherRelationsLL.
                holder.userList.addView(userLayout);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Counts groups, not users; users are laid out inside each group's row.
        return news == null?0:news.size();
    }

    /**
     * Holds the group title and the container that onBindViewHolder empties and refills with user
     * rows.
     */
    class RelationGroupHolder extends RecyclerView.ViewHolder{
        private TextView fgroupTitle;
        private LinearLayout userList;
        public RelationGroupHolder(View view){
            super(view);
            fgroupTitle = (TextView) view.findViewById(R.id.fgroupTitle);
            userList = (LinearLayout) view.findViewById(R.id.userList);
        }
    }
}
