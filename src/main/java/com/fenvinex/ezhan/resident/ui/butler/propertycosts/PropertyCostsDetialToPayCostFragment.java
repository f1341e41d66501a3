/*
 * Lists the unsettled property bills in a pull-to-refresh list, grouped under year header rows,
 * and lets the user open a bill's detail or go on to payment. Loading is driven by events.
 * lazyLoad, onRefresh and a RESULT_OK return for request code 2 each post a
 * createUnbalancedListEvent request with id 4113. propertyCostsListEvent handles only responses
 * with that id and feeds the page into the base list. onDataMerged then inserts year header rows
 * into the merged list, and refresh pushes the list to the adapter, showing the pay button only
 * when there is more than one row.
 */
package com.fenvinex.ezhan.resident.ui.butler.propertycosts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynonex.o2o.resident.event.resident.PropertyCostsListEvent;
import com.cynonex.o2o.resident.event.resident.bean.PropertyCostsBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseListFragment;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.ErrorCodeHelper;
import unnamed.PagedResult;
import unnamed.PropertyCostsAdapter;
import unnamed.RefreshLayout;
import unnamed.ResidentManager;
import unnamed.Subscribe;
import unnamed.TimeUtils;

/** 缴费账单 - 未结清的账单。 */
public class PropertyCostsDetialToPayCostFragment
        extends BaseListFragment<PropertyCostsBean> {

    /**
     * Bound to the pay button; refresh sets its visibility from the adapter's row count.
     */
    @BindView(R.id.btnPay)
    Button mBtnPay;

    /**
     * Created in afterInit. refresh, pay and onItemClick all read through it, and refresh does
     * nothing while it is still null.
     */
    private PropertyCostsAdapter propertyCostsAdapter;

    @Override
    public int getLayoutResID() {
        return R.layout.property_costs_detial_to_pay_cost_fragment;
    }

    @Override
    public boolean isDividerVisible() {
        return true;
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        super.afterInit(savedInstanceState);

        setShowFooter(false);

        setEmptyImage(R.mipmap.ic_proprety_costs_empty);
        setEmptyText(R.string.propertyCostsAct_sub_title_3);

        ListView listView = getRefreshView().getRefreshableView();
        listView.setFooterDividersEnabled(false);

        propertyCostsAdapter = new PropertyCostsAdapter(getActivity(), false);
        setAdapter(propertyCostsAdapter);
    }

    @OnClick(R.id.btnPay)
    public void pay() {
        Intent intent = new Intent(getActivity(), PropertyCostsPayActivity.class);

        // The whole adapter list, header and count rows included, is copied into an ArrayList so
        // it goes out as a Serializable extra. PropertyCostsPayActivity reads its totals from
        // element 0 of that list.
        ArrayList<PropertyCostsBean> list = new ArrayList<>();
        list.addAll(propertyCostsAdapter.getBeans());
        intent.putExtra("propertyCostsInfo", list);
        // Request code 2 is the code onActivityResult checks before reloading.
        startActivityForResult(intent, 2);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any exception from the lookup or the launch is printed and swallowed, so the tap has no
        // effect.
        try {
            int start = 0;
            // List positions are one ahead of adapter indexes: position 0 is ignored, and a
            // position p in 1..getCount() opens bean p-1, so tapping position 3 opens bean 2.
            if (position > start && position <= propertyCostsAdapter.getCount()) {
                PropertyCostsBean data = propertyCostsAdapter.getBean(position - 1);
                // Count and group rows are not bills, so taps on them do nothing.
                if (data.isCount()) {
                    return;
                }

                if (data.isGroup()) {
                    return;
                }

                Intent intent = new Intent(getContext(), PropertyCostsMothDetialActivity.class);
                intent.putExtra("propertyCostsInfo", data);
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

    @Override
    public void lazyLoad() {
        super.lazyLoad();
        // Asks for the current page count; the response arrives in propertyCostsListEvent.
        ResidentManager.getInstance().postEvent(
                PropertyCostsListEvent.createUnbalancedListEvent(
                        4113L, getPageCount()));
    }

    @Subscribe
    public void propertyCostsListEvent(PropertyCostsListEvent event) {
        // Events with any other id are ignored.
        if (event.getEventId() == 4113L) {
            // The refresh spinner and the loading view are closed before the outcome is checked,
            // so they also stop on failure.
            getRefreshView().onRefreshComplete();
            hideLoading();

            if (event.isSuccess() && event.response() != null && event.response().isSuccess()) {
                onPageInfoLoaded(event.response().getResult().getPageInfo());
                // The page info is passed first, then the result is cast to the raw PagedResult to
                // read its data list.
                mergeData(((PagedResult) event.response().getResult()).getDataList());
            } else {
                ErrorCodeHelper.showResultError(getActivity(), event, R.string.general_load_failed);
            }
        }
    }

    @Override
    public void onDataMerged(List<PropertyCostsBean> data) {
        super.onDataMerged(data);
        // Null or empty data gets no headers.
        if (data == null || data.size() == 0) {
            return;
        }
        // The group row that the current run of bills belongs to. An existing group row in the
        // data also becomes this reference, so bills that already follow a header get no second
        // one.
        PropertyCostsBean lastYearBean = null;
        Date date = new Date();

        // Example with bills [A1, A2, B1], where A and B are two years. At i=0 no header exists
        // yet, so one is inserted at 0 and the loop steps past A1. A2 matches year A. At i=3, B1
        // differs, so a header is inserted there, giving [hA, A1, A2, hB, B1].
        for (int i = 0; i < data.size(); i++) {
            PropertyCostsBean bean = data.get(i);
            if (bean.isCount()) {
                continue;
            }
            if (bean.isGroup()) {
                lastYearBean = bean;
                continue;
            }
            if (lastYearBean == null) {
                lastYearBean = new PropertyCostsBean();
                lastYearBean.setGroupType();
                lastYearBean.setDate(bean.getDate());

                data.add(i, lastYearBean);
                // The insert shifts the bill to i+1; this increment plus the loop's own moves past
                // it, so the bill is not visited twice.
                i++;
                continue;
            }

            // Years are compared as "yyyy" strings, using one reused Date.
            date.setTime(TimeUtils.toMillis(lastYearBean.getDate()));
            String lastYear = TimeUtils.formatDate(date, "yyyy");

            date.setTime(TimeUtils.toMillis(bean.getDate()));
            String currentYear = TimeUtils.formatDate(date, "yyyy");

            // A new year starts a new header that takes the date of the bill that opens it.
            if (!lastYear.equals(currentYear)) {
                lastYearBean = new PropertyCostsBean();
                lastYearBean.setGroupType();
                lastYearBean.setDate(bean.getDate());

                data.add(i, lastYearBean);
                i++;
            }
        }
    }

    @Override
    protected void refresh() {
        if (propertyCostsAdapter != null) {
            // getData() is handed to the adapter as a raw List.
            propertyCostsAdapter.setBeans((List) getData());
            propertyCostsAdapter.notifyDataSetChanged();

            // With zero or one row, for example a single header, the pay button is hidden.
            if (propertyCostsAdapter.getCount() <= 1) {
                mBtnPay.setVisibility(View.GONE);
            } else {
                mBtnPay.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onRefresh() {
        // A pull refresh asks again with page count 0.
        ResidentManager.getInstance().postEvent(
                PropertyCostsListEvent.createUnbalancedListEvent(
                        4113L, 0));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reloads only on RESULT_OK for request code 2 from pay(); super still runs for every
        // result.
        if (requestCode == 2
                && resultCode == Activity.RESULT_OK) {
            reloadPropertyCosts();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void reloadPropertyCosts() {
        // 重新刷新列表
        ResidentManager.getInstance().postEvent(
                PropertyCostsListEvent.createUnbalancedListEvent(
                        4113L, 0));
    }
}
