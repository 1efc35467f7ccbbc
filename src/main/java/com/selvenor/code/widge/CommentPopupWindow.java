/*
 * Bottom popup for typing and sending a comment. The send button passes the typed text, with -1 as
 * the third argument, to the listener given at construction, then dismisses. A touch released
 * above the top of the pop_layout child dismisses the window, which closes it on taps in the
 * dimmed area. showEditText focuses the input and asks for the soft keyboard at once and again 200
 * ms later. getContent reads the current text.
 */
package com.selvenor.code.widge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.selvenor.code.Interfacies.OnContentClickListen;
import com.selvenor.code.R;

import java.util.Timer;
import java.util.TimerTask;

public class CommentPopupWindow extends PopupWindow {

	private View mMenuView;
	private Button comment_send;
	private EditText comment_content;
	private Context context;

	@SuppressLint("InflateParams")
	public CommentPopupWindow(Context context, final OnContentClickListen itemsOnClick) {
		// context is kept only to look up system services in showEditText.
		super();
		this.context = context;
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(R.layout.comment_popup_layout, null);
		comment_send = (Button) mMenuView.findViewById(R.id.comment_send);
		comment_content = (EditText) mMenuView.findViewById(R.id.comment_content);
		// 发送按钮
		comment_send.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// itemsOnClick is called without a null check, so it must be non-null; it runs
				// before dismiss.
				itemsOnClick.onContentClick(v,comment_content.getText().toString(),-1);
				dismiss();
			}
		});
		// 设置内容视图
		this.setContentView(mMenuView);
		// 设置宽度
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置高度
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置弹出窗体可获取焦点
		this.setFocusable(true);
		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.PopupAnimation);
		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(0x80000000);
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);
		// mMenuView添加OnTouchListener监听判断获取触屏位置如果在选择框外面则销毁弹出框
		mMenuView.setOnTouchListener(new View.OnTouchListener() {

			@SuppressLint("ClickableViewAccessibility")
			public boolean onTouch(View v, MotionEvent event) {

				// pop_layout's top, in the root view's coordinates, is where the panel starts; a
				// release at y 100 with a top of 300 lands above the panel and dismisses.
				int height = mMenuView.findViewById(R.id.pop_layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Returns true for every touch, so this listener consumes each event it receives.
				return true;
			}
		});

	}

	public void showEditText(){
		comment_content.requestFocus();
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.showSoftInput(comment_content,InputMethodManager.SHOW_FORCED);
		imm.showSoftInput(mMenuView,InputMethodManager.SHOW_FORCED);
		// Asks again 200 ms later from the Timer's own thread. Each call creates a new Timer, which
		// is cancelled once it has run, so its thread ends.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				InputMethodManager inputManager = (InputMethodManager) comment_content.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
				inputManager.showSoftInput(comment_content, 0);
				timer.cancel();
			}
		}, 200);
	}

	public String getContent(){
		// Reads the text at call time; nothing here clears the field, so text stays after sending.
		return comment_content.getText().toString();
	}
}
