// Part of the chat UI kit's stand-in: the list fragments' common frame, a scrolling column of rows
// built in code, rebuilt by refresh() whenever the fragment resumes or is shown.
package com.hyphenate.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

abstract class EaseListFragment extends Fragment {
    protected LinearLayout column;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        column = EaseViews.column(getActivity());
        refresh();
        return EaseViews.scroll(column);
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) refresh();
    }

    /** Rebuilds the rows. */
    public abstract void refresh();
}
