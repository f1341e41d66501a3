/*
 * Hosts two detail tabs for property costs: the to-pay fragment first and the cost list fragment
 * second. createTitles lists its two titles in the same order as createFragments, so reordering
 * one needs the same change in the other.
 */
package com.fenvinex.ezhan.resident.ui.butler.propertycosts;

import android.os.Bundle;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTabActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.BaseFragment;
import unnamed.PropertyCostsListFragment;

public class PropertyCostsDetialActivity  extends BaseTabActivity {

    @Override
    public void afterInit(Bundle savedInstanceState) {
        super.afterInit(savedInstanceState);
        setTitle(R.string.propertyCostsDetialAct_title);
    }

    @Override
    public List<BaseFragment> createFragments() {
        List<BaseFragment> fragments = new ArrayList<>();
        fragments.add(new PropertyCostsDetialToPayCostFragment());
        fragments.add(new PropertyCostsListFragment());
        return fragments;
    }

    @Override
    public String[] createTitles() {
        return new String[]{
                getString(R.string.propertyCostsDetialAct_tab_1),
                getString(R.string.propertyCostsDetialAct_tab_2)
        };
    }
}
