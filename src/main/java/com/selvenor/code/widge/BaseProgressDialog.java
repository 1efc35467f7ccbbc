package com.selvenor.code.widge;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * The progress dialog shown while a request runs: a spinner with a message.
 */
public class BaseProgressDialog extends ProgressDialog {

    public BaseProgressDialog(Context context) {
        super(context);
        setCanceledOnTouchOutside(false);
    }
}
