package com.bigkoo.convenientbanner;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bigkoo.convenientbanner.view.CBLoopViewPager;

import java.util.ArrayList;
import java.util.List;

import unnamed.IndicatorPageChangeListener;
import unnamed.LoopPageController;
import unnamed.PageAdapter;
import unnamed.ViewHolderFactory;

/**
 * Stand-in for the ConvenientBanner widget (com.bigkoo:convenientbanner is not served on Maven
 * Central): a looping, auto-turning banner of pages with dot indicators. setPages sets the pages,
 * setPageIndicator the indicator images, setPageIndicatorAlign their alignment, setCanLoop
 * looping, startTurning starts turning and notifyDataSetChanged redraws after the page list
 * changed.
 */
public class ConvenientBanner<T> extends RelativeLayout {

    private final CBLoopViewPager viewPager;
    private final LinearLayout indicatorLayout;
    private final LoopPageController loopController = new LoopPageController();
    private final ArrayList<ImageView> pointViews = new ArrayList<ImageView>();

    private List<T> pages;
    private PageAdapter<T> pageAdapter;
    private int[] indicatorIds;
    private boolean canLoop = true;
    private boolean turning;
    private long turningTime;

    /**
     * Keeps turning while touched, unlike ConvenientBanner, which pauses on touch down and resumes
     * on release.
     */
    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            if (turning && pageAdapter != null && pageAdapter.getItemCount() > 1) {
                loopController.setCurrentItem(loopController.getCurrentPosition() + 1, true);
                postDelayed(turnTask, turningTime);
            }
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        // XML attributes such as canLoop are not read here, unlike ConvenientBanner, which reads
        // them.
        super(context, attrs);
        viewPager = new CBLoopViewPager(context);
        viewPager.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setOrientation(LinearLayout.HORIZONTAL);
        indicatorLayout.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);
        params.addRule(CENTER_HORIZONTAL);
        int margin = (int) (10 * context.getResources().getDisplayMetrics().density);
        params.setMargins(margin, margin, margin, margin);
        addView(indicatorLayout, params);
    }

    /**
     * Sets the pages: the factory's holders bind each item of the list, which is kept by
     * reference (call notifyDataSetChanged() after changing it).
     */
    public ConvenientBanner<T> setPages(ViewHolderFactory factory, List<T> datas) {
        this.pages = datas;
        pageAdapter = new PageAdapter<T>(factory, datas, canLoop);
        viewPager.setAdapter(pageAdapter);
        if (indicatorIds != null) {
            setPageIndicator(indicatorIds);
        }
        loopController.setFirstItemPosition(canLoop ? datas.size() : 0);
        loopController.attach(viewPager);
        return this;
    }

    /**
     * Shows one dot per page, the first one selected: index 0 is the image of an unselected dot,
     * index 1 of the selected one.
     */
    public ConvenientBanner<T> setPageIndicator(int[] pageIndicatorIds) {
        this.indicatorIds = pageIndicatorIds;
        indicatorLayout.removeAllViews();
        pointViews.clear();
        if (pages == null) {
            return this;
        }
        int padding = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pages.size(); i++) {
            ImageView pointView = new ImageView(getContext());
            pointView.setPadding(padding, 0, padding, 0);
            pointView.setImageResource(i == 0 ? pageIndicatorIds[1] : pageIndicatorIds[0]);
            pointViews.add(pointView);
            indicatorLayout.addView(pointView);
        }
        loopController.setOnPageChangeListener(new IndicatorPageChangeListener(pointViews, pageIndicatorIds));
        return this;
    }

    /**
     * Places the dots at the bottom left, right or centre.
     */
    public ConvenientBanner<T> setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams params = (LayoutParams) indicatorLayout.getLayoutParams();
        params.addRule(ALIGN_PARENT_LEFT, align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? TRUE : 0);
        params.addRule(ALIGN_PARENT_RIGHT, align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? TRUE : 0);
        params.addRule(CENTER_HORIZONTAL, align == PageIndicatorAlign.CENTER_HORIZONTAL ? TRUE : 0);
        indicatorLayout.setLayoutParams(params);
        return this;
    }

    /**
     * Turns endless looping on or off.
     */
    public ConvenientBanner<T> setCanLoop(boolean loop) {
        this.canLoop = loop;
        if (pageAdapter != null) {
            pageAdapter.setLoopEnabled(loop);
            notifyDataSetChanged();
        }
        return this;
    }

    /**
     * Turns to the next page every time milliseconds.
     */
    public ConvenientBanner<T> startTurning(long time) {
        removeCallbacks(turnTask);
        turning = true;
        turningTime = time;
        postDelayed(turnTask, time);
        return this;
    }

    /**
     * Redraws the pages and dots after the page list changed, back on the first page.
     */
    public ConvenientBanner<T> notifyDataSetChanged() {
        if (pageAdapter == null) {
            return this;
        }
        pageAdapter.notifyDataSetChanged();
        if (indicatorIds != null) {
            setPageIndicator(indicatorIds);
        }
        loopController.setCurrentItem(canLoop ? pages.size() : 0);
        return this;
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(turnTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (turning) {
            removeCallbacks(turnTask);
            postDelayed(turnTask, turningTime);
        }
    }

    /**
     * Where the page dots sit along the bottom edge.
     */
    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }
}
