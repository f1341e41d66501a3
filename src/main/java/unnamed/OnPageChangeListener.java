/*
 * Callbacks for page selection, scroll-state changes and scroll deltas of a RecyclerView-based
 * pager.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

/**
 * scrollListener
 */
public interface OnPageChangeListener {
    void onPageSelected(int position);

    void onPageScrollStateChanged(RecyclerView recyclerView, int newState);

    void onPageScrolled(RecyclerView recyclerView, int dx, int dy);
}
