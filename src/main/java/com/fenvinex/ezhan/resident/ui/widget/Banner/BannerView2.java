/*
 * A plain image carousel on a ViewPager with one radio-button dot for each page and no padding
 * pages. setAdapter builds the dots and attaches the adapter, and the pager then starts at its
 * default first page. onPageSelected checks the dot whose index equals the page position.
 * scrollToNext wraps past the last page back to the first. Listener methods read adapter, so
 * setAdapter must come before any page change.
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

public class BannerView2 extends LinearLayout implements ViewPager.OnPageChangeListener {
    private View rootView;
    private PagerFragmentAdapter adapter;
    private ViewPager viewPager;

    private RadioGroup dotGroup;
    /**
     * Each message cancels any pending message with what 1, advances one page and schedules the
     * next one 3000 ms later. The banner moves on only after a first message has arrived.
     */
    private Handler autoScrollHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            removeMessages(1);
            scrollToNext();
            autoScrollHandler.sendEmptyMessageDelayed(1, 3000);
        }
    };

    public BannerView2(Context context, AttributeSet attrs, int defStyleRes) {
        super(context, attrs, defStyleRes);

        initView();
    }

    public BannerView2(Context context) {
        this(context, null);
    }

    public BannerView2(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initView() {
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.banner2, null);
        viewPager = (ViewPager) rootView.findViewById(R.id.bannerVPagerShowImg2);
        dotGroup = (RadioGroup) rootView.findViewById(R.id.bannerRGroupDots2);

        viewPager.addOnPageChangeListener(this);
        viewPager.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                adapter.getFragment(viewPager.getCurrentItem());
            }
        });

        this.addView(rootView);
    }

    /**
     * adapter must not be null. The offscreen limit equal to the count keeps all pages alive, so
     * swiping never rebuilds a page.
     */
    public void setAdapter(PagerFragmentAdapter adapter) {
        this.adapter = adapter;
        initDots();
        viewPager.setAdapter(this.adapter);
        viewPager.setOffscreenPageLimit(this.adapter.getCount());
    }

    private void initDots() {
        if (this.dotGroup != null) {
            dotGroup.removeAllViews();
            if (adapter != null) {
                // Every page gets its own dot. A single page gets none, so the dot row is empty.
                int dotCount = adapter.getCount();
                if (dotCount == 1) {
                    return;
                }

                LayoutInflater inflater = LayoutInflater.from(getContext());
                RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(
                        RadioGroup.LayoutParams.WRAP_CONTENT, RadioGroup.LayoutParams.WRAP_CONTENT);
                int padding = getResources().getDimensionPixelSize(R.dimen.lifeFrg_banner_dot_padding);
                params.setMargins(padding, padding, padding, padding);
                for (int i = 0; i < dotCount; i++) {
                    View item = inflater.inflate(R.layout.banner_dot, null);
                    if (item instanceof RadioButton) {
                        dotGroup.addView(item, params);
                    }
                }
                // With two or more pages, dot 0 starts checked to match the starting page.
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
        // With a count of 3, moving from page 2 wraps to 0 with an animated scroll.
        this.viewPager.setCurrentItem(curIndex % adapter.getCount(), true);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (adapter.getCount() < 1) {
            return;
        }
        // Page position is used as the dot index directly. When no dot exists at that index,
        // getChildAt returns null and the instanceof test leaves the dots unchanged.
        View childAt = dotGroup.getChildAt(position);
        if (childAt instanceof RadioButton) {
            ((RadioButton) childAt).setChecked(true);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
