package com.fenvinex.ezhan.resident.ui.community.record.alarm;

import android.os.Bundle;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;
import com.fenvinex.ezhan.resident.ui.widget.viewpager.VerticalViewPager;

import java.util.ArrayList;
import java.util.List;

import unnamed.AlarmCountFragment;
import unnamed.AlarmRecordListFragment;
import unnamed.BaseFragment;
import unnamed.FragmentListPagerAdapter;

/**
 * Screen that shows the alarm count and the alarm record list as two pages of a vertical pager,
 * as the arrival and visit record screens do.
 */
public class AlarmActivity extends BaseTopbarActivity {

    @Override
    public void beforeInit(Bundle savedInstanceState) {

    }

    @Override
    public void initStatusBar() {
        // Uses the arrival screen's layout, which holds the pager arriveActVVPager.
        addContentLayout(R.layout.arrive_activity);
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        setTitle(R.string.commnityFrg_menu_txt_4);

        // The list order is the page order: the count on the first page, the records on the
        // second.
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(new AlarmCountFragment());
        fragments.add(new AlarmRecordListFragment());
        // The view with this id must be a VerticalViewPager, or the cast fails.
        VerticalViewPager pager = (VerticalViewPager) findViewById(R.id.arriveActVVPager);
        pager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));
    }
}
