/*
 * Pull-to-refresh container whose scrolling content is a NestedScrollView, with pulls in the
 * vertical direction only. The base layout asks isReadyForPullStart and isReadyForPullEnd to
 * decide when a pull may begin at the top or the bottom.
 */
package com.fenvinex.ezhan.resident.ui.widget.lib.pulltorefresh;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;
import android.view.View;

import com.fenvinex.ezhan.resident.R;

import unnamed.RefreshLayout;

public class PullToRefreshNestedScrollView extends RefreshLayout {
    @Override
    protected View createRefreshableView(Context context, AttributeSet attrs) {
        return createScrollView(context, attrs);
    }

    public PullToRefreshNestedScrollView(Context context) {
        super(context);
    }

    public PullToRefreshNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullToRefreshNestedScrollView(Context context, Mode mode) {
        super(context, mode);
    }

    public PullToRefreshNestedScrollView(Context context, Mode mode, Style style) {
        super(context, mode, style);
    }

    @Override
    public final Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    protected NestedScrollView createScrollView(Context context, AttributeSet attrs) {
            NestedScrollView scrollView = new NestedScrollView(context);
            // The fixed id lets the scroll view be found by id.
            scrollView.setId(R.id.scrollview);
        return scrollView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        // The cast relies on refreshableView being the NestedScrollView returned by
        // createRefreshableView. A pull from the top is allowed only at scroll offset 0.
        return ((NestedScrollView) refreshableView).getScrollY() == 0;
    }

    @Override
    protected boolean isReadyForPullEnd() {
        View scrollViewChild = ((NestedScrollView) refreshableView).getChildAt(0);
        if (null != scrollViewChild) {
            // The bottom is reached when the scroll covers the child's overflow. For example, a
            // child of height 1000 in a 400 px view is ready from scrollY 600. With no child, a
            // pull from the end is never allowed.
            return ((NestedScrollView) refreshableView).getScrollY() >= (scrollViewChild.getHeight() - getHeight());
        }
        return false;
    }

}
