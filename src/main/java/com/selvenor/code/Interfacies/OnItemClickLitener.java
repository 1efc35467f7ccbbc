/*
 * Single-method callback receiving the clicked view and one integer position.
 */
package com.selvenor.code.Interfacies;

import android.view.View;

public interface OnItemClickLitener {
    public void onItemClick(View view, int position);


}
