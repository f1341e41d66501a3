/*
 * Builds the arrivals screen: it adds its content layout, sets the title, and fills a vertical
 * pager with a count page followed by a record list page.
 */
package com.fenvinex.ezhan.resident.ui.community.record.arriverd;

import android.os.Bundle;

import butterknife.BindView;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;
import com.fenvinex.ezhan.resident.ui.widget.viewpager.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseFragment;
import unnamed.FragmentListPagerAdapter;
import unnamed.ArrivedCountFragment;
import unnamed.ArrivedRecordListFragment;

public class ArrivedActivity extends BaseTopbarActivity {

    @BindView(R.id.arriveActVVPager)
    VerticalViewPager mVVPager;

    private List<BaseFragment> fragments;

    @Override
    public void beforeInit(Bundle savedInstanceState) {

    }

    @Override
    public void initStatusBar() {
        addContentLayout(R.layout.arrive_activity);
    }
    
    @Override
    public void afterInit(Bundle savedInstanceState) {
        setTitle(R.string.commnityFrg_menu_txt_2);

        // Pages appear in list order, so the count fragment is first and the record list second;
        // mVVPager must already be bound here.
        fragments = new ArrayList<>();
        fragments.add(new ArrivedCountFragment());
        fragments.add(new ArrivedRecordListFragment());
        mVVPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));
    }

}
