/*
 * Single-method callback receiving a view, an integer state and a position.
 */
package com.selvenor.code.Interfacies;

import android.view.View;

public interface OnMenuItemClickListen {

    void onMenuItemClick(View view, int state, int position);
}
