package com.selvenor.code.tools;

import android.widget.TextView;

public class StringUtil {

    /**
     * True when the view holds text other than blanks. Callers show their own message otherwise.
     */
    public static boolean checkTextViewString(TextView textView) {
        return textView != null && textView.getText() != null
                && textView.getText().toString().trim().length() > 0;
    }
}
