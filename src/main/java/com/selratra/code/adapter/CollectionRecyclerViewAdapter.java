/*
 * Shows saved items (CollectBean) as rows with a cover image, title, creator, abstract, type
 * label, time and an optional tag list. Row taps go to an OnItemClickLitener. Tapping the cover
 * opens the creator's profile through UserIntentManager. Tapping collectManage opens a
 * SpinnerPopupWindow with two actions, and the chosen action is passed, together with the row
 * position, to an OnChildItemClickLitener. The Context must be an Activity, because the popup
 * casts it to one.
 */
package com.selratra.code.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvenor.code.Interfacies.OnChildItemClickLitener;
import com.selvenor.code.Interfacies.OnContentClickListen;
import com.selvenor.code.Interfacies.OnItemClickLitener;
import com.selvenor.code.widge.SpinnerPopupWindow;
import com.selvenor.code.widge.WordWrapView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selratra.code.R;
import com.selratra.code.entity.UserBean;
import com.selratra.code.entity.response.CollectBean;
import com.selratra.code.intent.UserIntentManager;

import java.util.ArrayList;
import java.util.List;

public class CollectionRecyclerViewAdapter extends RecyclerView.Adapter<CollectionRecyclerViewAdapter.CommonNewsHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The list is held by reference, so after setDatas the caller must notify the adapter for the
     * rows to redraw.
     */
    private List<CollectBean> datas;
    private OnItemClickLitener mOnItemClickLitener;
    /**
     * This listener receives the row position plus the popup's child position; it is called
     * without a null check, so it must be set before the popup can be used.
     */
    private OnChildItemClickLitener onChildItemClickLitener;

    public List<CollectBean> getDatas() {
        return datas;
    }

    public void setDatas(List<CollectBean> datas) {
        this.datas = datas;
    }

    public OnItemClickLitener getmOnItemClickLitener() {
        return mOnItemClickLitener;
    }

    public void setmOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public OnChildItemClickLitener getOnChildItemClickLitener() {
        return onChildItemClickLitener;
    }

    public void setOnChildItemClickLitener(OnChildItemClickLitener onChildItemClickLitener) {
        this.onChildItemClickLitener = onChildItemClickLitener;
    }

    public CollectionRecyclerViewAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public CommonNewsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.item_collection_layout, parent, false);
        final CommonNewsHolder holder = new CommonNewsHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final CommonNewsHolder holder, final int position) {
        final CollectBean collectBean = datas.get(position);
        holder.collectTitle.setText(collectBean.getFtitle());
        holder.collectCreater.setText(collectBean.getFcreaterName());
        holder.collectDesc.setText(collectBean.getFabstract());
        // fobjType must be a decimal integer string, because a non-numeric or null value makes
        // Integer.parseInt throw during binding; for example, "3" parses to 3 and gets the case 3
        // label.
        holder.collectType.setText(getTypeName(Integer.parseInt(collectBean.getFobjType())));
        holder.collectTime.setText(collectBean.getFkindTime());
        holder.collectImg.setImageURI(Uri.parse(collectBean.getFcover()));
        holder.collectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the creator's name and id are copied into a fresh UserBean; no other
                // profile field is filled before the profile screen is opened.
                UserBean userBean=new UserBean();
                userBean.setFname(collectBean.getFcreaterName());
                userBean.setFid(collectBean.getFcreaterid());
                UserIntentManager.getInstance().gotoUserInfoActivity(context,userBean);
            }
        });
        // The row listener captures the bound position and is called without a null check, so
        // mOnItemClickLitener must be set first.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickLitener.onItemClick(v, position);
            }
        });
        List<String> tags = collectBean.getFtagList();

        // Both branches set visibility because holders are reused; otherwise a row without tags
        // shown after one with tags would keep displaying the old tag view.
        if (tags != null && tags.size() > 0) {
            holder.colletTags.setVisibility(View.VISIBLE);
            holder.colletTags.setWords(tags);
            holder.colletTags.fillData();
        } else {
            holder.colletTags.setVisibility(View.GONE);
        }

        holder.collectManage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local list shadows the datas field; it holds only the two popup entries and
                // is built anew on every tap.
                List<String> datas = new ArrayList<>();
                datas.add("编辑标签");
                datas.add("取消收藏");
                // A new popup is created on each tap and anchored to collectManage; the cast
                // requires the adapter's Context to be an Activity.
                final SpinnerPopupWindow spinnerPopupWindow = new SpinnerPopupWindow((Activity) context, datas, holder.collectManage);
                spinnerPopupWindow.setClickListen(new OnContentClickListen() {
                    @Override
                    public void onContentClick(View rootView, String content, int childPosition) {
                        // The popup's childPosition is passed on unchanged as the third argument, and the
                        // popup closes after the callback returns.
                        onChildItemClickLitener.onItemClick(rootView, position, childPosition);
                        spinnerPopupWindow.dismiss();
                    }
                });
                spinnerPopupWindow.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    /**
     * Codes 1 to 9 map to fixed labels; any other value, such as 0 or 10, falls through the switch
     * and keeps the initial label, which is the same as for code 1.
     */
    private String getTypeName(int fobjType) {
        String status = "帖子";
        switch (fobjType) {
            case 1:
                status = "帖子";
                break;
            case 2:
                status = "文献";
                break;
            case 3:
                status = "活动";
                break;
            case 4:
                status = "感悟";
                break;
            case 5:
                status = "文章";
                break;
            case 6:
                status = "圈子";
                break;
            case 7:
                status = "人物";
                break;
            case 8:
                status = "评论";
                break;
            case 9:
                status = "多媒体";
                break;
        }
        return status;
    }

    class CommonNewsHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView collectImg;//图片
        private TextView collectTitle;//收藏的标题
        private TextView collectManage;//编辑
        private TextView collectCreater;//创建人
        private TextView collectDesc;//简介
        private TextView collectType;//收藏的类型
        private TextView collectTime;//收藏的时间
        private WordWrapView colletTags;//标签

        public CommonNewsHolder(View view) {
            super(view);
            collectImg = (SimpleDraweeView) view.findViewById(R.id.collectImg);
            collectTitle = (TextView) view.findViewById(R.id.collectTitle);
            collectManage = (TextView) view.findViewById(R.id.collectManage);
            collectCreater = (TextView) view.findViewById(R.id.collectCreater);
            collectDesc = (TextView) view.findViewById(R.id.collectDesc);
            collectType = (TextView) view.findViewById(R.id.collectType);
            collectTime = (TextView) view.findViewById(R.id.collectTime);
            colletTags = (WordWrapView) view.findViewById(R.id.colletTags);
        }
    }
}
