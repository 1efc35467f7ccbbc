/*
 * Single-method callback receiving a view, a group position and a child position.
 */
package com.selvenor.code.Interfacies;

import android.view.View;

public interface OnChildItemClickLitener {
    public void onItemClick(View view, int groupPosition, int childPosition);
}
