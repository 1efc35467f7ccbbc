/*
 * Shows a full-width popup menu with one button per label passed in, plus a cancel button. The
 * constructor stores the labels before init runs. init inflates the layout, replaces the children
 * of the menus container with one inflated row per label, and wires each row's button to report
 * its index to the listener and then dismiss. The listener is read only when a button is clicked,
 * so it may be set after construction. Cancel only dismisses.
 */
package com.selvenor.code.widge;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.selvenor.code.Interfacies.OnItemClickLitener;
import com.selvenor.code.R;

public class BottomMenu extends PopupWindow {

	private OnItemClickLitener onItemClickLitener;

	public OnItemClickLitener getOnItemClickLitener() {
		return onItemClickLitener;
	}

	public void setOnItemClickLitener(OnItemClickLitener onItemClickLitener) {
		this.onItemClickLitener = onItemClickLitener;
	}

	/**
	 * Labels in display order; the label at index i becomes the position its button reports.
	 */
	private String[] datas;

	public BottomMenu(Context context,String[] datas){
		super(context);
		// datas must be assigned before init, which reads its length; a null array fails there.
		this.datas = datas;
		init(context);
	}


	@SuppressWarnings("deprecation")
	private void init(Context context){
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.view_bottom_menu_layout, null);
		// 设置内容视图
		this.setContentView(view);
		// 设置宽度
		this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		// 设置高度
		this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		// 设置点击外部可关闭、窗体可获取焦点
		this.setOutsideTouchable(true);
		this.setFocusable(true);
		this.update();

		// 实例化一个ColorDrawable颜色为半透明
		ColorDrawable dw = new ColorDrawable(context.getResources().getColor(R.color.half_transparent));
		// 设置弹出窗体的背景
		this.setBackgroundDrawable(dw);

		// 设置弹出窗体动画效果
		this.setAnimationStyle(R.style.menuAnimation);
		Button cancel = (Button) view.findViewById(R.id.cancel);
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();

			}
		});
		LinearLayout menus = (LinearLayout) view.findViewById(R.id.menus);
		// Clears any children that the layout file put in the container, so only the generated
		// rows remain.
		menus.removeAllViews();
		final int size = datas.length;
		for (int i =0;i<size;i++){
			// Copied into a final local so each listener keeps its own index; e.g. the third label
			// reports position 2.
			final int position = i;
			View menu = inflater.inflate(R.layout.item_menu_layout,null);
			Button button = (Button) menu.findViewById(R.id.menuButtom);
			button.setText(datas[i]);
			button.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (onItemClickLitener != null){
						onItemClickLitener.onItemClick(v,position);
					}
					dismiss();
				}
			});
			menus.addView(menu);
		}
	}


}
