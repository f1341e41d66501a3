/*
 * Sets up a three-tab coupon screen: the tab base class gets its pages from createFragments and
 * their labels from createTitles, and afterInit sets the screen title once the base setup has run.
 */
package com.fenvinex.ezhan.resident.ui.life.coupon;

import android.os.Bundle;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTabActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseFragment;
import unnamed.FirstTabCouponFragment;
import unnamed.SecondTabCouponFragment;
import unnamed.ThirdTabCouponFragment;

public class DiscountCouponListActivity extends BaseTabActivity {

    @Override
    public List<BaseFragment> createFragments() {

        List<BaseFragment> mFragments = new ArrayList<>();
        mFragments.add(new FirstTabCouponFragment());
        mFragments.add(new SecondTabCouponFragment());
        mFragments.add(new ThirdTabCouponFragment());

        return mFragments;
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        super.afterInit(savedInstanceState);

        setTitle(R.string.discountCouponListAct_title);
    }

    @Override
    public String[] createTitles() {
        // Each label sits at the same index as its fragment in createFragments, so the two lists
        // must keep the same count and order when a tab is added or moved.
        String[] titles = new String[]{getString(R.string.discountCouponListAct_tab_1),
                getString(R.string.discountCouponListAct_tab_2),
                getString(R.string.discountCouponListAct_tab_3)};
        return titles;
    }
}
