/*
 * Shows UserBean entries as rows holding a portrait loaded by a SimpleDraweeView, a name and a
 * description. Row taps go to an optional OnItemClickLitener with the bound position. The host
 * replaces the list with setNews and refreshes the view itself, and a null list shows zero rows.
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
import com.selratra.code.entity.UserBean;

import java.util.List;

public class OtherUserRecyclerViewAdapter extends RecyclerView.Adapter<OtherUserRecyclerViewAdapter.OtherUserHolder> {

    private Context context;

    private List<UserBean> news;
    private LayoutInflater inflater;
    private OnItemClickLitener mOnItemClickLitener;

    public List<UserBean> getNews() {
        return news;
    }

    public void setNews(List<UserBean> news) {
        this.news = news;
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public OtherUserRecyclerViewAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public OtherUserHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_relation_user_layout,parent,false);
        OtherUserHolder holder = new OtherUserHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(OtherUserHolder holder, final int position) {
        UserBean userBean = news.get(position);
        // A null portrait URL becomes an empty string before parsing, so Uri.parse always gets a
        // non-null argument.
        holder.personImg.setImageURI(Uri.parse(userBean.getFportraitUrl() == null ? "" : userBean.getFportraitUrl()));
        holder.userName.setText(userBean.getFname());
        // The description is shown exactly as stored, with no placeholder when it is empty.
        holder.fdesc.setText(userBean.getFdesc());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing until a callback is registered. The check runs at click time, so
                // a callback registered later also works for rows that are already bound.
                if(mOnItemClickLitener != null){
                    mOnItemClickLitener.onItemClick(v,position);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be attached before data arrives.
        return news == null ? 0 : news.size();
    }

    class OtherUserHolder extends RecyclerView.ViewHolder{

        private SimpleDraweeView personImg;
        private TextView userName;
        private TextView fdesc;

        public OtherUserHolder(View view) {
            super(view);
            personImg = (SimpleDraweeView) view.findViewById(R.id.personImg);
            userName = (TextView) view.findViewById(R.id.userName);
            fdesc = (TextView) view.findViewById(R.id.fdesc);
        }
    }
}
