/*
 * Draws one row of the dropdown list: an optional icon, a title, a content text, an arrow image
 * and an add button, inflated from a layout and added as the only child. Values come either from
 * XML attributes through initAttrs or from the setters that DropdownView calls. Click listeners
 * attach to the inflated child rather than to this layout, so the row's click listener and
 * setOnContentClickListen replace each other.
 */
package com.selratra.code.widge;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selvenor.code.Interfacies.OnContentClickListen;
import com.selratra.code.R;

/**
 * 下拉列表中的条目布局
 */
public class InnerNextView extends LinearLayout {
	private Context context;
	private LayoutInflater layoutInflater;
	private View view;
	private ImageView flagImg, flagNext, addItem;
	private TextView flagTitle, flagContent;
	private Activity activity;
	private int arrayId;

	public Activity getActivity() {
		return activity;
	}

	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	public int getArrayId() {
		return arrayId;
	}

	public void setArrayId(int arrayId) {
		this.arrayId = arrayId;
	}

	/**
	 * The callback gets a null view, the title text as it is at click time, and always index 0.
	 */
	public void setOnContentClickListen(final OnContentClickListen onContentClickListen) {
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				onContentClickListen.onContentClick(null, flagTitle.getText().toString(), 0);
			}
		});
	}

	@Override
	public void setOnClickListener(OnClickListener onclick) {
		view.setOnClickListener(onclick);
	}

	public void setNextImgOnClickListener(OnClickListener onclick) {
		flagNext.setOnClickListener(onclick);
	}

	public void setText(String str) {
		flagTitle.setText(str);
	}

	public InnerNextView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public InnerNextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
		// initAttrs must run after init, because it writes to the views that init looks up.
		initAttrs(attrs);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public InnerNextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		init();
		initAttrs(attrs);
	}

	/**
	 * Reads the R.styleable.InnerNextView attributes: flag image, content, title, arrow image and
	 * show-add.
	 */
	private void initAttrs(AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.InnerNextView);
		Drawable flagIma = typedArray.getDrawable(R.styleable.InnerNextView_flagImage);
		if (flagIma != null) {
			flagImg.setVisibility(View.VISIBLE);
			flagImg.setBackgroundDrawable(flagIma);
		} else {
			flagImg.setVisibility(View.GONE);
		}
		Drawable flagNextIma = typedArray.getDrawable(R.styleable.InnerNextView_nextImage);
		if (flagNextIma != null) {
			flagNext.setVisibility(View.VISIBLE);
			// If the attribute is not a resource reference, getResourceId falls back to
			// R.mipmap.next.
			flagNext.setImageResource(typedArray.getResourceId(R.styleable.InnerNextView_nextImage, R.mipmap.next));
		} else {
			// Without the attribute, the arrow keeps its layout visibility and shows the default
			// next image.
			flagNext.setImageResource(R.mipmap.next);
		}
		boolean showAdd = typedArray.getBoolean(R.styleable.InnerNextView_showAdd, false);
		flagTitle.setText(typedArray.getString(R.styleable.InnerNextView_flagName));
		flagContent.setText(typedArray.getString(R.styleable.InnerNextView_flagContent));
		if (showAdd) {
			addItem.setVisibility(View.VISIBLE);
		} else {
			addItem.setVisibility(View.GONE);
		}
		typedArray.recycle();
	}

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void init() {
		layoutInflater = LayoutInflater.from(context);
		// A null root drops the layout root's layout_ attributes; addView then gives it default
		// parameters.
		view = layoutInflater.inflate(R.layout.view_inner_layout, null);
		flagImg = (ImageView) view.findViewById(R.id.flagImg);
		flagTitle = (TextView) view.findViewById(R.id.flagName);
		addItem = (ImageView) view.findViewById(R.id.addItem);
		flagNext = (ImageView) view.findViewById(R.id.flagNext);
		flagContent = (TextView) view.findViewById(R.id.flagContent);
		addView(view);
	}

	public void setFlagContentStr(String flagContentStr) {
		// Forces the text visible even when the string is null or empty.
		flagContent.setVisibility(View.VISIBLE);
		flagContent.setText(flagContentStr);
	}

	public void setFlagNameStr(String flagNameStr) {
		flagTitle.setVisibility(View.VISIBLE);
		flagTitle.setText(flagNameStr);
	}


	// -1 keeps the current arrow image
	public void setFlagNextImg(int drawableResourceId) {
		// Sets the background, a separate layer from the image source set in initAttrs, so both
		// can show.
		if (drawableResourceId != -1)
			flagNext.setBackgroundResource(drawableResourceId);
	}

	public void setAddItemVisible() {
		addItem.setVisibility(View.VISIBLE);
	}

	public String getContentText() {
		return flagContent.getText().toString();
	}

	public String getTitleText() {
		return flagTitle.getText().toString();
	}

}
