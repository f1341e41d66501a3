/*
 * Base activity that fills a ViewPager with the fragments and titles a subclass creates and links
 * the pager to a tab strip. initStatusBar adds the order_list_activity layout, and afterInit sets
 * the title and then calls setupTabs.
 */
package com.fenvinex.ezhan.resident.ui.base;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.widget.PagerSlidingTabStrip;

import java.util.List;

import unnamed.BaseFragment;
import unnamed.PagerAdapter;
import unnamed.TitledFragmentPagerAdapter;

public abstract class BaseTabActivity extends BaseTopbarActivity {
    /**
     * Called once from setupTabs; the size of the returned list also sets the offscreen page
     * limit.
     */
    public abstract List<BaseFragment> createFragments();

    public abstract String[] createTitles();

    private List<BaseFragment> fragments;
    private PagerAdapter pagerAdapter;
    @BindView(R.id.orderListActVPager)
    ViewPager mVPager;
    @BindView(R.id.orderListActTabStrip)
    PagerSlidingTabStrip mTabStrip;

    @Override
    public void beforeInit(Bundle savedInstanceState){

    }
    @Override
    public void initStatusBar() {
        super.initStatusBar();
        // The content layout holding the pager and tab strip ids is added here, ahead of
        // afterInit, which uses both views.
        addContentLayout(R.layout.order_list_activity);
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        setTitle(R.string.orderListAct_title);

        setupTabs();
    }

    public void setupTabs() {
        fragments = createFragments();
        String[] titles = createTitles();

        pagerAdapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(), fragments, titles);

        mVPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps every page alive: with 3 fragments the limit is 3,
        // more than the 2 neighbours any page can have.
        mVPager.setOffscreenPageLimit(fragments.size());


        mVPager.setCurrentItem(0);

        // Attached last, after the pager has its adapter and first page.
        mTabStrip.setViewPager(mVPager);
    }
}
