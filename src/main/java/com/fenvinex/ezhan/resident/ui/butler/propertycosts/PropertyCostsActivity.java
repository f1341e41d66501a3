/*
 * Shows the resident's current unpaid property bill and prepaid balance, and routes to the pay,
 * prepaid, detail and advance-payment screens. Each onResume posts two requests: 4113 for
 * unbalanced bills and 4117 for the prepaid list. Each subscriber acts only on its own event id.
 * The bill handler stores the list in bills and switches between the bill and no-bill layouts. The
 * advance handler stores advanceList and shows the first entry's amount. pay and integralOnClick
 * hand copies of these lists to the next screen, so those screens see the last successful load.
 */
package com.fenvinex.ezhan.resident.ui.butler.propertycosts;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynonex.o2o.resident.event.resident.PropertyCostsAdvanceListEvent;
import com.cynonex.o2o.resident.event.resident.PropertyCostsListEvent;
import com.cynonex.o2o.resident.event.resident.bean.PropertyCostsAdvanceBean;
import com.cynonex.o2o.resident.event.resident.bean.PropertyCostsBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;
import com.fenvinex.ezhan.resident.ui.butler.propertycosts.paymentadvance.PropertyCostsPaymentAdvanceActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.ErrorCodeHelper;
import unnamed.NumberFormatUtils;
import unnamed.ResidentManager;
import unnamed.StringResources;
import unnamed.TextViewHelper;
import unnamed.TimeUtils;
import unnamed.Subscribe;

public class PropertyCostsActivity extends BaseTopbarActivity {

    @BindView(R.id.propertyCostsActLayoutBill)
    View mLayoutBill;

    @BindView(R.id.propertyCostsActLayoutNone)
    View mLayoutNone;

    @BindView(R.id.propertyCostsActIntegral)
    TextView mTViewIntegral;

    @BindView(R.id.propertyCostsDetialDate)
    TextView mTViewDetialDate;


    @BindView(R.id.propertyCostsActTViewTopDate)
    TextView mTViewTopDate;

    @BindView(R.id.propertyCostsActTViewAcosts)
    TextView mTViewAccount;


    /**
     * Set only when a reply's list is non-empty and its first item is a count row. An empty or
     * non-count reply switches to the no-bill layout but leaves this list as it was.
     */
    private List<PropertyCostsBean> bills;

    /**
     * Replaced by any successful 4117 reply with a non-null list, even an empty one.
     */
    private List<PropertyCostsAdvanceBean> advanceList;

    @Override
    public void beforeInit(Bundle savedInstanceState) {

    }


    @Override
    public void initStatusBar() {
        super.initStatusBar();
        // The page content is attached right after the base status-bar setup.
        addContentLayout(R.layout.property_costs_activity_xzj);
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        setTitle(R.string.propertyCostsAct_title);
        // Fills the format string with the current four-digit year and the current month as
        // formatted by formatMonth.
        TextViewHelper.setText(mTViewDetialDate,String.format(StringResources.getString(R.string.propertyCostsAct_second_item_right_sub_title),TimeUtils.formatDate(new Date(),"yyyy"),TimeUtils.formatMonth(new Date().getTime())));

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Both requests are re-posted every time the screen returns to the foreground, for example
        // after the pay screen closes.
        loadCostData();
    }

    @OnClick(R.id.propertyCostsActLayoutIntegral)
    public void integralOnClick() {
        Intent intent = new Intent(this, PropertyCostsAdvanceActivity.class);
        // A new ArrayList is built because the extra must be a Serializable list. With advanceList
        // still null, the next screen receives an empty list.
        ArrayList<PropertyCostsAdvanceBean> list = new ArrayList<>();
        if (advanceList!=null){
            list.addAll(advanceList);
        }
        intent.putExtra("propertyCostsAdvanceList", list);
        startActivity(intent);
    }


    @OnClick(R.id.propertyCostsBtnPay)
    public void pay() {
        // Until a count-led bill list has loaded, the pay button does nothing.
        if (bills == null || bills.size() == 0) {
            return;
        }

        Intent intent = new Intent(this, PropertyCostsPayActivity.class);
        ArrayList<PropertyCostsBean> list = new ArrayList<>();
        if (bills!=null) {
            list.addAll(bills);
        }
        intent.putExtra("propertyCostsInfo", list);
        startActivity(intent);
    }

    @OnClick(R.id.propertyCostsActLayoutDetial)
    public void detialOnClick() {
        Intent intent = new Intent(this, PropertyCostsDetialActivity.class);
        startActivity(intent);
    }

    @OnClick({R.id.propertyCostsBtnDetail, R.id.propertyCostsBtnDetial2})
    public void paymentAdvanceOnClick() {
        Intent intent = new Intent(this, PropertyCostsPaymentAdvanceActivity.class);
        startActivity(intent);

    }


    public void loadCostData() {
        // The ids 4113 and 4117 are the values the two subscribers below filter on. Changing one
        // here means changing it there too.
        ResidentManager.getInstance().postEvent(PropertyCostsListEvent.createUnbalancedListEvent(4113L, 0));
        ResidentManager.getInstance().postEvent(PropertyCostsAdvanceListEvent.createListEvent(4117L, 0));
    }


    @Subscribe
    public void propertyCostsAdvanceListEvent(PropertyCostsAdvanceListEvent event) {
        if (event.getEventId() == 4117L) {
            if (event.isSuccess()) {
                if (event.response() != null && event.response().isSuccess()) {
                    if (event.response().getResult()!=null&&event.response().getResult().getList() != null) {
                        advanceList = event.response().getResult().getList();
                        // Only the first entry's amount is displayed. An empty list leaves the
                        // previous text untouched.
                        if (event.response().getResult().getList().size() > 0 ) {
                            PropertyCostsAdvanceBean count = event.response().getResult().getList().get(0);

                            TextViewHelper.setTextAutoShrink(mTViewIntegral,NumberFormatUtils.formatFloatTwoDecimals(count.getAmount()));

                            TextViewHelper.setText(mTViewIntegral,NumberFormatUtils.formatFloatTwoDecimals(count.getAmount()));

                        }
                    }
                } else {
                    // Server-side failure for the prepaid list; the failure below is a request
                    // that did not complete.
                    ErrorCodeHelper.showResultError(this, event, R.string.general_load_failed);

                }
            } else {
                ErrorCodeHelper.showResultError(this, event, R.string.general_load_failed);

            }
        }
    }



    @Subscribe
    public void propertyCostsListEvent(PropertyCostsListEvent event) {
        if (event.getEventId() == 4113L) {
            if (event.isSuccess()) {
                if (event.response() != null && event.response().isSuccess()) {
                    if (event.response().getResult() != null) {
                        if (event.response().getResult() != null && event.response().getResult() != null&&event.response().getResult().getList()!=null && event.response().getResult().getList().size() > 0) {
                            PropertyCostsBean item =  event.response().getResult().getList().get(0);
                            // The first item decides the layout. If it is a count row, the whole
                            // list becomes bills and that item's original amount is the total
                            // shown. Otherwise the no-bill layout is shown.
                            if (item.isCount()) {
                                bills = event.response().getResult().getList();
                                TextViewHelper.setText(mTViewAccount,NumberFormatUtils.formatFloatTwoDecimals(item.getOriginalamount()));

                                showBillPeriod(item);
                                mLayoutNone.setVisibility(View.GONE);
                                mLayoutBill.setVisibility(View.VISIBLE);
                            } else {
                                mLayoutNone.setVisibility(View.VISIBLE);
                                mLayoutBill.setVisibility(View.GONE);
                            }
                        } else {
                                mLayoutNone.setVisibility(View.VISIBLE);
                                mLayoutBill.setVisibility(View.GONE);
                        }
                    } else {
                        ErrorCodeHelper.showResultError(this, event, R.string.general_load_failed);
                    }
                } else {
                    ErrorCodeHelper.showResultError(this, event, R.string.general_load_failed);
                }
            } else {
                ErrorCodeHelper.showResultError(this, event, R.string.general_load_failed);
            }
        }
    }


    private void showBillPeriod(PropertyCostsBean data) {
        // Both ends are parsed to timestamps only for month formatting and the same-year check.
        long fromTime = TimeUtils.parseDate(data.getFromdate());
        long toTime = TimeUtils.parseDate(data.getTodate());
        String fromMoth = TimeUtils.formatMonth(fromTime);
        String toMoth = TimeUtils.formatMonth(toTime);
        // This comparison uses the raw date strings, not the parsed times. Identical strings show
        // year plus month, for example the from-year and from-month of a single-month bill.
        if (data.getFromdate().equals(data.getTodate())) {
            TextViewHelper.setText(mTViewTopDate, String.format(StringResources.getString(R.string.propertyCostsAct_sub_title_2_1), TimeUtils.formatDate(new Date(fromTime),"yyyy"),fromMoth));
        } else {
            if (TimeUtils.isSameYear(fromTime, toTime)) {
                // Same year but different dates: the range is shown as from-month to to-month.
                TextViewHelper.setText(mTViewTopDate, String.format(StringResources.getString(R.string.propertyCostsAct_sub_title_2), fromMoth,toMoth));
            } else {
                // Different years: the same format string receives the raw from and to date
                // strings unchanged, so the year stays visible.
                TextViewHelper.setText(mTViewTopDate, String.format(StringResources.getString(R.string.propertyCostsAct_sub_title_2), data.getFromdate(), data.getTodate()));
            }
        }
    }
}
