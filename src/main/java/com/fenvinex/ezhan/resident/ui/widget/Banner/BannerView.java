/*
 * Endless-looking image carousel built on a ViewPager with a row of radio-button dots. The adapter
 * is expected to hold one padding page at each end around the real pages. setAdapter builds a dot
 * for each real page and starts on the first real page. onPageScrolled jumps from a settled
 * padding page to its matching real page, and onPageSelected checks the dot for the real page
 * shown. Every listener method reads adapter, so setAdapter must be called before any page change.
 */
package com.fenvinex.ezhan.resident.ui.widget.Banner;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fenvinex.ezhan.resident.R;

import unnamed.PagerFragmentAdapter;

public class BannerView extends LinearLayout implements ViewPager.OnPageChangeListener {
    private View rootView;
    private PagerFragmentAdapter adapter;
    private ViewPager viewPager;

    private RadioGroup dotGroup;
    /**
     * Each message cancels any pending message with what 1, advances one page, then schedules the
     * next one 5000 ms later. Once a first message arrives, the banner keeps moving every five
     * seconds.
     */
    private Handler autoScrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            removeMessages(1);
            scrollToNext();
            autoScrollHandler.sendEmptyMessageDelayed(1, 5000);
        }
    };

    public BannerView(Context context, AttributeSet attrs, int defStyleRes) {
        super(context, attrs, defStyleRes);
        initView();
    }

    public BannerView(Context context) {
        this(context, null);
    }

    public BannerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.banner, null);
        viewPager = (ViewPager) rootView.findViewById(R.id.bannerVPagerShowImg);
        dotGroup = (RadioGroup) rootView.findViewById(R.id.bannerRGroupDots);
        viewPager.addOnPageChangeListener(this);
        this.addView(rootView);
    }

    /**
     * adapter must not be null, since getCount is called on it directly. Dots are built first so
     * the page selected by setCurrentItem finds them. The offscreen limit equal to the count keeps
     * every page alive.
     */
    public void setAdapter(PagerFragmentAdapter adapter) {
        this.adapter = adapter;
        initDots();
        viewPager.setAdapter(this.adapter);
        viewPager.setOffscreenPageLimit(this.adapter.getCount());
        // Position 1 is the first real page when padding pages exist. For example, a count of 5
        // holds real pages at 1 to 3.
        viewPager.setCurrentItem(adapter.getCount() <= 1 ? 0 : 1);
    }

    private void initDots() {
        if (this.dotGroup != null) {
            dotGroup.removeAllViews();
            if (adapter != null) {
                int dotCount = adapter.getCount();
                if (dotCount == 1) {
                    return;
                }
                // This removes the two padding pages: a count of 5 gives 3 dots. A count of 0
                // gives -2, and then no dots are added.
                dotCount -= 2;
                LayoutInflater inflater = LayoutInflater.from(getContext());
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                int padding = getResources().getDimensionPixelSize(R.dimen.lifeFrg_banner_dot_padding);
                params.setMargins(padding, padding,padding, padding);
                for (int i = 0; i < dotCount; i++) {
                    View item = inflater.inflate(R.layout.banner_dot, null);
                    if (item instanceof RadioButton) {
                        dotGroup.addView(item, params);
                    }
                }
                // The first dot is checked only when there are at least two dots. A count of 3
                // therefore shows one unchecked dot.
                if (dotCount > 1) {
                    RadioButton firstItem = ((RadioButton) dotGroup.getChildAt(0));
                    firstItem.setChecked(true);
                }
            }
        }
    }

    private void scrollToNext() {
        if (this.adapter == null) {
            return;
        }
        if (adapter.getCount() <= 0) {
            return;
        }
        int curIndex = this.viewPager.getCurrentItem();
        curIndex++;
        // With a count of 5, moving from 3 goes to padding page 4, which onPageScrolled turns into
        // 1. Moving from 4 wraps to 0.
        this.viewPager.setCurrentItem(curIndex % adapter.getCount(), true);
    }

    /**
     * Once a scroll settles on one of the padding pages at either end,
     * jumps without animation to the matching real page.
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // With a count of 5, settling on 0 jumps to 3 and settling on 4 jumps to 1. Counts of 2 or
        // less have no padding pages to leave.
        if ((positionOffsetPixels == 0 && adapter.getCount() > 2)) {
            if (position == 0) {
                viewPager.setCurrentItem(adapter.getCount() - 2, false);
            } else if (position == (adapter.getCount() - 1)) {
                viewPager.setCurrentItem(1, false);
            }
        }
    }

    @Override
    public void onPageSelected(int position) {
        if (adapter.getCount() < 1) {
            return;
        }
        if (adapter.getCount() == 1) {
            View childAt = dotGroup.getChildAt(position % dotGroup.getChildCount());
            if (childAt instanceof RadioButton) {
                ((RadioButton) childAt).setChecked(true);
            }
        } else if (position != 0 && position != adapter.getCount() - 1) {
            if (dotGroup.getChildCount()==0){
                return;
            }
            View childAt = dotGroup.getChildAt((position - 1) % dotGroup.getChildCount());
            if (childAt instanceof RadioButton) {
                ((RadioButton) childAt).setChecked(true);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
