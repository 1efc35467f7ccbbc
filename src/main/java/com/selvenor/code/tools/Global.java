/*
 * Keeps user fields as mutable statics shared app-wide, and runs a countdown that disables a
 * TextView, updates its label once a second through a Handler, then enables it again.
 */
package com.selvenor.code.tools;

import android.os.Handler;
import android.widget.TextView;

public class Global {

	public static String userName = "";
	public static String userId = "";
	public static String avatarUrl = "";

	public static void countdown(final TextView getSeccode,final int enabeleId, final int unEnableId) {
		getSeccode.setEnabled(false);
		getSeccode.setBackgroundResource(unEnableId);
		final Handler handler = new Handler();
		Runnable runnable = new Runnable() {
			// Counts down from 60. The first run comes one second after the call and shows 60s;
			// the run at about 61 seconds finds 0 and restores the button's background and text.
			int i = 60;

			@Override
			public void run() {
				getSeccode.setText(i + "s后重发");
				if (i != 0) {
					handler.postDelayed(this, 1000);
					i--;
				} else {
					getSeccode.setEnabled(true);
					getSeccode.setBackgroundResource(enabeleId);
					getSeccode.setText("获取验证码");
				}
			}
		};
		handler.postDelayed(runnable, 1000);
	}

}
