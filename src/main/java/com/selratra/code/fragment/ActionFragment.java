/*
 * Shows a month calendar grid above a paged list of activities for the logged-in user, and fetches
 * per-day counts and list pages from the server. initView inflates the calendar layout; initData
 * then sets the current year and month, builds both adapters in fillView and sends the count and
 * list requests, which read the shown year and month back from the CalendarAdapter. Month changes
 * from the arrow buttons or from tapping an edge cell build a new GridView inside the ViewFlipper
 * and restart paging, and tapping a day reloads the list for that day. Responses arrive in
 * onGetResponse, where the isSearch flag decides whether a list page replaces or extends the
 * current list, and scrolling to the end requests the next page.
 */
package com.selratra.code.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bartoszlipinski.recyclerviewheader.RecyclerViewHeader;
import com.selvenor.code.Interfacies.OnItemClickLitener;
import com.selvenor.code.fragment.BaseFragment;
import com.selratra.code.R;
import com.selratra.code.SelratraAppication;
import com.selratra.code.adapter.ActionRecyclerViewAdapter;
import com.selratra.code.adapter.CalendarAdapter;
import com.selratra.code.address.Address;
import com.selratra.code.entity.CalendarActivityBean;
import com.selratra.code.entity.CalendarActivityCountBean;
import com.selratra.code.entity.req.GetCalendarActivityCountReq;
import com.selratra.code.entity.req.GetCalendarActivityListReq;
import com.selratra.code.entity.response.CalendarActivityCountRespBean;
import com.selratra.code.entity.response.CalendarActivityListRespBean;
import com.selratra.code.global.Global;
import com.selratra.code.intent.ActionIntentManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

public class ActionFragment extends BaseFragment implements View.OnClickListener {
    private FrameLayout layout;
    /**
     * Grid adapter shared by every GridView this fragment builds; month changes reconfigure it
     * instead of creating a new one, and the request builders read the shown year and month from
     * it.
     */
    private CalendarAdapter calV = null;
    private TextView currentMonth;
    private ImageView prevMonth;
    private ViewFlipper flipper = null;
    private GridView gridView = null;
    /**
     * Year and month of today, parsed once in initData; together with jumpYear and jumpMonth they
     * tell the adapter which month to show.
     */
    private int year_c = 0;
    private int month_c = 0;
    private int day_c = 0;

    private ImageView nextMonth;
    /**
     * Day sent with each request, padded to two digits when sent; it is "0" (sent as "00") until a
     * day cell is tapped, and is reset to "0" on every month change.
     */
    private String currentDate = "";
    /**
     * Static, so the month offset belongs to the class rather than to one fragment instance and
     * carries over to any later instance.
     */
    private static int jumpMonth = 0;
    private static int jumpYear = 0;
    private int gvFlag = 0;
    private RecyclerView recyclerView;
    private RecyclerViewHeader header;
    private ActionRecyclerViewAdapter actionRecyclerViewAdapter;
    private LinearLayoutManager layoutManager;
    private ImageView addAction;

    private SelratraAppication application;
    private List<CalendarActivityCountBean> calendarActivityCountBeanList;
    private List<CalendarActivityBean> calendarActivityBeanList;
    /**
     * One-based page number for the activity list; each page holds 10 items.
     */
    private int page;
    private String clickDay;
    /**
     * When true, the next list response replaces the list instead of being appended; it is cleared
     * once that response is applied.
     */
    private boolean isSearch;
    private LayoutInflater inflater;

    @Override
    protected View initLayout(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so that initCalendarView can inflate the calendar layout later, outside this
        // callback.
        this.inflater = inflater;
        return inflater.inflate(R.layout.fragment_action_layout, container, false);
    }

    @Override
    protected void initView(View view) {
        layout = (FrameLayout) view.findViewById(R.id.layout);
        initCalendarView();
    }

    private void initCalendarView() {
        // Clearing the container first means a repeated call swaps in a fresh calendar view rather
        // than stacking a second one.
        layout.removeAllViews();
        View calendarView = inflater.inflate(R.layout.view_calendar_layout, null);
        currentMonth = (TextView) calendarView.findViewById(R.id.currentMonth);
        prevMonth = (ImageView) calendarView.findViewById(R.id.prevMonth);
        nextMonth = (ImageView) calendarView.findViewById(R.id.nextMonth);
        flipper = (ViewFlipper) calendarView.findViewById(R.id.flipper);
        recyclerView = (RecyclerView) calendarView.findViewById(R.id.calender_recylerView);
        header = (RecyclerViewHeader) calendarView.findViewById(R.id.calender_header);
        addAction = (ImageView) calendarView.findViewById(R.id.addAction);
        prevMonth.setOnClickListener(this);
        nextMonth.setOnClickListener(this);
        addAction.setOnClickListener(this);
        layout.addView(calendarView);
    }

    @Override
    protected void initEvent() {
    }

    @Override
    protected void initData() {
        page = 1;

        Date date = new Date();
        // The pattern has no zero padding, so a date in May gives "2024-5-3", and the split below
        // yields year 2024 and month 5.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-M-d");
        currentDate = sdf.format(date);
        year_c = Integer.parseInt(currentDate.split("-")[0]);
        month_c = Integer.parseInt(currentDate.split("-")[1]);
        // Zero for the day, so on the first display no day is selected.
        day_c = 0;

        application = SelratraAppication.getInstance();
        calendarActivityCountBeanList = new ArrayList<>();
        calendarActivityBeanList = new ArrayList<>();

        // fillView must run before the requests below, because they read the shown year and month
        // from calV, which it creates.
        fillView();
        registerBroadcastReceiver(Global.getCalendarActivityList);
        getCalendarActivityCount();
        getCalendarActivityList();
    }

    private void fillView() {
        flipper.removeAllViews();
        actionRecyclerViewAdapter = new ActionRecyclerViewAdapter(getActivity());
        actionRecyclerViewAdapter.setOnItemClickLitener(new OnItemClickLitener() {
            @Override
            public void onItemClick(View view, int position) {
                // The list adapter was handed this same list through setNews, so a position in the
                // adapter indexes straight into it.
                CalendarActivityBean bean = calendarActivityBeanList.get(position);
                ActionIntentManager.getInstance().gotoActionDetail(getActivity(), bean.getFid());
            }
        });
        actionRecyclerViewAdapter.setNews(calendarActivityBeanList);
        // Starts the requests with no day chosen, replacing the date string that initData set.
        currentDate = "0";

        calV = new CalendarAdapter(getActivity(), getResources(), calendarActivityCountBeanList);
        addGridView();
        updateCalendarData();
        // The first grid goes in at index 0; later month changes add the new grid at index 1 and
        // then remove index 0, so the flipper holds one grid once each swap is done.
        flipper.addView(gridView, 0);
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(actionRecyclerViewAdapter);
        recyclerView.addOnScrollListener(new mOnScrollListener());
        // Attaches the calendar header to the list so that it scrolls together with the activity
        // rows.
        header.attachTo(recyclerView, true);
    }

    @Override
    protected void onBroadcastReceiver(String action, Intent intent) {
        super.onBroadcastReceiver(action, intent);
        if (action.equals(Global.getCalendarActivityList)) {
            // A refresh broadcast restarts paging from the first page, replacing the list.
            page = 1;
            isSearch = true;
            getCalendarActivityList();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getYearAndMonth();
        }
    }

    class mOnScrollListener extends RecyclerView.OnScrollListener {
        /**
         * Updated on every scroll event so that the state-change callback knows whether the end of
         * the list is visible.
         */
        private int lastVisibleItem;

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            if (newState == RecyclerView.SCROLL_STATE_IDLE && (lastVisibleItem + 1) == actionRecyclerViewAdapter.getItemCount()) {
                // Asks for another page only while every page so far came back full: with page 2
                // and 20 items it loads page 3, but with 17 items it stops, because the last page
                // was short.
                if (calendarActivityBeanList.size() >= page * 10) {
                    // Leaving isSearch false makes the response for the next page append to the
                    // list instead of replacing it.
                    isSearch = false;
                    page++;
                    getCalendarActivityList();
                }
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            lastVisibleItem = layoutManager.findLastVisibleItemPosition();
        }
    }


    private void enterNextMonth(int gvFlag) {
        addGridView();
        jumpMonth++;
        updateCalendarData();
        // Puts the new grid after the current one so that showNext slides it in; removing index 0
        // afterwards drops the grid it replaced.
        flipper.addView(gridView, gvFlag + 1);
        flipper.setInAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.push_right_in));
        flipper.setOutAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.push_left_out));
        flipper.showNext();
        flipper.removeViewAt(0);
        restartGetData();
    }

    /**
     * Pushes all date state into the shared adapter, recalculates it, binds it to the newest grid
     * and refreshes the month title, so call it after addGridView has set gridView.
     */
    private void updateCalendarData() {
        calV.setJumpMonth(jumpMonth);
        calV.setJumpYear(jumpYear);
        calV.setYear_c(year_c);
        calV.setMonth_c(month_c);
        calV.setDay_c(day_c);
        calV.setClickDay(clickDay);
        calV.updateCalendarData();
        calV.notifyDataSetChanged();
        gridView.setAdapter(calV);
        addTextToTopTextView(currentMonth);
    }

    private void getCalendarActivityCount() {
        GetCalendarActivityCountReq getCalendarActivityCountReq = new GetCalendarActivityCountReq();
        getCalendarActivityCountReq.setFrespid(application.getLoginResponseBean().getFuserid());
        getCalendarActivityCountReq.setFuserkey(application.getLoginResponseBean().getFuserkey());
        // Pads a single-character day with a leading zero: "7" is sent as "07", and the unselected
        // "0" as "00"; the month below is padded the same way.
        getCalendarActivityCountReq.setFday(currentDate.length() > 1 ? currentDate : "0" + currentDate);
        getCalendarActivityCountReq.setFyear(calV.getShowYear());
        getCalendarActivityCountReq.setFmonth(calV.getShowMonth().length() > 1 ? calV.getShowMonth() : "0" + calV.getShowMonth());
        sendRequest(getCalendarActivityCountReq, true);
    }

    private void getCalendarActivityList() {
        GetCalendarActivityListReq getCalendarActivityListReq = new GetCalendarActivityListReq();
        getCalendarActivityListReq.setFrespid(application.getLoginResponseBean().getFuserid());
        getCalendarActivityListReq.setFuserkey(application.getLoginResponseBean().getFuserkey());
        getCalendarActivityListReq.setFday(currentDate.length() > 1 ? currentDate : "0" + currentDate);
        getCalendarActivityListReq.setFyear(calV.getShowYear());
        getCalendarActivityListReq.setFmonth(calV.getShowMonth().length() > 1 ? calV.getShowMonth() : "0" + calV.getShowMonth());
        // Page size is fixed at 10, which matches the page * 10 test in the scroll listener.
        getCalendarActivityListReq.setFpageNo("" + page);
        getCalendarActivityListReq.setFpageSize("10");
        sendRequest(getCalendarActivityListReq, true);
    }

    @Override
    protected void onGetResponse(String url, Object responseObject) throws JSONException {
        super.onGetResponse(url, responseObject);
        if (url.equals(Address.getCalendarActivityCount)) {
            CalendarActivityCountRespBean calendarActivityCountRespBean = (CalendarActivityCountRespBean) responseObject;
            // The list instance given to the CalendarAdapter constructor is cleared and refilled
            // in place rather than replaced, and then the adapter recomputes itself from it.
            calendarActivityCountBeanList.clear();
            calendarActivityCountBeanList.addAll(calendarActivityCountRespBean.getRetList());
            calV.updateCalendar();
            calV.notifyDataSetChanged();
        } else if (url.equals(Address.getCalendarActivityList)) {
            CalendarActivityListRespBean calendarActivityListRespBean = (CalendarActivityListRespBean) responseObject;

            // A replacing response (first page, a chosen day or a month change) clears the list; a
            // response for a later page is appended to what is already there.
            if (isSearch) {
                isSearch = false;
                calendarActivityBeanList.clear();
            }
            calendarActivityBeanList.addAll(calendarActivityListRespBean.getRetList());
            actionRecyclerViewAdapter.setNews(calendarActivityBeanList);
            actionRecyclerViewAdapter.notifyDataSetChanged();
        }
    }

    private void enterPrevMonth(int gvFlag) {
        addGridView();
        // Mirrors enterNextMonth with the offset stepping back and the animations reversed; the
        // new grid is still added at index 1 and index 0 is removed.
        jumpMonth--;

        updateCalendarData();
        flipper.addView(gridView, gvFlag + 1);
        flipper.setInAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.push_left_in));
        flipper.setOutAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.push_right_out));
        flipper.showPrevious();
        flipper.removeViewAt(0);
        restartGetData();
    }

    /**
     * After any month change, clears the chosen day, makes the next list response replace the
     * list, and reloads both the day counts and the first page for the new month.
     */
    private void restartGetData() {
        currentDate = "0";
        isSearch = true;
        page = 1;
        getCalendarActivityCount();
        getCalendarActivityList();
    }

    public void addTextToTopTextView(TextView view) {
        StringBuffer textDate = new StringBuffer();
        // Builds the title from the shown year and month, each followed by its unit character,
        // plus a trailing tab.
        textDate.append(calV.getShowYear()).append("年").append(calV.getShowMonth()).append("月").append("\t");
        view.setText(textDate);
    }

    private void addGridView() {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT);
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        int Width = dm.widthPixels;
        int Height = dm.heightPixels;

        gridView = new GridView(getActivity());

        gridView.setBackgroundColor(getResources().getColor(R.color.white));
        // Seven columns, one per weekday.
        gridView.setNumColumns(7);
        gridView.setColumnWidth(40);
        if (Width == 720 && Height == 1280) {
            gridView.setColumnWidth(40);
        }
        gridView.setGravity(Gravity.CENTER_VERTICAL);
        gridView.setSelector(new ColorDrawable(Color.WHITE));
        gridView.setVerticalSpacing(1);
        gridView.setHorizontalSpacing(1);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter supplies two grid positions, and the click is sorted by them with a
                // margin of 7 cells: with startPos 10 and endPos 40, position 2 (2 + 7 < 10) goes
                // to the previous month, position 20 selects a day, and position 35 (over 33) goes
                // to the next month.
                int startPos = calV.getStartPositon();
                int endPos = calV.getEndPosition();
                if (startPos > position + 7) {
                    enterPrevMonth(gvFlag);
                }
                // The adapter's date string for the cell is cut at its first dot, and the part
                // before it is used as the day.
                String scheduleDay = calV.getDateByClickItem(position).split("\\.")[0];
                if (startPos <= position + 7 && position <= endPos - 7) {
                    // clickDay is built without padding (for example "2024-5-7") and is passed to
                    // the adapter on the next updateCalendarData call.
                    clickDay = calV.getShowYear() + "-" + calV.getShowMonth() + "-" + scheduleDay;
                    currentDate = scheduleDay;
                    // Marks the tapped cell in the adapter, then reloads page 1 of the list for
                    // that day, replacing the current rows.
                    calV.setClickFlag(position);
                    page = 1;
                    isSearch = true;
                    getCalendarActivityList();
                }
                if (position > endPos - 7) {
                    enterNextMonth(gvFlag);
                }
            }
        });

        gridView.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.prevMonth:
                enterPrevMonth(gvFlag);
                break;
            case R.id.nextMonth:
                enterNextMonth(gvFlag);
                break;
            case R.id.addAction:
                // Opens the screen for adding an activity; this fragment does no other work for
                // it.
                ActionIntentManager.getInstance().gotoAddAction(getActivity());
                break;
        }
    }

    private void getYearAndMonth() {
        int stepYear = year_c + jumpYear;
        int stepMonth = month_c + jumpMonth;
        int year = 0;
        int month = 0;
        if (stepMonth > 0) {
            if (stepMonth % 12 == 0) {
                year = year_c + stepMonth / 12 - 1;
            } else {
                year = year_c + stepMonth / 12;
                month = stepMonth % 12;
            }
        } else {
            year = year_c - 1 + stepMonth / 12;
            month = stepMonth % 12 + 12;
            if (month % 12 == 0) {
            }
        }
    }
}
