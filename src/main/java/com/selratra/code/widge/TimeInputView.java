/*
 * Collects a year, a month and a day from three text fields inflated from a layout, and joins them
 * into one hyphenated string, or shows a toast naming the first missing part.
 */
package com.selratra.code.widge;

import android.annotation.TargetApi;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.selvenor.code.tools.ToastUtil;
import com.selratra.code.R;

public class TimeInputView extends LinearLayout {
    private Context context;
    private LayoutInflater layoutInflater;
    private EditText year, month, day;

    public TimeInputView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public TimeInputView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    @TargetApi(11)
    public TimeInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    @TargetApi(16)
    private void init() {
        layoutInflater = LayoutInflater.from(context);
        // The layout is inflated with no parent, so its full-width, wrapped-height params are set
        // by hand before it is added.
        View view = layoutInflater.inflate(R.layout.view_input_time_layout, null);
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        view.setLayoutParams(layoutParams);
        year = (EditText) view.findViewById(R.id.year);
        month = (EditText) view.findViewById(R.id.month);
        day = (EditText) view.findViewById(R.id.day);

        addView(view);
    }

    /**
     * Checks year, month and day in that order and stops at the first field that is empty or holds
     * only spaces, returning an empty string after its toast.
     */
    public String getTime() {
        String time = "";
        if (year.getText().toString() == null || year.getText().toString().trim().length() < 1) {
            ToastUtil.showShortToast(context, "请输入年份");
        } else if (month.getText().toString() == null || month.getText().toString().trim().length() < 1) {
            ToastUtil.showShortToast(context, "请输入月份");
        } else if (day.getText().toString() == null || day.getText().toString().trim().length() < 1) {
            ToastUtil.showShortToast(context, "请输入天");
        } else {
            // The raw text is joined without trimming or padding, so fields "12", "3" and " 4"
            // give "12-3- 4".
            time = year.getText().toString() + "-" + month.getText().toString() + "-" + day.getText().toString();
        }
        return time;
    }
}
