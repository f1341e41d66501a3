/*
 * Shows the detail of one bill, passed in as the "propertyCostsInfo" extra. beforeInit reads the
 * bean. afterInit titles the page with the bill's year and month and gives the bean to the detail
 * adapter. Nothing is loaded from the network, and refresh is off.
 */
package com.fenvinex.ezhan.resident.ui.butler.propertycosts;

import android.os.Bundle;

import com.cynonex.o2o.resident.event.resident.bean.PropertyCostsBean;
import com.cynonex.o2o.resident.event.resident.bean.PropertyCostsDetailBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopBarListActivity;

import java.util.Date;

import unnamed.PropertyCostsDetailAdapter;
import unnamed.RefreshLayout;
import unnamed.StringResources;
import unnamed.TimeUtils;

/** 物业费详情（账单） */
public class PropertyCostsMothDetialActivity
        extends BaseTopBarListActivity<PropertyCostsDetailBean> {

    /**
     * Null when the intent lacks the extra; afterInit then leaves the title and the list unset.
     */
    private PropertyCostsBean costBean;

    private PropertyCostsDetailAdapter detailAdapter;

    @Override
    public void beforeInit(Bundle savedInstanceState) {
        super.beforeInit(savedInstanceState);
        if (getIntent() != null && getIntent().hasExtra("propertyCostsInfo")) {
            costBean = (PropertyCostsBean) getIntent().getSerializableExtra("propertyCostsInfo");
        }
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        super.afterInit(savedInstanceState);

        setShowFooter(false);

        detailAdapter = new PropertyCostsDetailAdapter(this);
        setAdapter(detailAdapter);

        if (costBean != null) {
            String title = StringResources.getString(R.string.propertyCostsDetialMothAct_title);
            // The title format receives two values from the same bill date: the four-digit year
            // and the month from TimeUtils.formatMonth.
            title = String.format(title,
                    TimeUtils.formatDate(new Date(TimeUtils.toMillis(costBean.getDate())), "yyyy"),
                    TimeUtils.formatMonth(TimeUtils.toMillis(costBean.getDate())));
            setPageTitle(title);

            detailAdapter.setData(costBean);
        }
    }

    @Override
    public RefreshLayout.Mode getRefreshMode() {
        // Disabled because all of the data comes from the intent.
        return RefreshLayout.Mode.DISABLED;
    }

    @Override
    public boolean isDividerVisible() {
        return true;
    }
}
