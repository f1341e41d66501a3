/*
 * Summarises the unsettled bills before payment and starts the choice of payment type. The bill
 * list arrives as the "propertyCostsInfo" extra in beforeInit. afterInit fills in the total, the
 * amount due, the discount, the date range and an expandable detail list, taking every figure from
 * element 0 and giving the whole list to the detail adapter. Tapping pay sends element 0's
 * remaining amount to PropertyCostsSelectPayTypeActivity with request code 2. A RESULT_OK return
 * posts a list event with id 4113 and closes this screen.
 */
package com.fenvinex.ezhan.resident.ui.butler.propertycosts;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynonex.o2o.resident.event.resident.PropertyCostsListEvent;
import com.cynonex.o2o.resident.event.resident.bean.PropertyCostsBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;

import java.util.ArrayList;
import java.util.Date;

import unnamed.NumberFormatUtils;
import unnamed.PropertyCostsPayAdapter;
import unnamed.ResidentManager;
import unnamed.StringResources;
import unnamed.TextViewHelper;
import unnamed.TimeUtils;

/** 物业费结清账单界面 */
public class PropertyCostsPayActivity
        extends BaseTopbarActivity {

    @BindView(R.id.propertyCostsPayActTViewDate)
    TextView mTViewDate;
    @BindView(R.id.propertyCostsPayActTViewCount)
    TextView mTViewCount;
    @BindView(R.id.propertyCostsPayActTViewIntegralTitle)
    TextView mTViewIntegralTitle;
    @BindView(R.id.propertyCostsPayActTViewIntegral)
    TextView mTViewIntegral;
    @BindView(R.id.propertyCostsPayActTViewPay)
    TextView mTViewPay;
    @BindView(R.id.propertyCostsPayActLViewDetail)
    ListView mLViewDetial;
    @BindView(R.id.propertyCostsPayActLayoutDetail)
    View mLayoutDetial;

    private PropertyCostsPayAdapter detailAdapter;
    /**
     * Null when the extra is missing; bindCostSummary and pay then do nothing.
     */
    private ArrayList<PropertyCostsBean> chargeList;

    @Override
    public void beforeInit(Bundle savedInstanceState) {
        if (getIntent() != null && getIntent().hasExtra("propertyCostsInfo")) {
            chargeList = (ArrayList<PropertyCostsBean>) getIntent().getSerializableExtra("propertyCostsInfo");
        }
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        addContentLayout(R.layout.property_costs_pay_activity);
    }

    private void bindCostSummary() {
        // With no list, the views keep their layout defaults and no detail adapter is created.
        if (chargeList == null || chargeList.size() == 0) {
            return;
        }

        // 物业费总计
        TextViewHelper.setText(mTViewCount,
                String.format(
                        getString(R.string.propertyCostsPayAct_money),
                        NumberFormatUtils.formatFloatTwoDecimals(chargeList.get(0).getOriginalamount())));

        // 总计应缴
        TextViewHelper.setText(mTViewPay,
                String.format(
                        getString(R.string.propertyCostsPayAct_money),
                        NumberFormatUtils.formatFloatTwoDecimals(chargeList.get(0).getRemainingamount())));

        // 已享受优惠（已结清）
        float integral = chargeList.get(0).getOriginalamount() - chargeList.get(0).getRemainingamount();
        // The discount is the original minus the remaining amount, formatted to two decimals; for
        // example, 300.00 minus 250.00 shows 50.00.
        TextViewHelper.setText(mTViewIntegral,
                String.format(getString(R.string.propertyCostsPayAct_money),
                        NumberFormatUtils.formatFloatTwoDecimals(integral)));

        // The same discount value also fills the placeholder in the section title.
        String integralTitle = getString(R.string.propertyCostsPayAct_item_title_2);
        integralTitle = String.format(integralTitle, NumberFormatUtils.formatFloatTwoDecimals(integral));
        TextViewHelper.setText(mTViewIntegralTitle, integralTitle);

        showDateRange(chargeList.get(0));

        detailAdapter = new PropertyCostsPayAdapter(this);
        // The detail adapter gets the whole list, not only element 0.
        detailAdapter.buildItems(chargeList);
        mLViewDetial.setAdapter(detailAdapter);
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        setTitle(R.string.propertyCostsPayAct_title);

        bindCostSummary();
    }

    @OnClick(R.id.propertyCostsPayActBtnPay)
    public void pay() {
        // If the list is null or empty the tap does nothing.
        if (chargeList != null && chargeList.size() > 0) {
            Intent intent = new Intent(this, PropertyCostsSelectPayTypeActivity.class);
            // Passes the amount still due, not the original total.
            intent.putExtra("propertyCostsCount", chargeList.get(0).getRemainingamount());
            startActivityForResult(intent, 2);
        }
    }

    @OnClick(R.id.propertyCostsPayActTViewDetail)
    public void toggleDetial(ImageView imageView) {
        // Flips the detail panel. The icon is chosen from the new visibility, so the pack-up icon
        // shows while the panel is open.
        mLayoutDetial.setVisibility(mLayoutDetial.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        imageView.setImageResource(mLayoutDetial.getVisibility() == View.VISIBLE
                ? R.mipmap.ic_pack_up : R.mipmap.ic_pull_down_lightgray);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2
                && resultCode == Activity.RESULT_OK) { // 缴纳物业费

            // Only request code 2 with RESULT_OK counts as a finished payment; other results just
            // reach super.
            onPayFinished();

        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Posts the same id 4113 that the list fragment requests, so a subscriber filtering on that id
     * gets fresh unsettled bills; then closes this screen.
     */
    private void onPayFinished() {
        // 通知刷新
        ResidentManager.getInstance().postEvent(
                PropertyCostsListEvent.createUnbalancedListEvent(4113L, 0));
        finish();
    }

    /**
     * Picks one of three texts. Equal from and to values give the single-month text with year and
     * month. Different values within the same month give a range of two formatted months.
     * Otherwise the raw from and to values fill the range.
     */
    private void showDateRange(PropertyCostsBean data) {
        long fromTime = TimeUtils.toMillis(data.getFromdate());
        long toTime = TimeUtils.toMillis(data.getTodate());

        String fromMoth = TimeUtils.formatMonth(fromTime);
        String toMoth = TimeUtils.formatMonth(toTime);
        // equals compares the raw date values, not parsed times.
        if (data.getFromdate().equals(data.getTodate())) {
            TextViewHelper.setText(
                    mTViewDate,
                    String.format(StringResources.getString(R.string.propertyCostsAct_sub_title_2_1),
                            TimeUtils.formatDate(new Date(fromTime), "yyyy"),
                            fromMoth));
        } else {
            if (TimeUtils.isSameMonth(fromTime, toTime)) {
                TextViewHelper.setText(
                        mTViewDate, String.format(StringResources.getString(R.string.propertyCostsAct_sub_title_2),
                                fromMoth, toMoth));
            } else {
                TextViewHelper.setText(
                        mTViewDate, String.format(StringResources.getString(R.string.propertyCostsAct_sub_title_2),
                                data.getFromdate(), data.getTodate()));
            }
        }
    }
}
