package com.selratra.code.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.selratra.code.entity.CalendarActivityCountBean;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The month grid of ActionFragment: whole weeks from Sunday to Saturday, with the end of the
 * previous month before day 1 and the start of the next month after the last day. A day of the
 * shown month shows its number of activities from the server (fallCount); days the user joins
 * (fmyJoinCount) are coloured, and the clicked day is highlighted.
 */
public class CalendarAdapter extends BaseAdapter {
    private Context context;
    private Resources res;
    /** The caller's list, refilled by it from each count reply; read again by updateCalendar. */
    private List<CalendarActivityCountBean> countList;
    private int jumpMonth, jumpYear, year_c, month_c, day_c;
    private String clickDay;
    private int clickFlag = -1;

    private int showYear, showMonth;
    /** Grid position of day 1 and number of days of the shown month. */
    private int firstPosition, daysOfMonth;
    private int[] days = new int[0];
    private Map<Integer, CalendarActivityCountBean> dayCounts = new HashMap<>();

    public CalendarAdapter(Context context, Resources res, List<CalendarActivityCountBean> countList) {
        this.context = context;
        this.res = res;
        this.countList = countList;
    }

    public void setJumpMonth(int jumpMonth) {
        this.jumpMonth = jumpMonth;
    }

    public void setJumpYear(int jumpYear) {
        this.jumpYear = jumpYear;
    }

    public void setYear_c(int year_c) {
        this.year_c = year_c;
    }

    public void setMonth_c(int month_c) {
        this.month_c = month_c;
    }

    /** Today's day, marked in bold when it is in the shown month; 0 marks none. */
    public void setDay_c(int day_c) {
        this.day_c = day_c;
    }

    /** The selected day as "y-M-d" (unpadded), or null. */
    public void setClickDay(String clickDay) {
        this.clickDay = clickDay;
    }

    /** Highlights the cell at this position at once. */
    public void setClickFlag(int clickFlag) {
        this.clickFlag = clickFlag;
        notifyDataSetChanged();
    }

    /**
     * Works out the month year_c/month_c moved by jumpYear/jumpMonth, its cells and the selected
     * cell, then reads the day counts.
     */
    public void updateCalendarData() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year_c + jumpYear, month_c - 1 + jumpMonth, 1);
        showYear = calendar.get(Calendar.YEAR);
        showMonth = calendar.get(Calendar.MONTH) + 1;
        firstPosition = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        daysOfMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        calendar.add(Calendar.MONTH, -1);
        int daysOfPrevMonth = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);

        days = new int[(firstPosition + daysOfMonth + 6) / 7 * 7];
        for (int i = 0; i < days.length; i++) {
            if (i < firstPosition) {
                days[i] = daysOfPrevMonth - firstPosition + 1 + i;
            } else if (i < firstPosition + daysOfMonth) {
                days[i] = i - firstPosition + 1;
            } else {
                days[i] = i - firstPosition - daysOfMonth + 1;
            }
        }

        clickFlag = -1;
        int[] click = parseDate(clickDay);
        if (click != null && click[0] == showYear && click[1] == showMonth
                && click[2] >= 1 && click[2] <= daysOfMonth) {
            clickFlag = firstPosition + click[2] - 1;
        }
        updateCalendar();
    }

    /** Reads the per-day counts of the shown month from the list (fdate "yyyy-MM-dd"). */
    public void updateCalendar() {
        dayCounts.clear();
        if (countList == null) {
            return;
        }
        for (CalendarActivityCountBean bean : countList) {
            int[] date = parseDate(bean.getFdate());
            if (date != null && date[0] == showYear && date[1] == showMonth) {
                dayCounts.put(date[2], bean);
            }
        }
    }

    public String getShowYear() {
        return String.valueOf(showYear);
    }

    /** The shown month, 1 to 12, unpadded. */
    public String getShowMonth() {
        return String.valueOf(showMonth);
    }

    /**
     * The grid position of day 1 plus 7, as ActionFragment compares it with position + 7.
     */
    public int getStartPositon() {
        return firstPosition + 7;
    }

    /**
     * The grid position of the last day of the month plus 7, as ActionFragment compares it with
     * the position against end - 7.
     */
    public int getEndPosition() {
        return firstPosition + daysOfMonth - 1 + 7;
    }

    /** "day.count": the day number of the cell, then the shown month's activity count on it. */
    public String getDateByClickItem(int position) {
        if (position < 0 || position >= days.length) {
            return "0.0";
        }
        return days[position] + "." + (isShownMonth(position) ? count(days[position], true) : 0);
    }

    @Override
    public int getCount() {
        return days.length;
    }

    @Override
    public Object getItem(int position) {
        return getDateByClickItem(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = (TextView) convertView;
        if (cell == null) {
            cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setMinHeight((int) (48 * res.getDisplayMetrics().density));
            cell.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        int day = days[position];
        boolean shown = isShownMonth(position);
        int all = shown ? count(day, true) : 0;
        cell.setText(all > 0 ? day + "\n" + all : String.valueOf(day));
        if (!shown) {
            cell.setTextColor(Color.LTGRAY);
        } else if (count(day, false) > 0) {
            cell.setTextColor(Color.rgb(0xE5, 0x39, 0x35));
        } else {
            cell.setTextColor(Color.DKGRAY);
        }
        boolean today = shown && day_c > 0 && day == day_c && showYear == year_c && showMonth == month_c;
        cell.setTypeface(null, today ? Typeface.BOLD : Typeface.NORMAL);
        cell.setBackgroundColor(position == clickFlag ? Color.rgb(0xBB, 0xDE, 0xFB) : Color.TRANSPARENT);
        return cell;
    }

    private boolean isShownMonth(int position) {
        return position >= firstPosition && position < firstPosition + daysOfMonth;
    }

    /** fallCount (all) or fmyJoinCount of a day of the shown month; 0 when missing. */
    private int count(int day, boolean all) {
        CalendarActivityCountBean bean = dayCounts.get(day);
        if (bean == null) {
            return 0;
        }
        try {
            return Integer.parseInt(all ? bean.getFallCount() : bean.getFmyJoinCount());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** {year, month, day} of "y-M-d" text (a time after the date is ignored), or null. */
    private static int[] parseDate(String text) {
        if (text == null) {
            return null;
        }
        String[] parts = text.trim().split("[ T]")[0].split("-");
        if (parts.length != 3) {
            return null;
        }
        try {
            return new int[]{Integer.parseInt(parts[0]), Integer.parseInt(parts[1]), Integer.parseInt(parts[2])};
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
