/*
 * Shows shareable items as RecyclerView rows, each with an image, title, creator name and a
 * selection mark. The mark is on when the item is selected locally or its share flag is "1". A row
 * tap passes the view and its adapter position to the OnItemClickLitener, which the handler calls
 * directly, so the listener must be set before any row can be tapped.
 */
package com.selratra.code.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvenor.code.Interfacies.OnItemClickLitener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selratra.code.R;
import com.selratra.code.entity.CanShareBean;

import java.util.List;

/**
 * 用于共享文件列表的Adapter
 */
public class ShareRecyclerViewAdapter extends RecyclerView.Adapter<ShareRecyclerViewAdapter.CommonNewsHolder>{

    private Context context;
    private LayoutInflater inflater;
    private List<CanShareBean> news;
    private OnItemClickLitener mOnItemClickLitener;//按键监听

    public List<CanShareBean> getNews() {
        return news;
    }

    /**
     * Keeps the caller's list reference and does not notify, so the caller must refresh the
     * adapter after replacing it.
     */
    public void setNews(List<CanShareBean> news) {
        this.news = news;
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener)
    {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }
    public ShareRecyclerViewAdapter(Context context){
        this.context=context;
        inflater= LayoutInflater.from(context);
    }

    @Override
    public CommonNewsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view=inflater.inflate(R.layout.item_share_layout,parent,false);
        CommonNewsHolder holder=new CommonNewsHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final CommonNewsHolder holder, final int position) {
        final CanShareBean circleBean = news.get(position);//获取到制定的数据
        // isSelect is checked first, so a locally selected item shows the mark without reading the
        // share flag; an unselected item with flag "1" also shows it.
        if(circleBean.isSelect()||circleBean.getFisShare().equals("1")){
            holder.select.setImageResource(R.mipmap.select);
        }else{
            holder.select.setImageResource(R.mipmap.selectno);
        }
        holder.gorupNewsTitle.setText(circleBean.getFtitle());
        holder.createrName.setText(circleBean.getFcreaterName());
        // Uri.parse rejects null, so a missing image URL becomes an empty string.
        holder.groupNewsImg.setImageURI(Uri.parse(circleBean.getFimgUrl()==null?"":circleBean.getFimgUrl()));
        holder.itemView.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // position is fixed at bind time, so the listener receives the index this row was
                // last bound with.
                mOnItemClickLitener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return news==null?0:news.size();
    }

    class CommonNewsHolder extends RecyclerView.ViewHolder{
        private SimpleDraweeView groupNewsImg;//自己组图说说图标
        private TextView gorupNewsTitle;//自己组图说说标题
        private TextView createrName;//创建人
        private ImageView select;
        public CommonNewsHolder(View view) {
            super(view);
            groupNewsImg=(SimpleDraweeView)view.findViewById(R.id.groupNewsImg);
            gorupNewsTitle=(TextView)view.findViewById(R.id.gorupNewsTitle);
            createrName=(TextView)view.findViewById(R.id.createrName);
            select= (ImageView) view.findViewById(R.id.select);
        }
    }

}
