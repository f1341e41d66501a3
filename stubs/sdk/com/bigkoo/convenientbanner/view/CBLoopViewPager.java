package com.bigkoo.convenientbanner.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * Stand-in for ConvenientBanner's CBLoopViewPager (the banner library is not served on Maven
 * Central): the horizontal RecyclerView that holds the banner pages. The app's LoopPageController
 * calls it through the short names a and c.
 */
public class CBLoopViewPager extends RecyclerView {

    public CBLoopViewPager(Context context) {
        super(context);
    }

    public CBLoopViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds a scroll listener (addOnScrollListener).
     */
    public void a(OnScrollListener listener) {
        addOnScrollListener(listener);
    }

    /**
     * Scrolls smoothly to an adapter position (smoothScrollToPosition).
     */
    public void c(int position) {
        smoothScrollToPosition(position);
    }
}
