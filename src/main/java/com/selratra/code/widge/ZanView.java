/*
 * A composite view that inflates its own layout and shows a count beside an icon whose image
 * depends on whether the state value is 1. Every constructor runs init so that both children exist
 * before setData, which callers use to push a new count and state and redraw both.
 */
package com.selratra.code.widge;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selratra.code.R;

public class ZanView extends LinearLayout {
    private Context context;
    private int zancount;
    private TextView zanCount;
    private ImageView zanFlag;
    private int zaned;

    /**
     * zaned is stored before parsing, so a count like "12a" or an empty string throws
     * NumberFormatException after the state has already changed and before anything is redrawn.
     * For example, ("5", 1) shows "5" with the zaned icon.
     */
    public void setData(String Zancount, int Zaned) {
        this.zaned = Zaned;
        this.zancount = Integer.parseInt(Zancount);
        initData();
    }

    public ZanView(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public ZanView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init();
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public ZanView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void init() {
        // Passing this as the root attaches the inflated children directly to this LinearLayout,
        // which is why findViewById below can reach them.
        LayoutInflater.from(context).inflate(R.layout.view_zan_layout, this);
        zanCount = (TextView) findViewById(R.id.zanCount);
        zanFlag = (ImageView) findViewById(R.id.zanFlag);
    }

    private void initEvent() {
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (zaned == 1) {

                }
            }
        });
    }

    private void initData() {
        // Joining with "" makes the int into text. setText(int) would instead treat the number as
        // a string resource id. Any state other than 1, such as 0 or 2, gets the plain icon.
        zanCount.setText("" + zancount);
        if (zaned == 1) {
            zanFlag.setImageResource(R.mipmap.zaned);
        } else {
            zanFlag.setImageResource(R.mipmap.zan);
        }
    }
}
