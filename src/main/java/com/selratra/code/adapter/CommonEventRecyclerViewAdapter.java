/*
 * Binds a list of NewsResponBean items into one card layout that holds two alternative sections:
 * entries whose object type differs from Global.invitation use the activity section, and all
 * others use the article section. The host supplies the list through setNews and up to four
 * OnItemClickLitener callbacks, and bind-time code reads those fields, so they should be set
 * before rows are bound. Tapping a creator portrait in either section opens the user page through
 * UserIntentManager, using a UserBean built from the entry's creator fields. Article rows also
 * route like, forward and comment taps to their own callbacks, and open tapped media images in a
 * full-screen dialog.
 */
package com.selratra.code.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvenor.code.Interfacies.OnItemClickLitener;
import com.selvenor.code.tools.ViewUtil;
import com.selvenor.code.widge.ShowBigImagDialog;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.selratra.code.R;
import com.selratra.code.SelratraAppication;
import com.selratra.code.entity.MediaBean;
import com.selratra.code.entity.UserBean;
import com.selratra.code.entity.response.NewsResponBean;
import com.selratra.code.global.Global;
import com.selratra.code.intent.UserIntentManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 主页新闻信息
 */
public class CommonEventRecyclerViewAdapter extends RecyclerView.Adapter<CommonEventRecyclerViewAdapter.CommonNewsHolder> {

    /**
     * Used for inflating, reading colors, building the image dialog and starting the user page.
     */
    private Context context;

    private List<NewsResponBean> news;
    private LayoutInflater inflater;
    /**
     * The general row callback, plus separate callbacks for the comment, forward and like areas of
     * article rows; none of them has a default value.
     */
    private OnItemClickLitener mOnItemClickLitener,commentClick,zuanfaClick,zanClick;
    private LinearLayout.LayoutParams params;

    public OnItemClickLitener getmOnItemClickLitener() {
        return mOnItemClickLitener;
    }

    public void setmOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public OnItemClickLitener getCommentClick() {
        return commentClick;
    }

    public void setCommentClick(OnItemClickLitener commentClick) {
        this.commentClick = commentClick;
    }

    public OnItemClickLitener getZuanfaClick() {
        return zuanfaClick;
    }

    public void setZuanfaClick(OnItemClickLitener zuanfaClick) {
        this.zuanfaClick = zuanfaClick;
    }

    public OnItemClickLitener getZanClick() {
        return zanClick;
    }

    public void setZanClick(OnItemClickLitener zanClick) {
        this.zanClick = zanClick;
    }

    public List<NewsResponBean> getNews() {
        return news;
    }

    /**
     * Replaces the list reference only; nothing here notifies the RecyclerView, so the caller has
     * to trigger the refresh after swapping data.
     */
    public void setNews(List<NewsResponBean> news) {
        this.news = news;
    }

    /**
     * Writes the same field as setmOnItemClickLitener; whichever setter runs last decides the
     * general row callback.
     */
    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public CommonEventRecyclerViewAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        // The side of a square cell is a third of the screen width less 120, minus 30 more. On a
        // 1080-pixel-wide screen that is (1080 - 120) / 3 - 30 = 290.
        int width = (SelratraAppication.getInstance().getScreenWidth() - 120)/3;
        width = width - 30;
        params = new LinearLayout.LayoutParams(width,width);
    }

    @Override
    public CommonNewsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_common_news_layout,parent,false);
        CommonNewsHolder holder = new CommonNewsHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final CommonNewsHolder holder, final int position) {
        final NewsResponBean newsResponBean = news.get(position);

        // Any object type other than Global.invitation is treated as an activity. Each branch
        // hides the other section because the same holders are recycled between both kinds of row.
        if(!newsResponBean.getFobjType().equals(Global.invitation)){//活动
            holder.actionLL.setVisibility(View.VISIBLE);
            holder.articleLL.setVisibility(View.GONE);

            holder.actionTitle.setText(newsResponBean.getFtitle());
            // A null status counts as 0, so getStatus shows it as a draft.
            holder.actionStatus.setText(getStatus(Integer.parseInt(newsResponBean.getFstatus() == null ? "0" : newsResponBean.getFstatus())));
            holder.actionCreater.setText("发起人" + newsResponBean.getFcreaterName());
            holder.actionDesc.setText(newsResponBean.getFabstract());
            holder.loc.setText(newsResponBean.getFcity());
            // The start time is parsed as "yyyy-MM-dd HH:mm" and then shown without the hour and
            // century. A missing or unparsable time leaves the field empty.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            Date date = null;
            try {
                date = sdf.parse(newsResponBean.getFstartTime() == null ? "" : newsResponBean.getFstartTime());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            sdf.applyPattern("yy-MM-dd");
            holder.time.setText(date == null ? "" : sdf.format(date));
            holder.personsCouont.setText(newsResponBean.getFapplyCount() + "人参与");
            // Colors the leading count red. The span runs from 0 to the length of the count
            // string, so for a count of "12" only the first two characters turn red and the suffix
            // keeps its color.
            ViewUtil.setTextColor(holder.personsCouont,0,newsResponBean.getFapplyCount().length(),context.getResources().getColor(R.color.red));
            holder.actionImg.setImageURI(Uri.parse(newsResponBean.getFcreaterPortrait()));

            holder.actionImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The user page receives only the entry's creator name, id and portrait, with
                    // an empty description.
                    UserBean userBean = new UserBean();
                    userBean.setFname(newsResponBean.getFcreaterName());
                    userBean.setFid(newsResponBean.getFcreaterId());
                    userBean.setFportraitUrl(newsResponBean.getFcreaterPortrait());
                    userBean.setFdesc("");
                    UserIntentManager.getInstance().gotoUserInfoActivity(context,userBean);
                }
            });

            // The row click is attached only when a general callback exists; without one, a
            // recycled holder keeps whatever listener it had from an earlier bind.
            if (mOnItemClickLitener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the holder's layout position at click time instead of the bound
                        // position, so the index stays current if rows moved after binding.
                        int pos = holder.getLayoutPosition();
                        mOnItemClickLitener.onItemClick(holder.itemView, pos);
                    }
                });
            }

        }else{//科研
            holder.actionLL.setVisibility(View.GONE);
            holder.articleLL.setVisibility(View.VISIBLE);

            // The article title shows the creator name, passed through the smiley converter so
            // that emoji codes become image spans.
            Spannable span = EaseSmileUtils.getSmiledText(context, newsResponBean.getFcreaterName());

            holder.newsTitle.setText(span, TextView.BufferType.SPANNABLE);

            // The string "1" marks a collected entry and selects the filled star; every other
            // value, including an empty one, shows the empty star.
            if(newsResponBean.getFisCollection().equals("1")){
                holder.collectFlag.setImageResource(R.mipmap.star_enable);
            }else{
                holder.collectFlag.setImageResource(R.mipmap.stara_unenale);
            }

            // As with collection, only "1" selects the liked icon.
            if(newsResponBean.getFisZaned().equals("1")){
                holder.zanedFlag.setImageResource(R.mipmap.zaned);
            }else{
                holder.zanedFlag.setImageResource(R.mipmap.zan);
            }

            holder.newsTime.setText(newsResponBean.getFkindTime());
            holder.newDesc.setText(newsResponBean.getFabstract());
            // The forward counter displays the entry's apply count.
            holder.zhuanfaCount.setText(newsResponBean.getFapplyCount());
            holder.zanfaCount.setText(newsResponBean.getFzanCount());
            holder.commentCount.setText(newsResponBean.getFcommentCount());
            holder.newsPersonImg.setImageURI(Uri.parse(newsResponBean.getFcreaterPortrait()));

            holder.newsPersonImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserBean userBean = new UserBean();
                    userBean.setFname(newsResponBean.getFcreaterName());
                    userBean.setFid(newsResponBean.getFcreaterId());
                    userBean.setFportraitUrl(newsResponBean.getFcreaterPortrait());
                    userBean.setFdesc("");
                    UserIntentManager.getInstance().gotoUserInfoActivity(context,userBean);
                }
            });
            // A null or empty media list hides the image strip, so a recycled holder does not keep
            // showing the previous row's pictures.
            if(newsResponBean.getFmediaList() != null && newsResponBean.getFmediaList().size() > 0){
                holder.images.setVisibility(View.VISIBLE);
                // Collects only the URL of each media item, in list order, so an image index in
                // the strip matches an index in this list.
                final List<String> imageUrlList = new ArrayList<>();
                List<MediaBean> mediaBeanList = newsResponBean.getFmediaList();
                for (MediaBean mediaBean : mediaBeanList) {
                    String imageUrl = mediaBean.getFurl();
                    imageUrlList.add(imageUrl);
                }

                Global.initImags(holder.images, imageUrlList, new OnItemClickLitener() {

                    // Created on the first image tap of this row and reused for later taps. Its
                    // URL list is set only at creation, which is the list built during this bind.
                    ShowBigImagDialog bigImgDialog;

                    @Override
                    public void onItemClick(View view, int position) {
                        if(bigImgDialog == null){
                            bigImgDialog = new ShowBigImagDialog(context,R.style.Dialog_Fullscreen);
                            bigImgDialog.setDatas(imageUrlList);
                        }
                        // Opens the dialog at the tapped image's index within imageUrlList.
                        bigImgDialog.setCurrentPosition(position);
                        bigImgDialog.show();
                    }
                });
            }else{
                holder.images.setVisibility(View.GONE);
            }

            if (mOnItemClickLitener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getLayoutPosition();
                        mOnItemClickLitener.onItemClick(holder.itemView, pos);
                    }
                });
            }

            // Like, forward and comment taps pass the position captured at bind time rather than
            // the live layout position. The host must have set the matching callback before these
            // areas are tapped.
            holder.zanLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    zanClick.onItemClick(v,position);
                }
            });

            holder.zhuanfaLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    zuanfaClick.onItemClick(v,position);
                }
            });

            holder.commentLL.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    commentClick.onItemClick(v,position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before setNews is called.
        return news == null ? 0 : news.size();
    }

    /**
     * Looks up the views of both sections once per inflated row; onBindViewHolder then only
     * toggles which section is visible and fills it.
     */
    class CommonNewsHolder extends RecyclerView.ViewHolder {

        private LinearLayout actionLL, articleLL;
        private SimpleDraweeView newsPersonImg;
        private TextView newsTitle;
        private TextView newsTime;
        private TextView newDesc;
        private LinearLayout images;
        private TextView zhuanfaCount;
        private TextView zanfaCount;
        private TextView commentCount;
        private LinearLayout zhuanfaLL;
        private LinearLayout zanLL;
        private ImageView zanedFlag;
        private ImageView collectFlag;
        private LinearLayout commentLL;

        private SimpleDraweeView actionImg;
        private TextView actionTitle;
        private TextView actionStatus;
        private TextView actionCreater;
        private TextView actionDesc;
        private TextView loc;
        private TextView time;
        private TextView personsCouont;

        public CommonNewsHolder(View view) {
            super(view);
            images = (LinearLayout) view.findViewById(R.id.images);
            zanedFlag = (ImageView) view.findViewById(R.id.zanedFlag);
            collectFlag = (ImageView) view.findViewById(R.id.collectFlag);
            zhuanfaLL = (LinearLayout) view.findViewById(R.id.zhuanfaLL);
            zanLL = (LinearLayout) view.findViewById(R.id.zanLL);
            commentLL = (LinearLayout) view.findViewById(R.id.commentLL);
            articleLL = (LinearLayout) view.findViewById(R.id.articleLL);
            actionLL = (LinearLayout) view.findViewById(R.id.actionLL);
            newsPersonImg = (SimpleDraweeView) view.findViewById(R.id.newsPersonImg);
            newsTitle = (TextView) view.findViewById(R.id.newsTitle);
            newsTime = (TextView) view.findViewById(R.id.newsTime);
            newDesc = (TextView) view.findViewById(R.id.newDesc);
            zhuanfaCount = (TextView) view.findViewById(R.id.zhuanfaCount);
            zanfaCount = (TextView) view.findViewById(R.id.zanfaCount);
            commentCount = (TextView) view.findViewById(R.id.commentCount);

            actionImg = (SimpleDraweeView) view.findViewById(R.id.actionImg);
            actionTitle = (TextView) view.findViewById(R.id.actionTitle);
            actionStatus = (TextView) view.findViewById(R.id.actionStatus);
            actionCreater = (TextView) view.findViewById(R.id.actionCreater);
            actionDesc = (TextView) view.findViewById(R.id.actionDesc);
            loc = (TextView) view.findViewById(R.id.loc);
            time = (TextView) view.findViewById(R.id.time);
            personsCouont = (TextView) view.findViewById(R.id.personsCouont);
        }
    }

    /**
     * Maps a numeric status to its Chinese label. 4, and any other value not listed, falls back to
     * the initial draft label, the same as 0.
     */
    private String getStatus(int status) {
        String label = "草稿";
        switch (status) {
            case 0://草稿
                label = "草稿";
                break;
            case 1://已发布
                label = "已发布";
                break;
            case 2://进行中
                label = "进行中";
                break;
            case 3://已结束
                label = "已结束";
                break;
            case 5://已取消
                label = "已取消";
                break;

        }
        return label;
    }

}
