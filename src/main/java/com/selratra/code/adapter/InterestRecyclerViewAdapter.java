/*
 * Shows a list of plain strings, one per row of item_interest_layout, and reports row taps to the
 * registered OnItemClickLitener with the position the row was bound at. The list is swapped with
 * setNews, and a null list shows no rows.
 */
package com.selratra.code.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvenor.code.Interfacies.OnItemClickLitener;
import com.selratra.code.R;

import java.util.List;

public class InterestRecyclerViewAdapter extends RecyclerView.Adapter<InterestRecyclerViewAdapter.InterestHolder> {

    private Context context;

    private List<String> news;
    private LayoutInflater inflater;
    private OnItemClickLitener mOnItemClickLitener;

    public List<String> getNews() {
        return news;
    }

    public void setNews(List<String> news) {
        this.news = news;
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public InterestRecyclerViewAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public InterestHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_interest_layout,parent,false);
        InterestHolder holder = new InterestHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(InterestHolder holder, final int position) {
        // The string is shown as is, with no formatting.
        holder.interest.setText(news.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback is invoked without a check, so setOnItemClickLitener must be called
                // before any row can be tapped.
                mOnItemClickLitener.onItemClick(v,position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return news == null ? 0 : news.size();
    }

    class InterestHolder extends RecyclerView.ViewHolder{

        private TextView interest;

        public InterestHolder(View view) {
            super(view);

            interest = (TextView) view.findViewById(R.id.interest);
        }
    }
}
