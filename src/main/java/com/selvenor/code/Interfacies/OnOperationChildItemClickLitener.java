package com.selvenor.code.Interfacies;

import android.view.View;

/**
 * Same group/child addressing as OnChildItemClickLitener, plus the clicked text.
 */
public interface OnOperationChildItemClickLitener {
    /**
     * @param view
     * @param groupPosition
     * @param childPosition
     * @param content        点击获取内容
     */
    public void onItemClick(View view, int groupPosition, int childPosition, String content);
}
