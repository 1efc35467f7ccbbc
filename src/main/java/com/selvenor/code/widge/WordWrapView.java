/*
 * Holds the words as a plain list and creates its children only in fillData, so setWords has to be
 * followed by fillData before anything changes on screen. onMeasure and onLayout walk the visible
 * children with the same wrap rule and the same spacing. The width found in measuring is the right
 * edge of the widest row, so laying out against that width breaks the rows at the same children.
 */
package com.selvenor.code.widge;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selvenor.code.Interfacies.OnItemClickLitener;

import java.util.ArrayList;
import java.util.List;

/**
 * Words as small framed labels, laid out left to right in rows that wrap at the view's width.
 * fillData() rebuilds one child per word; a click reports the child's current index, which stays
 * the word's index as long as callers remove words and children together (removeViewAt).
 */
public class WordWrapView extends ViewGroup {

    private List<String> words = new ArrayList<>();
    private OnItemClickLitener onItemClickLitener;
    /**
     * Gap in pixels used both between labels in a row and between rows, taken from 8dp once in the
     * constructor.
     */
    private final int spacing;

    public WordWrapView(Context context) {
        this(context, null);
    }

    public WordWrapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = dp(8);
    }

    public void setWords(List<String> words) {
        // Stores the list by reference and leaves the children alone until fillData runs.
        this.words = words == null ? new ArrayList<String>() : words;
    }

    public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
        this.onItemClickLitener = onItemClickLitener;
    }

    public void fillData() {
        // Clears the old children first, so calling fillData again replaces the labels instead of
        // adding a second set.
        removeAllViews();
        for (String word : words) {
            TextView textView = new TextView(getContext());
            textView.setText(word);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            textView.setTextColor(Color.DKGRAY);
            textView.setPadding(dp(8), dp(3), dp(8), dp(3));
            GradientDrawable frame = new GradientDrawable();
            frame.setCornerRadius(dp(10));
            frame.setStroke(dp(1), Color.LTGRAY);
            textView.setBackground(frame);
            textView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickLitener != null) {
                        // The index is looked up at click time, so it follows the child's current
                        // position rather than the position it had when it was created.
                        onItemClickLitener.onItemClick(v, indexOfChild(v));
                    }
                }
            });
            addView(textView);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With an UNSPECIFIED width there is no limit, so every child stays in one row.
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int width = child.getMeasuredWidth();
            // A child wraps only when it is not already first in its row, so a label wider than
            // the view sits alone in a row instead of leaving an empty row above it. Example with
            // maxWidth 300, no padding, spacing 20 and widths of 120: the first label leaves x at
            // 140; the second ends at 260, which fits, and leaves x at 280; the third would end at
            // 400, so it starts a new row.
            if (x > getPaddingLeft() && x + width + getPaddingRight() > maxWidth) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            x += width;
            // Recorded before the spacing is added, so a trailing gap after the last label does
            // not count toward the width.
            usedWidth = Math.max(usedWidth, x + getPaddingRight());
            x += spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // The height is the top of the last row plus that row's tallest child plus the bottom
        // padding; resolveSize then fits both sizes to the parent's constraints.
        setMeasuredDimension(resolveSize(usedWidth, widthMeasureSpec),
                resolveSize(y + rowHeight + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the width actually given to the view, which under wrap_content is the usedWidth
        // found in onMeasure.
        int maxWidth = r - l;
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            if (x > getPaddingLeft() && x + width + getPaddingRight() > maxWidth) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            child.layout(x, y, x + width, y + height);
            x += width + spacing;
            rowHeight = Math.max(rowHeight, height);
        }
    }

    private int dp(int value) {
        // The cast truncates, so for example 8dp at a density of 1.5 gives exactly 12 px, while
        // fractional results are rounded down.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }
}
