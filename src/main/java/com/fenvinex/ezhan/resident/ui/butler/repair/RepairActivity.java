/*
 * Shows repair requests on two swipeable pages, each page a fragment, with a tab strip that
 * follows the pager. A top-bar icon opens the form for a new request. initStatusBar adds the
 * content layout. afterInit later sets up the top bar and the pager, and it needs the bound pager
 * and tab strip to already be there.
 */
package com.fenvinex.ezhan.resident.ui.butler.repair;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;
import com.fenvinex.ezhan.resident.ui.widget.PagerSlidingTabStrip;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseFragment;
import unnamed.PagerAdapter;
import unnamed.RepairFinishedFragment;
import unnamed.RepairUntreatedFragment;
import unnamed.TitledFragmentPagerAdapter;

public class RepairActivity extends BaseTopbarActivity {

    @BindView(R.id.repairActVPager)
    ViewPager mVPagerRepair;

    @BindView(R.id.repairActTabStrip)
    PagerSlidingTabStrip mTabStrip;

    /**
     * Holds the pages in pager order, so positions 0 and 1 match the two titles built in
     * setupViewPager.
     */
    private List<BaseFragment> fragments;
    private PagerAdapter pagerAdapter;

    @Override
    public void beforeInit(Bundle savedInstanceState) {}

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        addContentLayout(R.layout.repair_activity);
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        setRightImageResource(R.mipmap.ic_add);
        showRightView();
        setTitle(R.string.repairAct_title);
        setupViewPager();
    }

    public void setupViewPager()
    {
        fragments = new ArrayList<BaseFragment>();
        fragments.add(new RepairUntreatedFragment());
        fragments.add(new RepairFinishedFragment());
        // The titles must match the fragments in count and order, because the adapter gets both
        // arrays side by side.
        String[] titles = new String[]{getString(R.string.repairAct_frg_title_1),getString(R.string.repairAct_frg_title_2)};
        pagerAdapter = new TitledFragmentPagerAdapter(getSupportFragmentManager(),fragments,titles);
        mVPagerRepair.setAdapter(pagerAdapter);
        // This runs after setAdapter, so the strip is linked to a pager that already has its
        // pages.
        mTabStrip.setViewPager(mVPagerRepair);
    }

    @Override
    public void onRightViewClick() {
        Intent intent = new Intent(getBaseContext(),RepairAddActivity.class);
        // Uses request code 0. The add screen sets RESULT_OK only after a successful submit.
        startActivityForResult(intent,0);
    }
}
