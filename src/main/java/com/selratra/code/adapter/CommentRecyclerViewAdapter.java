/*
 * Lists CommentBean items in item_comment_layout rows with the commenter's portrait, name, time
 * and content. The content is turned into a Spannable by EaseSmileUtils before display, and an
 * optional OnItemClickLitener receives row taps along with the bound position.
 */
package com.selratra.code.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvenor.code.Interfacies.OnItemClickLitener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.hyphenate.easeui.utils.EaseSmileUtils;
import com.selratra.code.R;
import com.selratra.code.entity.CommentBean;

import java.util.List;

public class CommentRecyclerViewAdapter extends RecyclerView.Adapter<CommentRecyclerViewAdapter.OtherUserHolder> {

    private Context context;
    private LayoutInflater inflater;
    /**
     * The list is held by reference, and setNews does not refresh the rows, so the caller must
     * also notify the adapter.
     */
    private List<CommentBean> news;
    private OnItemClickLitener mOnItemClickLitener;

    public List<CommentBean> getNews() {
        return news;
    }

    public void setNews(List<CommentBean> news) {
        this.news = news;
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public CommentRecyclerViewAdapter(Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public OtherUserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = inflater.inflate(R.layout.item_comment_layout, parent, false);
        final OtherUserHolder holder = new OtherUserHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final OtherUserHolder holder, final int position) {
        CommentBean commentBean = news.get(position);
        // Uri.parse only wraps the portrait string; the SimpleDraweeView handles loading the
        // image.
        holder.personImg.setImageURI(Uri.parse(commentBean.getFcreaterPortrait()));
        Spannable span = EaseSmileUtils.getSmiledText(context, commentBean.getFcontent());
        // BufferType.SPANNABLE makes the TextView store the text as a Spannable, so its spans can
        // still be changed after it is set.
        holder.fdesc.setText(span, TextView.BufferType.SPANNABLE);
        holder.title.setText(commentBean.getFcreaterName());
        holder.createTime.setText(commentBean.getFkindTime());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check makes this listener optional: with none set, a tap on the row
                // does nothing.
                if (mOnItemClickLitener != null) {
                    mOnItemClickLitener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so the adapter can be attached before setNews is
        // called.
        return news == null ? 0 : news.size();
    }


    class OtherUserHolder extends RecyclerView.ViewHolder {

        private SimpleDraweeView personImg;//图片
        private TextView title;//标题
        private TextView fdesc;//描述
        private TextView createTime;//创建时间

        public OtherUserHolder(View view) {
            super(view);
            personImg = (SimpleDraweeView) view.findViewById(R.id.personImg);
            title = (TextView) view.findViewById(R.id.title);
            fdesc = (TextView) view.findViewById(R.id.fdesc);
            createTime = (TextView) view.findViewById(R.id.createTime);
        }
    }
}
