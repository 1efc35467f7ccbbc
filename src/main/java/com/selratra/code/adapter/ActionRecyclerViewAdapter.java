/*
 * Binds a list of calendar activities into item_action_layout rows showing title, status text,
 * creator, brief, city, a shortened start date, a participant count and a cover image. Tapping the
 * image opens the creator's profile from a UserBean built out of the activity's creator fields.
 * Tapping anywhere else on the row passes the row position to the listener set with
 * setOnItemClickLitener. The list given to setNews is held as it is and read on every bind.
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
import com.selvenor.code.tools.ViewUtil;
import com.facebook.drawee.view.SimpleDraweeView;
import com.selratra.code.R;
import com.selratra.code.entity.CalendarActivityBean;
import com.selratra.code.entity.UserBean;
import com.selratra.code.intent.UserIntentManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ActionRecyclerViewAdapter extends RecyclerView.Adapter<ActionRecyclerViewAdapter.CommonNewsHolder>{
    /**
     * Backing rows; may be null, in which case getItemCount reports 0.
     */
    private List<CalendarActivityBean> news;

    private Context context;

    private LayoutInflater inflater;

    private OnItemClickLitener mOnItemClickLitener;

    public List<CalendarActivityBean> getNews() {
        return news;
    }

    /**
     * Only swaps the reference; the caller has to notify the adapter for the rows to redraw.
     */
    public void setNews(List<CalendarActivityBean> news) {
        this.news = news;
    }

    public void setOnItemClickLitener(OnItemClickLitener mOnItemClickLitener) {
        this.mOnItemClickLitener = mOnItemClickLitener;
    }

    public ActionRecyclerViewAdapter(Context context){
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public CommonNewsHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_action_layout, parent, false);
        CommonNewsHolder holder = new CommonNewsHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(CommonNewsHolder holder, final int position) {
        // Each bind reads the bean fresh from news, so changes to the list show on the next
        // notify.
        final CalendarActivityBean activityBean = news.get(position);
        holder.actionTitle.setText(activityBean.getFtitle());
        holder.actionStatus.setText(activityBean.getFstatusDesc());
        holder.actionCreater.setText("发起人" + activityBean.getFcreaterName());
        holder.actionDesc.setText(activityBean.getFbrief());
        holder.loc.setText(activityBean.getFcity());
        // fstartTime is parsed with the full date and minute pattern. The same formatter is then
        // switched to a short pattern that keeps only a two-digit year, month and day. A time that
        // is missing or cannot be parsed leaves the field empty.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;
        try {
            // A null start time is turned into an empty string, which fails to parse and so leaves
            // date null.
            date = sdf.parse(activityBean.getFstartTime() == null ? "" : activityBean.getFstartTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        sdf.applyPattern("yy-MM-dd");
        holder.time.setText(date == null ? "" : sdf.format(date));
        // The count digits sit at the start of the text, so colouring characters 0 to length makes
        // just the number red. For example, "12" gives "12人参与" with its first two characters
        // coloured.
        holder.personsCouont.setText(activityBean.getFapplyCount() + "人参与");
        ViewUtil.setTextColor(holder.personsCouont, 0, activityBean.getFapplyCount().length(), context.getResources().getColor(R.color.red));
        holder.actionImg.setImageURI(Uri.parse(activityBean.getFimgUrl()));
        holder.actionImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The profile screen gets a minimal UserBean made only from the creator name, id
                // and portrait, with an empty description.
                UserBean userBean = new UserBean();
                userBean.setFname(activityBean.getFcreaterName());
                userBean.setFid(activityBean.getFcreaterId());
                userBean.setFportraitUrl(activityBean.getFcreaterPortrait());
                userBean.setFdesc("");
                UserIntentManager.getInstance().gotoUserInfoActivity(context, userBean);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the value captured at bind time, and it is handed to the listener
                // unchanged.
                mOnItemClickLitener.onItemClick(v, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return news == null?0:news.size();
    }

    class CommonNewsHolder extends RecyclerView.ViewHolder{
        private SimpleDraweeView actionImg;
        private TextView actionTitle, actionStatus, actionCreater, actionDesc, loc, time, personsCouont;
        public CommonNewsHolder(View view){
            super(view);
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
     * Maps status codes 0 to 5 to their labels; any other code keeps the default draft label.
     */
    private String getStatus(int status){
        String label = "草稿";
        switch (status){
            case 0:
                label = "草稿";
                break;
            case 1:
                label = "提交审核";
                break;
            case 2:
                label = "已发布";
                break;
            case 3:
                label = "进行中";
                break;
            case 4:
                label = "已结束";
                break;
            case 5:
                label = "已取消";
                break;
        }
        return label;
    }
}
