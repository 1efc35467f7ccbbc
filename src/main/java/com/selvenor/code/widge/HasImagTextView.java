package com.selvenor.code.widge;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A text row that may carry an image through its compound drawables (set in XML).
 */
public class HasImagTextView extends TextView {

    public HasImagTextView(Context context) {
        super(context);
    }

    public HasImagTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
