/*
 * Lists the resident's prepaid accounts in a pull-to-refresh list and opens the record screen for
 * a tapped entry. It first shows the list handed over by PropertyCostsActivity. It then requests
 * the page given by getPageCount under id 4117. Each successful reply updates paging and is merged
 * into the base class's data. onDataChanged copies that data into the adapter. Pulling from the
 * start reloads through onRefresh.
 */
package com.fenvinex.ezhan.resident.ui.butler.propertycosts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.cynonex.o2o.resident.event.resident.PropertyCostsAdvanceListEvent;
import com.cynonex.o2o.resident.event.resident.bean.PropertyCostsAdvanceBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopBarListActivity;

import java.util.ArrayList;

import unnamed.ErrorCodeHelper;
import unnamed.PropertyCostsAdvanceAdapter;
import unnamed.ResidentManager;
import unnamed.Subscribe;
import unnamed.RefreshLayout;

public class PropertyCostsAdvanceActivity extends BaseTopBarListActivity<PropertyCostsAdvanceBean> {

    /**
     * Null until afterInit creates it; onDataChanged checks for that.
     */
    private PropertyCostsAdvanceAdapter adapter2;

    @Override
    public void afterInit(Bundle savedInstanceState) {
        super.afterInit(savedInstanceState);
        setShowFooter(false);
        setTitle(R.string.propertyCostsAdvanceAct_title);
        setEmptyImage(R.mipmap.ic_property_costs_none);
        setEmptyText(R.string.propertyCostsAct_sub_title_3);
        hideDivider();
        getRefreshView().getRefreshableView().setFooterDividersEnabled(false);

        adapter2 = new PropertyCostsAdvanceAdapter(this);
        setAdapter(adapter2);
        // When PropertyCostsActivity had nothing loaded, this extra is an empty list, so the merge
        // shows nothing until the request returns.
        if (getIntent()!=null&&getIntent().hasExtra("propertyCostsAdvanceList")){
            ArrayList<PropertyCostsAdvanceBean> data = (ArrayList<PropertyCostsAdvanceBean>) getIntent().getSerializableExtra("propertyCostsAdvanceList");
            mergeData(data);
        }
       //首先刷新一遍的列表
        loadAdvanceList();
    }

    @Override
    public boolean isDividerVisible() {
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        try {
            // List position 0 is not an item, and position n reads adapter index n-1; for example,
            // position 1 reads item 0. Positions past the adapter count are ignored, and any
            // exception is only logged.
            if (position > 0 && position <= adapter2.getCount()) {
                PropertyCostsAdvanceBean item = adapter2.getItemBean(position - 1);

                // Count and group rows are display-only and open nothing.
                if (item.isCount() || item.isGroup()) {
                    return;
                }
                Intent intent = new Intent(this, PropertyCostsAdvanceRecodActivity.class);
                intent.putExtra("propertyCostsWalletInfo", item);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RefreshLayout.Mode getRefreshMode() {
        return RefreshLayout.Mode.PULL_FROM_START;
    }

    public void loadAdvanceList() {
        ResidentManager.getInstance().postEvent(PropertyCostsAdvanceListEvent.createListEvent(4117L, getPageCount()));
    }


    @Subscribe
    public void propertyCostsAdvanceListEvent(PropertyCostsAdvanceListEvent event) {
        if (event.getEventId() == 4117L) {
            // The refresh indicator and loading view are stopped before the result is checked, so
            // they clear on failure as well.
            getRefreshView().onRefreshComplete();
            hideLoading();
            if (event.isSuccess()) {
                if (event.response() != null && event.response().isSuccess()) {
                    // Paging info is applied before merging the list.
                    onPageInfoLoaded(event.response().getResult().getPageInfo());
                    mergeData(event.response().getResult().getList());
                } else {
                    ErrorCodeHelper.showResultError(this, event, R.string.general_load_failed);
                }

            } else {
                ErrorCodeHelper.showResultError(this, event, R.string.general_load_failed);
            }
        }
    }

    @Override
    protected void onDataChanged() {
        if (adapter2 != null) {
            // The adapter is given the base class's full merged data, not just the latest page.
            adapter2.setItems(getData());
            adapter2.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        loadAdvanceList();
    }
}
