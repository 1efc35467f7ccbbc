package com.selvenor.code.Interfacies;

import android.view.View;

/**
 * 列表点击事件
 *
 */
public interface OnContentClickListen {
    /**
     * item点击
     *
     * @param view     点击的控件
     * @param content  内容
     * @param position 位置索引
     */
    public void onContentClick(View view, String content, int position);
}
