package com.selvenor.code.tools;

import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.RadioButton;
import android.widget.TextView;

public class ViewUtil {

    /**
     * Colours the characters start..end (end exclusive) of the view's current text.
     */
    public static void setTextColor(TextView textView, int start, int end, int color) {
        CharSequence text = textView.getText();
        if (text == null || start < 0 || end > text.length() || start >= end) {
            return;
        }
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannable);
    }

    /**
     * Gives every compound drawable of the button the bounds (left, top, right, bottom). An empty
     * or negative box leaves the drawables at their own size.
     */
    public static void setViewDrawableSize(RadioButton button, int left, int top, int right, int bottom) {
        if (right <= left || bottom <= top) {
            return;
        }
        Drawable[] drawables = button.getCompoundDrawables();
        for (Drawable drawable : drawables) {
            if (drawable != null) {
                drawable.setBounds(left, top, right, bottom);
            }
        }
        button.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
    }
}
