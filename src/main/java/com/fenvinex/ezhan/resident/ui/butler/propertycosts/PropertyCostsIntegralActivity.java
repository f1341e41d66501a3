/*
 * Shows a top-bar screen whose content is a fixed layout, added after the base status bar setup,
 * titled with the integral title string.
 */
package com.fenvinex.ezhan.resident.ui.butler.propertycosts;

import android.os.Bundle;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;

public class PropertyCostsIntegralActivity
        extends BaseTopbarActivity {
    @Override
    public void beforeInit(Bundle savedInstanceState) {

    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        addContentLayout(R.layout.property_costs_integral_activity);
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        setTitle(R.string.propertyCostsIntegralAct_title);
    }
}
