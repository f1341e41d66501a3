/*
 * Shows the transaction records of one prepaid account, grouped under year headers. The account
 * bean comes from the intent in beforeInit. It sets the page title and the adapter's wallet info
 * and supplies the id for every request. Replies are merged into the base list. onDataMerged
 * inserts year header rows into each merged list, and onDataChanged hands the base class's data to
 * the adapter.
 */
package com.fenvinex.ezhan.resident.ui.butler.propertycosts;

import android.os.Bundle;

import com.cynonex.o2o.resident.event.resident.PropertyCostsAdvanceRecordListEvent;
import com.cynonex.o2o.resident.event.resident.bean.PropertyCostsAdvanceBean;
import com.cynonex.o2o.resident.event.resident.bean.PropertyCostsAdvanceRecordBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopBarListActivity;

import java.util.Date;
import java.util.List;

import unnamed.ErrorCodeHelper;
import unnamed.PropertyCostsAdvanceRecordAdapter;
import unnamed.ResidentManager;
import unnamed.TimeUtils;
import unnamed.Subscribe;
import unnamed.RefreshLayout;

public class PropertyCostsAdvanceRecodActivity extends BaseTopBarListActivity<PropertyCostsAdvanceRecordBean> {

    private PropertyCostsAdvanceRecordAdapter adapter3;

    /**
     * Stays null if the intent lacks the extra. loadRecordList dereferences it, so this screen
     * needs the bean to load anything.
     */
    private PropertyCostsAdvanceBean advanceInfo;

    @Override
    public void beforeInit(Bundle savedInstanceState) {
        super.beforeInit(savedInstanceState);
        if (getIntent()!=null&&getIntent().hasExtra("propertyCostsWalletInfo")){
            advanceInfo = (PropertyCostsAdvanceBean) getIntent().getSerializableExtra("propertyCostsWalletInfo");
        }
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        super.afterInit(savedInstanceState);
        setShowFooter(false);
        // The fee type name is the default title. A prepay type with id 1 overrides it with its
        // own name.
        if (advanceInfo!=null&&advanceInfo.getFeeType()!=null){
            setPageTitle(advanceInfo.getFeeType().getName());
        }

        if (advanceInfo!=null&&advanceInfo.getPrePayType()!=null&&advanceInfo.getPrePayType().getId()==1){
            setPageTitle(advanceInfo.getPrePayType().getName());
        }
        setEmptyImage(R.mipmap.ic_proprety_costs_empty);
        setEmptyText(R.string.propertyCostsAct_sub_title_3);

        getRefreshView().getRefreshableView().setFooterDividersEnabled(false);

        adapter3 = new PropertyCostsAdvanceRecordAdapter(this);
        adapter3.setWalletInfo(advanceInfo);
        setAdapter(adapter3);
        //首先刷新一遍的列表
        loadRecordList();
    }


    @Override
    public boolean isDividerVisible() {
        return true;
    }
    @Override
    public RefreshLayout.Mode getRefreshMode() {
        return RefreshLayout.Mode.PULL_FROM_START;
    }

    public void loadRecordList() {
        // Uses the same id 4117 as the prepaid list request. Only the subscriber below, whose
        // parameter is this record event class, receives it.
        ResidentManager.getInstance().postEvent(PropertyCostsAdvanceRecordListEvent.createListEvent(4117L, getPageCount(), advanceInfo.getId()));
    }


    @Subscribe
    public void propertyCostsAdvanceListEvent(PropertyCostsAdvanceRecordListEvent event) {
        if (event.getEventId() == 4117L) {
            getRefreshView().onRefreshComplete();
            hideLoading();
            if (event.isSuccess()) {
                if (event.response() != null && event.response().isSuccess()) {
                    onPageInfoLoaded(event.response().getResult().getPageInfo());
                    List<PropertyCostsAdvanceRecordBean> mData = event.response().getResult().getList();;
                    // The wallet info is set on the adapter again before merging, so new rows
                    // render against the current account.
                    adapter3.setWalletInfo(advanceInfo);
                    mergeData(mData);
                } else {
                    ErrorCodeHelper.showResultError(this, event, R.string.general_load_failed);
                }

            } else {
                ErrorCodeHelper.showResultError(this, event, R.string.general_load_failed);
            }
        }
    }

    @Override
    public void onDataMerged(List<PropertyCostsAdvanceRecordBean> walletRecords) {
        super.onDataMerged(walletRecords);
        // Tracks the header of the year currently being filled; it starts unset for each merged
        // list.
        PropertyCostsAdvanceRecordBean group = null;
        // Insert a year group header before each record whose year differs from the current group
        Date date = new Date();
        // The list size is re-read on each pass because inserted headers grow the list.
        for (int i = 0; walletRecords!=null&&i < walletRecords.size(); i++) {
            PropertyCostsAdvanceRecordBean walletRecord = walletRecords.get(i);
            // Count rows are skipped and do not change the current group.
            if (walletRecord.isCount()) {
                continue;
            }
            // An existing header becomes the current group, so records of its year get no
            // duplicate header.
            if (walletRecord.isGroup()) {
                group = walletRecord;
                continue;
            }

            if (group == null) {
                group = new PropertyCostsAdvanceRecordBean();
                group.setGroupType();
                group.setDealTime(walletRecord.getDealTime());
                // add(i++) puts the header at i and moves i onto the record. The loop step then
                // lands on the next record. For example, records A and B of one year and C of
                // another, with no header yet, become header A, A, B, header C, C.
                walletRecords.add(i++, group);
            } else {
                // Years are compared as four-digit strings derived from the header's and the
                // record's deal times, reusing one Date object.
                date.setTime(TimeUtils.parseTime(group.getDealTime()));
                String year1 = TimeUtils.formatDate(date, "yyyy");
                date.setTime(TimeUtils.parseTime(walletRecord.getDealTime()));
                String year2 = TimeUtils.formatDate(date, "yyyy");

                if (!year1.equals(year2)) {
                    group = new PropertyCostsAdvanceRecordBean();
                    group.setGroupType();
                    group.setDealTime(walletRecord.getDealTime());
                    walletRecords.add(i++, group);
                }
            }
        }

    }

    @Override
    protected void onDataChanged() {
        if (adapter3 != null) {
            // The adapter receives the base class's full data, including inserted headers.
            adapter3.setRecords(getData());
            adapter3.notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh() {
        loadRecordList();
    }
}
