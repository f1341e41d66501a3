package com.fenvinex.ezhan.resident.ui.widget.lib.pulltorefresh;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import unnamed.RefreshLayout;

/**
 * Pull-to-refresh RecyclerView. The screen sets the layout manager and adapter on
 * getRefreshableView().
 */
public class PullToRefreshRecyclerView extends RefreshLayout<RecyclerView> {

    public PullToRefreshRecyclerView(Context context) {
        super(context);
    }

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        return new RecyclerView(context);
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    /**
     * Ready when the list cannot scroll further up.
     */
    @Override
    protected boolean isReadyForPullStart() {
        return !refreshableView.canScrollVertically(-1);
    }

    /**
     * Ready when the list cannot scroll further down.
     */
    @Override
    protected boolean isReadyForPullEnd() {
        return !refreshableView.canScrollVertically(1);
    }
}
