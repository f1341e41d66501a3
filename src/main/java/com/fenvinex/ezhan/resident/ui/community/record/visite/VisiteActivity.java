/*
 * Screen for device visit records: it fills a list with two pages, a count page and then a record
 * list page, and shows them in a vertical pager.
 */
package com.fenvinex.ezhan.resident.ui.community.record.visite;

import android.os.Bundle;

import butterknife.BindView;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;
import com.fenvinex.ezhan.resident.ui.widget.viewpager.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseFragment;
import unnamed.FragmentListPagerAdapter;
import unnamed.VisitCountFragment;
import unnamed.VisitRecordListFragment;

/**
 * 设备访问记录界面
 */
public class VisiteActivity extends BaseTopbarActivity {

    @BindView(R.id.arriveActVVPager)
    VerticalViewPager mVVPager;

    private List<BaseFragment> fragments;

    @Override
    public void beforeInit(Bundle savedInstanceState) {

    }

    @Override
    public void initStatusBar() {
        // The pager that afterInit fills is in this layout, so the layout must be added before
        // afterInit runs.
        addContentLayout(R.layout.arrive_activity);
    }

    @Override
    public void afterInit(Bundle savedInstanceState){
        setTitle(R.string.commnityFrg_menu_txt_3);
        // The list is handed to the pager adapter in this order, count page first and record list
        // second.
        fragments = new ArrayList<>();
        fragments.add(new VisitCountFragment());
        fragments.add(new VisitRecordListFragment());
        mVVPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));
    }

}
