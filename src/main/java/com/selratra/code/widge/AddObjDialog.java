/*
 * Shows a dialog with a title and one editable text row per entry of a string map, then hands the
 * edited values back. Callers set the map, title and button listeners before the dialog is first
 * shown, because onCreate builds the rows from them once. Each button runs its optional listener
 * and then dismisses, so a confirm listener can still read the rows through getTextDatas while
 * they exist.
 */
package com.selratra.code.widge;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selratra.code.R;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class AddObjDialog extends Dialog {
	private Button cancle, confirm;
	private LinearLayout itemLL;
	private TextView title;
	private Map<String, String> datas;
	private String titleStr;
	private Context context;
	private List<String> textDatas;
	private View.OnClickListener okButtonListener, cancelButtonListener;

	public Map<String, String> getDatas() {
		return datas;
	}

	public void setDatas(Map<String, String> datas) {
		this.datas = datas;
	}

	public String getTitleStr() {
		return titleStr;
	}

	public void setTitleStr(String titleStr) {
		this.titleStr = titleStr;
	}

	/**
	 * Rebuilds the result from the rows on every call and reuses one list, so a list passed to
	 * setTextDatas is cleared and refilled, and any list returned earlier changes too. Values come
	 * in row order, which is the map's key iteration order: for a map with keys a and b edited to
	 * 1 and 2, the result is [1, 2]. Calling it before onCreate fails because itemLL is still
	 * null.
	 */
	public List<String> getTextDatas() {
		if (textDatas == null) {
			textDatas = new LinkedList<>();
		}
		textDatas.clear();
		int size = itemLL.getChildCount();
		for (int i = 0; i < size; i++) {
			View row = itemLL.getChildAt(i);
			EditText tv = (EditText) row.findViewById(R.id.fileTile);
			textDatas.add(tv.getText().toString());
		}
		return textDatas;
	}

	public void setTextDatas(List<String> textDatas) {
		this.textDatas = textDatas;
	}

	public View.OnClickListener getOkButtonListener() {
		return okButtonListener;
	}

	public void setOkButtonListener(View.OnClickListener okButtonListener) {
		this.okButtonListener = okButtonListener;
	}

	public View.OnClickListener getCancelButtonListener() {
		return cancelButtonListener;
	}

	public void setCancelButtonListener(View.OnClickListener cancelButtonListener) {
		this.cancelButtonListener = cancelButtonListener;
	}

	public AddObjDialog(Context context) {
		super(context);
		this.context=context;
	}

	public AddObjDialog(Context context, int themeResId) {
		super(context, themeResId);
		this.context=context;
	}

	protected AddObjDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context=context;
	}



	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The no-title feature must be requested before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_add_userinfo_layout);
		findViews();
	}

	private void findViews() {
		title = (TextView) findViewById(R.id.title);
		itemLL = (LinearLayout) findViewById(R.id.itemLL);
		confirm = (Button) findViewById(R.id.confirm);
		cancle = (Button) findViewById(R.id.cancle);
		confirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The caller's listener runs before dismiss, while the row views are still in
				// place.
				if (okButtonListener != null) {
					okButtonListener.onClick(v);
				}
				dismiss();
			}
		});
		cancle.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (cancelButtonListener != null) {
					cancelButtonListener.onClick(v);
				}
				dismiss();
			}
		});
		if (titleStr != null) {
			title.setText(titleStr);
		}
		itemLL.removeAllViews();
		LayoutInflater flater = LayoutInflater.from(context);
		if (datas != null) {
			// One input row per entry: key as hint, value as prefilled text
			Iterator<String> keys = datas.keySet().iterator();
			while (keys.hasNext()) {
				// With a null root, the row layout's own layout_ attributes are dropped and itemLL
				// supplies default layout parameters when the row is added.
				View row = flater.inflate(R.layout.item_input_value_layout, null);
				EditText tv = (EditText) row.findViewById(R.id.fileTile);
				String key = keys.next();
				tv.setHint(key);
				tv.setText(datas.get(key));
				itemLL.addView(row);
			}
		}
	}

}
