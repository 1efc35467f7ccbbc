/*
 * Confirmation dialog with a title, OK and cancel buttons, and an optional note field or time row
 * chosen by status. Constructors only store the title, body text, labels and listeners. onCreate
 * inflates the layout and findViews applies them, so status and labels have to be set before the
 * dialog is first shown. Both buttons share one click handler. For OK in status 1, it first passes
 * the note text to onContentClickListen; it then runs the matching listener and dismisses. The
 * set...BtnClickListener methods swap out that shared handler and need the button views, so they
 * work only after onCreate.
 */
package com.selvenor.code.widge;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvenor.code.Interfacies.OnContentClickListen;
import com.selvenor.code.R;

public class ConfirmDialog extends Dialog{
	private String title;
	private String content;
	private View.OnClickListener okButtonListener;
	private View.OnClickListener cancelButtonListener;

	private Button okButton; 
	private Button cancelButton;
	private TextView titleText;

	public static final int REQUEST_DIALOG_EXIT = 201;//通用退出确定

	public static final int RESULT_OK = 100;
	public static final int RESULT_CANCEL = 101;
	public static final int RESULT_BACK = 102;

	public static final String MSG_DIALOG_TITLE_KEY = "MSG_TITLE";
	public static final String MSG_DIALOG_CONTEXT_KEY = "MSG_CONTEXT";
	public static final String MSG_DIALOG_CAN_CANCEL_FLAG = "CanCancel";

	private EditText note;
	private RelativeLayout inputTimeLL;
	private String timeStr;
	/**
	 * 1 shows the note filled with content; 2 hides the note and shows the time row; any other
	 * value leaves both as the layout sets them.
	 */
	private int status;
	private OnContentClickListen 	onContentClickListen;
	private String okButtonLabel;
	private String cancelButtonLabel;
	private boolean canCancel = true;

	public String getTimeStr() {
		return timeStr;
	}
	public void setTimeStr(String timeStr) {
		this.timeStr = timeStr;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}

	public OnContentClickListen getOnContentClickListen() {
		return onContentClickListen;
	}
	public void setOnContentClickListen(
			OnContentClickListen onContentClickListen) {
		this.onContentClickListen = onContentClickListen;
	}

	/**
	 * This form leaves content and listeners null, so both buttons only dismiss unless a content
	 * listener is set with status 1.
	 */
	public ConfirmDialog(Context context,String title) {
		super(context,R.style.dialog);
		this.title = title;
	}

	public ConfirmDialog(Context context,String title,String content,View.OnClickListener okButtonListener, View.OnClickListener cancelButtonListener) {
		super(context,R.style.dialog);
		this.title = title;
		this.content = content;
		this.okButtonListener = okButtonListener;
		this.cancelButtonListener = cancelButtonListener;
	}

	public ConfirmDialog(Context context, String title, String content, String okButtonLabel, View.OnClickListener okButtonListener,  String cancelButtonLabel, View.OnClickListener cancelButtonListener) {
		super(context, R.style.dialog);
		this.title = title;
		this.content = content;
		this.okButtonListener = okButtonListener;
		this.cancelButtonListener = cancelButtonListener;
		this.okButtonLabel = okButtonLabel;
		this.cancelButtonLabel = cancelButtonLabel;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to come before setContentView, or the window rejects it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_confirm);
		findViews();
	}

	public void findViews(){
		okButton = (Button) findViewById(R.id.dialog_message_ok_button);
		cancelButton = (Button) findViewById(R.id.dialog_message_cancel_button);
		titleText = (TextView) findViewById(R.id.dialog_message_title);
		note = (EditText) findViewById(R.id.note);
		inputTimeLL = (RelativeLayout) findViewById(R.id.inputTimeLL);

		// Both buttons get the same handler, which tells them apart by reference.
		okButton.setOnClickListener(onClickListener);
		cancelButton.setOnClickListener(onClickListener);
		titleText.setText(title);

		// content is shown only in status 1, as the note's initial text; other statuses do not
		// display it.
		if (status == 1) {
			note.setVisibility(View.VISIBLE);
			note.setText(content);
		}else if (status == 2){
			note.setVisibility(View.GONE);
			inputTimeLL.setVisibility(View.VISIBLE);
		}

		// A null label keeps the layout's own button text.
		if (okButtonLabel != null){
			okButton.setText(okButtonLabel);
		}
		if (cancelButtonLabel != null){
			cancelButton.setText(cancelButtonLabel);
		}

	}

	/**
	 * okButton, cancelButton listener init
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// For OK, the content listener runs first (status 1 only), then okButtonListener, and
			// both run before dismiss.
			if (v == okButton) {
				if (status == 1) {
					if (onContentClickListen != null){
						// Passes 0 as the third argument, where CommentPopupWindow passes -1.
						onContentClickListen.onContentClick(v,note.getText().toString(),0);
					}
				}
				if (okButtonListener != null) {
					okButtonListener.onClick(v);
				}
				dismiss();
			}
			if (v == cancelButton) {
				if (cancelButtonListener != null) {
					cancelButtonListener.onClick(v);
				}
				dismiss();
			}
		}
	};

	public void setOnOkBtnClickListener(View.OnClickListener onOkBtnClickListener) {
		// okButton is null until onCreate has run, so call this after the dialog is shown. The new
		// listener replaces the shared one, so OK then no longer dismisses or calls the stored
		// listeners.
		okButton.setOnClickListener(onOkBtnClickListener);
	}

	public void setOnCancelBtnClickListener(View.OnClickListener onCancelBtnClickListener) {
		// Same rule as the OK version: it works only after onCreate and replaces the shared
		// handler for cancel.
		cancelButton.setOnClickListener(onCancelBtnClickListener);
	}


}
