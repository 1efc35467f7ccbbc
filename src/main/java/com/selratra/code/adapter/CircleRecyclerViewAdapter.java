/*
 * Binds CircleBean items into item_group_layout rows showing title, creator name, person and
 * article counts, a description and an image loaded from a parsed URI. A single OnItemClickLitener
 * receives the clicked row view and its position; the list is swapped through setNews and counts
 * as empty while null.
 */
package com.selratra.code.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvenor.code.Interfacies.OnItemClickLitener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selratra.code.R;
import com.selratra.code.entity.CircleBean;

import java.util.List;

public class CircleRecyclerViewAdapter extends RecyclerView.Adapter<CircleRecyclerViewAdapter.CommonNewsHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The list is kept by reference, so a new or changed list needs a notify call on the adapter
     * before the rows are redrawn.
     */
    private List<CircleBean> news;
    private OnItemClickLitener mOnItemClickLitener;

    public List<CircleBean> getNews() {
        return news;
    }

    public void setNews(List<CircleBean> news) {
        this.news = news;
    }

    /**
     * This listener must be set before any row is clicked, because the row handler calls it
     * without a null check.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public CircleRecyclerViewAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public CommonNewsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.item_group_layout, parent, false);
        final CommonNewsHolder holder = new CommonNewsHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final CommonNewsHolder holder, final int position) {
        // The position indexes news directly, so it must lie within the list size that
        // getItemCount last reported.
        CircleBean circleBean = news.get(position);
        holder.gorupNewsTitle.setText(circleBean.getFtitle());
        holder.createrName.setText(circleBean.getFcreaterName());
        holder.personCount.setText(circleBean.getFpersonCount());
        holder.articleCount.setText(circleBean.getFarticleCount());
        holder.articleDesc.setText(circleBean.getFdesc());
        // Uri.parse only wraps the string; the SimpleDraweeView does the actual image loading from
        // that URI.
        holder.groupNewsImg.setImageURI(Uri.parse(circleBean.getFimgUrl()));

        // The listener captures the bound position, so a click reports the index from the most
        // recent bind of this holder.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickLitener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return news == null ? 0 : news.size();
    }


    class CommonNewsHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView groupNewsImg;//圈子头像
        private TextView gorupNewsTitle;//小组名称
        private TextView createrName;//创建人
        private TextView personCount;//人数
        private TextView articleCount;//文章的数量
        private TextView articleDesc;//圈子简介

        public CommonNewsHolder(View view) {
            super(view);
            groupNewsImg = (SimpleDraweeView) view.findViewById(R.id.groupNewsImg);
            gorupNewsTitle = (TextView) view.findViewById(R.id.gorupNewsTitle);
            createrName = (TextView) view.findViewById(R.id.createrName);
            personCount = (TextView) view.findViewById(R.id.personCount);
            articleCount = (TextView) view.findViewById(R.id.articleCount);
            articleDesc = (TextView) view.findViewById(R.id.articleDesc);
        }
    }
}
