/*
 * Drives a looping pager built on RecyclerView: attach adds a scroll listener, schedules a
 * one-time jump to firstItemPosition after the first layout, and attaches a PageSnapHelper. In
 * loop mode, each scroll-state change moves the snapped position back into the band from count to
 * 2*count-1 and reports the real index to an optional OnPageChangeListener. setFirstItemPosition
 * must be called before that first layout to take effect.
 */
package unnamed;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;

import com.bigkoo.convenientbanner.view.CBLoopViewPager;

/**
 * 控制轮循 以及定位
 */
public class LoopPageController {

    private OnPageChangeListener onPageChangeListener;
    private CBLoopViewPager viewPager;

    private int firstItemPosition;
    private int startOffset = 0;
    private int endOffset = 0;

    //对齐item位置
    private PageSnapHelper snapHelper = new PageSnapHelper();


    public void attach(final CBLoopViewPager viewPager) {
        if (null != viewPager) {
            this.viewPager = viewPager;
            this.viewPager.addOnScrollListener(new RecyclerView.OnScrollListener() {

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    int currItem = getCurrentPosition();

                    PageAdapter adapter = (PageAdapter) viewPager.getAdapter();
                    int count = adapter.getRealItemCount();

                    // Example with 5 real items: snapped position 3 jumps to 8 and position 11
                    // jumps to 6, after which the listener sees 8 % 5 = 3.
                    if (adapter.isLoopEnabled()) {
                        int toCurItem = currItem;
                        if (currItem < count) {
                            toCurItem = currItem + count;
                            setCurrentItem(toCurItem);
                        } else if (currItem >= (count * 2)) {
                            toCurItem = currItem - count;
                            setCurrentItem(toCurItem);
                        }
                        currItem = toCurItem;
                    }

                    if (null != onPageChangeListener) {
                        onPageChangeListener.onPageScrollStateChanged(recyclerView, newState);
                        // Guards the modulo against an adapter with no real items; onPageSelected
                        // fires on every scroll-state change, not only when scrolling settles.
                        if (count != 0) {
                            onPageChangeListener.onPageSelected(currItem % count);
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    if (null != onPageChangeListener) {
                        onPageChangeListener.onPageScrolled(recyclerView, dx, dy);
                    }
                    onScrollChanged();
                }
            });

            //滚动到初始配置位置
            scrollToInitialPosition();

            // 设置RecyclerView对齐
            snapHelper.attachToRecyclerView(viewPager);
        }
    }

    private void scrollToInitialPosition() {
        //viewPager初始化完成 回调
        viewPager.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // Removing the listener first makes the jump run only once, right after the view
                // has been laid out.
                viewPager.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                scrollToPositionWithOffset(firstItemPosition);
            }
        });
    }

    public void setCurrentItem(int item) {
        setCurrentItem(item, false);
    }

    public void setCurrentItem(int pos, boolean smooth) {
        if (null != viewPager) {
            if (smooth) {
                viewPager.smoothScrollToPosition(pos);
            } else {
                scrollToPositionWithOffset(pos);
            }
        }
    }

    public void scrollToPositionWithOffset(final int pos) {
        if (null != viewPager) {
            // Requires a LinearLayoutManager, since the cast throws otherwise; the offset is
            // startOffset + endOffset, both of which start at 0.
            LinearLayoutManager layoutManager = (LinearLayoutManager) viewPager.getLayoutManager();
            layoutManager.scrollToPositionWithOffset(pos, startOffset + endOffset);
            // Posting defers onScrollChanged to a later main-loop message, after the scroll
            // request has been made.
            viewPager.post(new Runnable() {

                @Override
                public void run() {
                    onScrollChanged();
                }
            });
        }
    }

    public void setFirstItemPosition(int firstItemPos) {
        this.firstItemPosition = firstItemPos;
    }

    // 滚动变化回调，目前不做处理
    private void onScrollChanged() {
    }

    /**
     * Returns the adapter position of the view the snap helper picks, or 0 when there is none or a
     * NullPointerException is caught, for example before attach sets viewPager.
     */
    public int getCurrentPosition() {
        int position = 0;
        try {
            RecyclerView.LayoutManager layoutManager = viewPager.getLayoutManager();
            View snapView = snapHelper.findSnapView(layoutManager);
            if (snapView != null) {
                position = layoutManager.getPosition(snapView);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return position;
    }

    /**
     * Needs attach first because, unlike getCurrentPosition, a null viewPager throws here. Returns
     * 0 for an empty adapter instead of dividing by zero.
     */
    public int getRealPosition() {
        PageAdapter adapter = (PageAdapter) viewPager.getAdapter();
        int count = adapter.getRealItemCount();
        if (count == 0) {
            return 0;
        }
        return getCurrentPosition() % count;
    }

    public int getFirstItemPosition() {
        return firstItemPosition;
    }

    public void setOnPageChangeListener(OnPageChangeListener onPageChangeListener) {
        this.onPageChangeListener = onPageChangeListener;
    }

}
