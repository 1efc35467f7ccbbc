/*
 * Keeps a list of image address strings that the pager adapter reads directly, so a new list takes
 * effect through a refresh rather than by rebuilding the adapter. The pager is built in code in
 * onCreate, and onStart refreshes the adapter and jumps to currentPosition, so setCurrentPosition
 * must be called before show() to choose the opening page.
 */
package com.selvenor.code.widge;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen viewer of image URLs: a pager opening at the current position on every show(); a tap
 * on an image closes it.
 */
public class ShowBigImagDialog extends Dialog {

    /**
     * Never null: setDatas puts an empty list in place of null. The caller's list is kept as is,
     * not copied, so later changes to it show up on the next refresh.
     */
    private List<String> datas = new ArrayList<>();
    private int currentPosition;
    private ViewPager pager;

    private final PagerAdapter adapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page gets a new view, which destroyItem later removes from the pager.
            SimpleDraweeView image = new SimpleDraweeView(getContext());
            image.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
            String url = datas.get(position);
            // A null entry is parsed as an empty string, so Uri.parse never receives null.
            image.setImageURI(Uri.parse(url == null ? "" : url));
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            container.addView(image, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE makes the pager drop and rebuild every page on
            // notifyDataSetChanged; without it a replaced list would still show the old images.
            return POSITION_NONE;
        }
    };

    public ShowBigImagDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void setDatas(List<String> urls) {
        datas = urls == null ? new ArrayList<String>() : urls;
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because a window feature cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        pager = new ViewPager(getContext());
        // A pager built in code has no id, and the generated one lets it save and restore its
        // state.
        pager.setId(View.generateViewId());
        pager.setBackgroundColor(Color.BLACK);
        pager.setAdapter(adapter);
        setContentView(pager, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Runs after setContentView so the dialog window fills the screen instead of wrapping the
        // pager.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    protected void onStart() {
        super.onStart();
        adapter.notifyDataSetChanged();
        // The refresh on the line above comes first so the count is current. A position outside
        // the list is clamped by the pager, and false jumps there without a scroll animation.
        pager.setCurrentItem(currentPosition, false);
    }
}
