/*
 * Binds a list of ArticleBean items into item_circle_article_layout rows for a RecyclerView,
 * filling title, creator, time, content, counts and an avatar image. Three separate
 * OnItemClickLitener callbacks are held: one for the whole row, one for the zanLL area and one for
 * the zhuanfaLL area, and each receives the clicked view and the row's position. The list is
 * replaced through setNews, and getItemCount reports zero while it is null. The Context passed to
 * the constructor supplies both the inflater and the colour resources used for the zan state.
 */
package com.selratra.code.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvenor.code.Interfacies.OnItemClickLitener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selratra.code.R;
import com.selratra.code.entity.ArticleBean;

import java.util.List;

public class CircleArticleRecyclerViewAdapter extends RecyclerView.Adapter<CircleArticleRecyclerViewAdapter.CommonNewsHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The list is held by reference, not copied, so after setNews or any change to the list the
     * caller must call one of the adapter's notify methods for RecyclerView to redraw.
     */
    private List<ArticleBean> news;
    private OnItemClickLitener mOnItemClickLitener;

    /**
     * Both callbacks are called without a null check from the bound click handlers, so they must
     * be set before the user can tap those areas.
     */
    private OnItemClickLitener zuanfaClick, zanClick;

    public OnItemClickLitener getZanClick() {
        return zanClick;
    }

    public void setZanClick(OnItemClickLitener zanClick) {
        this.zanClick = zanClick;
    }

    public OnItemClickLitener getZuanfaClick() {
        return zuanfaClick;
    }

    public void setZuanfaClick(OnItemClickLitener zuanfaClick) {
        this.zuanfaClick = zuanfaClick;
    }

    public List<ArticleBean> getNews() {
        return news;
    }

    public void setNews(List<ArticleBean> news) {
        this.news = news;
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public CircleArticleRecyclerViewAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public CommonNewsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.item_circle_article_layout, parent, false);
        final CommonNewsHolder holder = new CommonNewsHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final CommonNewsHolder holder, final int position) {
        // Holders are reused, so every view whose look depends on the item is set again here,
        // including the zan icon and colour in both branches below.
        final ArticleBean articleBean = news.get(position);
        holder.circleTitle.setText(articleBean.getFtitle());
        //名字
        holder.createrName.setText(articleBean.getFcreaterName());
        //发布时间
        holder.arcticleCreateTime.setText(articleBean.getFkindTime());
        //简介
        holder.circleArticleDesc.setText(articleBean.getFcontent());
        //赞 收藏 评论
        holder.zanCount.setText(articleBean.getFzanCount());
        // The shoucang view shows the comment count, not a favourite count.
        holder.shoucang.setText(articleBean.getFcommentCount());
        //头像
        holder.circleImg.setImageURI(Uri.parse(articleBean.getFimgUrl()));
        // Only the exact string "1" selects the red zaned look; any other value, such as "0",
        // shows the plain icon with aliasTextColor.
        if (articleBean.getFisZaned().equals("1")) {
            holder.zanFlag.setImageResource(R.mipmap.zaned);
            holder.zanCount.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            holder.zanFlag.setImageResource(R.mipmap.zan);
            holder.zanCount.setTextColor(context.getResources().getColor(R.color.aliasTextColor));
        }


        // Each listener captures the position from this bind, so a click reports the index the row
        // had when it was last bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mOnItemClickLitener.onItemClick(v, position);
            }
        });
        holder.zanLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zanClick.onItemClick(v, position);
            }
        });

        holder.zhuanfaLL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                zuanfaClick.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return news == null ? 0 : news.size();
    }


    class CommonNewsHolder extends RecyclerView.ViewHolder {

        private LinearLayout zanLL, zhuanfaLL;//赞，转发
        private SimpleDraweeView circleImg;//圈子头像
        private TextView circleTitle;//小组名称
        private TextView createrName;//创建人
        private TextView arcticleCreateTime;//文章发布时间
        private TextView circleArticleDesc;//文章简介
        private TextView zanCount;//赞的数量
        private TextView shoucang;//评论的数量

        private ImageView shoucangFlag;
        private ImageView zanFlag;

        public CommonNewsHolder(View view) {
            super(view);
            // zhuanfaLL is looked up by the shoucangLL id, so the zuanfaClick callback fires when
            // that layout is tapped.
            zhuanfaLL = (LinearLayout) view.findViewById(R.id.shoucangLL);

            zanLL = (LinearLayout) view.findViewById(R.id.zanLL);
            circleImg = (SimpleDraweeView) view.findViewById(R.id.circleImg);

            circleTitle = (TextView) view.findViewById(R.id.circleTitle);
            createrName = (TextView) view.findViewById(R.id.createrName);
            arcticleCreateTime = (TextView) view.findViewById(R.id.arcticleCreateTime);
            circleArticleDesc = (TextView) view.findViewById(R.id.circleArticleDesc);
            zanCount = (TextView) view.findViewById(R.id.zanCount);
            shoucang = (TextView) view.findViewById(R.id.shoucang);
            shoucangFlag = (ImageView) view.findViewById(R.id.shoucangFlag);
            zanFlag = (ImageView) view.findViewById(R.id.zanFlag);
        }
    }
}
