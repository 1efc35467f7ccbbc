/*
 * Lists FileBean entries with title, description, creator name and creation time, and gives the
 * current user's own entries a drop-down menu. Row taps go to onItemClickLitener with the row
 * position. Choosing 编辑 or 删除 from the menu goes to onChildItemClickLitener with the row position
 * and the menu index. Both callbacks are read only when a tap happens, so the host sets them,
 * along with the list through setNews, before users interact.
 */
package com.selratra.code.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvenor.code.Interfacies.OnChildItemClickLitener;
import com.selvenor.code.Interfacies.OnContentClickListen;
import com.selvenor.code.Interfacies.OnItemClickLitener;
import com.selvenor.code.widge.SpinnerPopupWindow;
import com.selratra.code.R;
import com.selratra.code.SelratraAppication;
import com.selratra.code.entity.FileBean;

import java.util.ArrayList;
import java.util.List;

public class FileRecyclerViewAdapter extends RecyclerView.Adapter<FileRecyclerViewAdapter.FileHolder> {

    private Context context;

    private List<FileBean> news;
    private LayoutInflater inflater;
    private OnItemClickLitener onItemClickLitener;
    private OnChildItemClickLitener onChildItemClickLitener;

    public OnItemClickLitener getOnItemClickLitener() {
        return onItemClickLitener;
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.onItemClickLitener = onItemClickLitener;
    }

    public OnChildItemClickLitener getOnChildItemClickLitener() {
        return onChildItemClickLitener;
    }

    public void setOnChildItemClickLitener(OnChildItemClickLitener onChildItemClickLitener) {
        this.onChildItemClickLitener = onChildItemClickLitener;
    }

    public List<FileBean> getNews() {
        return news;
    }

    public void setNews(List<FileBean> news) {
        this.news = news;
    }

    public FileRecyclerViewAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);

    }

    @Override
    public FileHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_fileinfo_layout,parent,false);
        FileHolder holder = new FileHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final FileHolder holder, final int position) {
        final FileBean fileBean = news.get(position);
        holder.fileName.setText(fileBean.getFtitle());
        holder.fileDesc.setText(fileBean.getFdesc());
        holder.createrName.setText(fileBean.getFcreaterName());
        holder.createTime.setText(fileBean.getFcreateTime());

        // The menu icon is shown only when the file's creator id equals the logged-in user's id
        // from SelratraAppication. Both branches set visibility because holders are reused across
        // rows.
        if(!fileBean.getFcreaterId().equals(SelratraAppication.getInstance().getLoginResponseBean().getFuserid())){
            holder.drop.setVisibility(View.GONE);
        }else{
            holder.drop.setVisibility(View.VISIBLE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the position captured when this row was last bound.
                onItemClickLitener.onItemClick(v,position);
            }
        });

        holder.drop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu order defines childPosition: 0 is edit (编辑) and 1 is delete (删除).
                List<String> datas = new ArrayList<>();
                datas.add("编辑");
                datas.add("删除");
                // The adapter's context is cast to Activity, so the adapter must be constructed
                // with an Activity. The popup anchors to this row's menu icon.
                final SpinnerPopupWindow spinnerPopupWindow = new SpinnerPopupWindow((Activity) context,datas,holder.drop);
                spinnerPopupWindow.setClickListen(new OnContentClickListen() {
                    @Override
                    public void onContentClick(View view, String content, int childPosition) {
                        // Forwards the bound row position and the chosen menu index, then closes
                        // the popup.
                        onChildItemClickLitener.onItemClick(view,position,childPosition);
                        spinnerPopupWindow.dismiss();
                    }
                });
                spinnerPopupWindow.show();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return news == null ? 0 : news.size();
    }

    class FileHolder extends RecyclerView.ViewHolder{

        private TextView fileName;
        private TextView fileDesc;
        private TextView createrName;
        private TextView createTime;
        private ImageView drop;

        public FileHolder(View view) {
            super(view);
            fileName = (TextView) view.findViewById(R.id.fileName);
            fileDesc = (TextView) view.findViewById(R.id.fileDesc);
            createrName = (TextView) view.findViewById(R.id.createrName);
            createTime = (TextView) view.findViewById(R.id.createTime);
            drop = (ImageView) view.findViewById(R.id.dropFlag);
        }
    }
}
