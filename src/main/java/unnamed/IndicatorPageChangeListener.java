/*
 * Highlights the dot for the selected page and forwards every page event to an optional second
 * listener. indicatorIds[1] is the selected image and indicatorIds[0] the unselected one, so the
 * array needs at least two entries.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;

import java.util.ArrayList;

public class IndicatorPageChangeListener implements OnPageChangeListener {

    private OnPageChangeListener onPageChangeListener;
    private ArrayList<ImageView> pointViews;
    private int[] indicatorIds;

    public IndicatorPageChangeListener(ArrayList<ImageView> pointViews, int[] indicatorIds) {
        this.pointViews = pointViews;
        this.indicatorIds = indicatorIds;
    }

    @Override
    public void onPageScrollStateChanged(RecyclerView rv, int state) {
        if (onPageChangeListener != null) {
            this.onPageChangeListener.onPageScrollStateChanged(rv, state);
        }
    }

    @Override
    public void onPageScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (onPageChangeListener != null) {
            this.onPageChangeListener.onPageScrolled(recyclerView, dx, dy);
        }
    }

    /**
     * position must be a valid index into pointViews. Example: three dots and position 1 give dot
     * 1 the selected image and dots 0 and 2 the unselected one.
     */
    @Override
    public void onPageSelected(int position) {
        // 设置位置
        for (int i = 0; i < pointViews.size(); i++) {
            pointViews.get(position).setImageResource(indicatorIds[1]);
            if (position != i) {
                pointViews.get(i).setImageResource(indicatorIds[0]);
            }
        }
        if (onPageChangeListener != null) {
            this.onPageChangeListener.onPageSelected(position);
        }
    }

    public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }
}
