/*
 * Builds a collapsible section: a header row with an optional icon, a name, an arrow and an add
 * button, above a list holding one InnerNextView row per DropHolder. init inflates the layout and
 * wires the header toggle, initAttrs then styles it from XML, and initDropData rebuilds the list
 * from dropHolders whenever the holders are set or the list is reopened. Row clicks go to a
 * holder's own listeners when it has them, otherwise to the listeners stored on this view, which
 * are read at click time.
 */
package com.selratra.code.widge;

import android.annotation.SuppressLint;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvenor.code.Interfacies.OnContentClickListen;
import com.selratra.code.R;
import com.selratra.code.entity.DropHolder;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NewApi")
@SuppressWarnings("deprecation")
public class DropdownView extends LinearLayout {
	private Context context;
	private LayoutInflater layoutInflater;
	private View view;
	private ImageView flagImg;
	private TextView flagName;
	private ImageView flagNext;
	private LinearLayout articleList;
	private ImageView addItem;
	private RelativeLayout titleRL;
	/**
	 * Shared by setDropHolders, getDropHolders and initDropData; edits to the list returned by
	 * getDropHolders appear only after initDropData runs, for example when the list is reopened.
	 */
	private List<DropHolder> dropHolders;
	private int arrayId;
	private Activity activity;
	/**
	 * True while the list is meant to be open; each header click flips it.
	 */
	private boolean showMenu;
	private View.OnClickListener imgOnclick;
	private OnContentClickListen onContentClickListen;
	private OnDropHolderItemClickListener onDropHolderItemClickListener;
	private View bottomMargin;

	public OnDropHolderItemClickListener getOnDropHolderItemClickListener() {
		return onDropHolderItemClickListener;
	}

	public void setOnDropHolderItemClickListener(OnDropHolderItemClickListener onDropHolderItemClickListener) {
		this.onDropHolderItemClickListener = onDropHolderItemClickListener;
	}

	public View.OnClickListener getImgOnclick() {
		return imgOnclick;
	}

	public void setImgOnclick(View.OnClickListener imgOnclick) {
		this.imgOnclick = imgOnclick;
	}

	public OnContentClickListen getOnContentClickListen() {
		return onContentClickListen;
	}

	public void setOnContentClickListen(OnContentClickListen onContentClickListen) {
		this.onContentClickListen = onContentClickListen;
	}

	public List<DropHolder> getDropHolders() {
		if (dropHolders == null) {
			dropHolders = new ArrayList<>();
		}
		return dropHolders;
	}

	public void setDropHolders(List<DropHolder> dropHolders) {
		this.dropHolders = dropHolders;
		initDropData();
	}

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

	public DropdownView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public DropdownView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
		// initAttrs must follow init, since it writes to the views that init looks up.
		initAttrs(attrs);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public DropdownView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		init();
		initAttrs(attrs);
	}

	private void initAttrs(AttributeSet attrs) {
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DropdownView);
		// A missing background falls back to transparent.
		Drawable flagIma = typedArray.getDrawable(R.styleable.DropdownView_flagImage);
		if (flagIma != null) {
			flagImg.setVisibility(View.VISIBLE);
			flagImg.setBackgroundDrawable(flagIma);
		} else {
			flagImg.setVisibility(View.GONE);
		}
		titleRL.setBackgroundResource(typedArray.getResourceId(R.styleable.DropdownView_titleBackground, R.color.transparent));
		articleList.setBackgroundResource(typedArray.getResourceId(R.styleable.DropdownView_listBackground, R.color.transparent));
		flagName.setText(typedArray.getString(R.styleable.DropdownView_flagName));
		// showAdd defaults to false, so the add button stays hidden unless the XML asks for it.
		boolean showAdd = typedArray.getBoolean(R.styleable.DropdownView_showAdd, false);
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
		// Inflated with a null root, so the layout root's layout_ attributes are dropped and this
		// LinearLayout supplies defaults when the view is added.
		view = layoutInflater.inflate(R.layout.view_dropdown_layout, null);
		flagImg = (ImageView) view.findViewById(R.id.flagImg);
		flagName = (TextView) view.findViewById(R.id.flagName);
		flagNext = (ImageView) view.findViewById(R.id.flagNext);
		articleList = (LinearLayout) view.findViewById(R.id.articleList);
		titleRL = (RelativeLayout) view.findViewById(R.id.titleRL);
		addItem = (ImageView) view.findViewById(R.id.addItem);
		addView(view);
		showMenu = true;
		// Toggles the item list open and closed
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The first click closes the list, since showMenu starts true; reopening also
				// rebuilds the rows.
				if (showMenu) {
					showMenu = false;
					articleList.setVisibility(View.GONE);
					flagNext.setBackgroundResource(R.mipmap.down);
				} else {
					showMenu = true;
					articleList.setVisibility(View.VISIBLE);
					flagNext.setBackgroundResource(R.mipmap.top);
					initDropData();
				}
			}
		});
		flagNext.setBackgroundResource(R.mipmap.down);
	}

	public void setOnAddClickListener(OnClickListener onAddClickListener) {
		addItem.setOnClickListener(onAddClickListener);
	}

	public void setAddItemVisible() {
		addItem.setVisibility(View.VISIBLE);
	}

	public void setAddItemGone() {
		addItem.setVisibility(View.GONE);
	}

	public void initDropData() {
		articleList.removeAllViews();
		// Visibility here depends only on whether holders exist, not on showMenu.
		if (dropHolders != null && dropHolders.size() > 0) {
			articleList.setVisibility(View.VISIBLE);
			int size = dropHolders.size();
			for (int i = 0; i < size; i++) {
				final DropHolder dropHolder = dropHolders.get(i);
				// Copied into a final local so each anonymous listener keeps its own row position.
				final int index = i;
				InnerNextView view = new InnerNextView(context);
				view.setFlagNameStr(dropHolder.getTitle());
				view.setFlagContentStr(dropHolder.getContent());
				view.setFlagNextImg(dropHolder.getNextImg());
				view.setNextImgOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						// imgOnclick is read when the arrow is tapped, so it can be set after the
						// rows are built.
						if (imgOnclick != null) {
							imgOnclick.onClick(v);
						}
					}
				});
				// Holder-level listeners are checked only while building, so changing them needs
				// another initDropData call.
				if (dropHolder.getOnContentClickListen() != null) {
					view.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							dropHolder.getOnContentClickListen().onContentClick(v, dropHolder.getContent(), index);
						}
					});
				} else {
					view.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							// Without a holder listener, the item listener wins over
							// onContentClickListen, and the latter receives a null view. Both are
							// read at click time.
							if (onDropHolderItemClickListener != null) {
								onDropHolderItemClickListener.onDropHolderItemClick(index, dropHolder);
							} else {
								if (onContentClickListen != null) {
									onContentClickListen.onContentClick(null, dropHolder.getContent(), index);
								}
							}
						}
					});
				}
				// A holder's own click listener takes precedence over the one set above
				if (dropHolder.getOnClickListener() != null) {
					view.setOnClickListener(dropHolder.getOnClickListener());
				}
				// Every row is preceded by a 1-pixel divider with 10-pixel side margins, all in
				// raw pixels, so three holders give six children: divider, row, divider, row,
				// divider, row.
				View divider = new View(context);
				divider.setBackgroundColor(context.getResources().getColor(R.color.mainDividerColor));
				LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 1);
				dividerParams.setMargins(10, 0, 10, 0);
				divider.setLayoutParams(dividerParams);
				articleList.addView(divider);
				articleList.addView(view);
			}
		} else {
			articleList.setVisibility(View.GONE);
		}
	}

	/**
	 * Receives the row's position in dropHolders and its holder; used only for rows whose holder
	 * has neither its own content listener nor its own click listener.
	 */
	public interface OnDropHolderItemClickListener {
		public void onDropHolderItemClick(int index, DropHolder dropHolder);
	}
}
