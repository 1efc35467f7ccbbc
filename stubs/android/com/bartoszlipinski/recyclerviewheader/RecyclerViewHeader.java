/*
 * Stand-in for the list header library: a RelativeLayout (inflatable from XML) shown above a
 * RecyclerView's first row and scrolling with it. The layout must make the header a sibling of the
 * RecyclerView drawn over the list's top (after it in a FrameLayout or RelativeLayout, both at the
 * top), which is what attachTo's "already aligned" argument says; it is the only form handled.
 * attachTo gives the list's first row a top gap as tall as the header and moves the header with
 * that row as the list scrolls (hidden once the row has scrolled away); touches that the header's
 * own views don't take are passed on to the list.
 */
package com.bartoszlipinski.recyclerviewheader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

public class RecyclerViewHeader extends RelativeLayout {
    private RecyclerView list;

    public RecyclerViewHeader(Context context) {
        super(context);
    }

    public RecyclerViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void attachTo(final RecyclerView recyclerView, boolean headerAlreadyAligned) {
        list = recyclerView;
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, parent.getChildAdapterPosition(view) == 0 ? getHeight() : 0, 0, 0);
            }

            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
                follow();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                follow();
            }
        });
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                if (bottom - top != oldBottom - oldTop) {
                    list.post(new Runnable() {
                        @Override
                        public void run() {
                            list.invalidateItemDecorations();
                        }
                    });
                }
                follow();
            }
        });
    }

    /** Puts the header over the first row's gap; with no rows, at the top of the list. */
    private void follow() {
        int top = list.getPaddingTop();
        boolean shown = true;
        RecyclerView.LayoutManager lm = list.getLayoutManager();
        if (lm != null && list.getChildCount() > 0) {
            shown = false;
            for (int i = 0; i < list.getChildCount(); i++) {
                View child = list.getChildAt(i);
                if (list.getChildAdapterPosition(child) == 0) {
                    top = lm.getDecoratedTop(child);
                    shown = true;
                }
            }
        }
        float y = shown ? list.getTop() + top - getTop() : -getTop() - getHeight();
        if (getTranslationY() != y) {
            setTranslationY(y);
        }
        int visibility = shown ? VISIBLE : INVISIBLE;
        if (getVisibility() != visibility) {
            setVisibility(visibility);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (list == null) {
            return super.onTouchEvent(event);
        }
        MotionEvent moved = MotionEvent.obtain(event);
        moved.offsetLocation(getLeft() + getTranslationX() - list.getLeft(), getTop() + getTranslationY() - list.getTop());
        boolean handled = list.dispatchTouchEvent(moved);
        moved.recycle();
        return handled;
    }
}
