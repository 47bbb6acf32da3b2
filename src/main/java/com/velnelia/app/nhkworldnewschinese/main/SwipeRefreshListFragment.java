/*
 * Wraps the ListFragment's own view in a SwipeRefreshLayout that fills it, so subclasses get
 * pull-to-refresh while the list, empty text and progress views keep working.
 */
package com.velnelia.app.nhkworldnewschinese.main;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A ListFragment whose list sits in a SwipeRefreshLayout, so that pulling the list down refreshes
 * it.
 */
public class SwipeRefreshListFragment extends ListFragment {

    protected SwipeRefreshLayout mSwipeRefreshLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inherited view is kept whole, so ListFragment still finds its list inside the
        // wrapper.
        View listFragmentView = super.onCreateView(inflater, container, savedInstanceState);

        mSwipeRefreshLayout = new SwipeRefreshLayout(inflater.getContext());
        mSwipeRefreshLayout.addView(listFragmentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return mSwipeRefreshLayout;
    }

    /**
     * Valid only after onCreateView has run, because mSwipeRefreshLayout is null before that.
     */
    public void setOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        mSwipeRefreshLayout.setOnRefreshListener(listener);
    }
}
