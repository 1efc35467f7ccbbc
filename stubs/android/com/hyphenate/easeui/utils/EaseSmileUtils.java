// Stand-in for the chat UI kit's emoji helper: no emoji art here, the text comes back as it is, as a Spannable.
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;

public class EaseSmileUtils {
    /** The text as a Spannable; null gives an empty one. */
    public static Spannable getSmiledText(Context context, CharSequence text) {
        return new SpannableString(text == null ? "" : text);
    }
}
