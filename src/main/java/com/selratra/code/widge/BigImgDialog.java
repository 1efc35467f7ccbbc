/*
 * Shows one image loaded from a URL in a title-less dialog with a close button. The URL is read
 * only in show(): the first show runs onCreate inside super.show(), which creates imageUtil and
 * looks up bigImg, so the load that follows has a target.
 */
package com.selratra.code.widge;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.selvenor.code.tools.ImageUtil;
import com.selratra.code.R;

/**
 * 图片预览Dialog
 */
public class BigImgDialog extends Dialog {
	private ImageView cancle,bigImg;
	private Context context;
	private TextView title;

	private String url;

	private ImageUtil imageUtil;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public BigImgDialog(Context context) {
		super(context);
		this.context = context;
	}

	public BigImgDialog(Context context, int themeResId) {
		super(context, themeResId);
		this.context = context;
	}

	protected BigImgDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = context;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageUtil=new ImageUtil(context);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_big_img_layout);
		findViews();
	}

	private void findViews() {
		title = (TextView) findViewById(R.id.title);
		cancle = (ImageView) findViewById(R.id.cancle);
		bigImg= (ImageView) findViewById(R.id.bigImg);

		cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	@Override
	public void show() {
		// Calling super first matters, because before the first show bigImg is null and nothing
		// would load. A URL set after the dialog is showing is picked up only by a later show
		// call.
		super.show();
		if(url!=null && bigImg!=null){
			imageUtil.loadImg(bigImg, url,null);
		}
	}
}
