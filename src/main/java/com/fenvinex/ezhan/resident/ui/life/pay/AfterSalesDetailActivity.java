/*
 * Shows the state of a refund request for one order. beforeInit reads the refund and order from
 * the intent extras. When no refund was passed, afterInit fetches it by order id with a
 * RefundDetialEvent, and the reply fills the screen. The refund state id picks which status layout
 * becomes visible. For the waiting state, a day-and-hour countdown is shown, measured from the
 * refund's update time, or its create time if there is none, against a deadline taken from the
 * order or a resource. The refund button reopens the application form for the same order.
 */
package com.fenvinex.ezhan.resident.ui.life.pay;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynonex.o2o.resident.event.resident.RefundDetialEvent;
import com.cynonex.o2o.resident.event.resident.bean.OrderBean;
import com.cynonex.o2o.resident.event.resident.bean.RefundBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;

import java.util.Date;

import unnamed.Subscribe;
import unnamed.ResidentManager;
import unnamed.TimeUtils;
import unnamed.StringLists;
import unnamed.NumberFormatUtils;
import unnamed.LoadingDialogUtils;
import unnamed.ErrorCodeHelper;

public class AfterSalesDetailActivity extends BaseTopbarActivity {

    @BindView(R.id.textViewDate)
    public TextView mTViewDate;

    @BindView(R.id.refundWait)
    public View mLayoutRefundWait;

    @BindView(R.id.refundReject)
    public View mLayoutRefundReject;

    @BindView(R.id.refundSuccess)
    public View mLayoutRefundSuccuss;

    @BindView(R.id.refundAgree)
    public View mLayoutRefundAgreee;

    @BindView(R.id.refunding)
    public View mLayoutRefunding;

    @BindView(R.id.refundClose)
    public View mLayoutRefundClose;

    /**
     * Either or both fields can stay null when their extras are missing; afterInit then needs
     * order to fetch the refund.
     */
    private OrderBean order;
    private RefundBean refund;


    @Override
    public void beforeInit(Bundle savedInstanceState) {
        if (getIntent() != null && getIntent().hasExtra("refunInfo")) {
            refund = (RefundBean) getIntent().getSerializableExtra("refunInfo");
        }

        if (getIntent() != null && getIntent().hasExtra("orderInfo")) {
            order = (OrderBean) getIntent().getSerializableExtra("orderInfo");
        }
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        addContentLayout(R.layout.after_sales_detail_activity);
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        setTitle(R.string.afterSalesDetailAct_title);

        if (refund == null) {
            LoadingDialogUtils.showWaitDialog(this, 4100);
            ResidentManager.getInstance().postEvent(RefundDetialEvent.createEvent(4100L, order.getOrderId()));
        } else {
            // showCountdown runs here for any state, and showRefundState runs it again when the
            // state id is 0.
            showCountdown();
            showRefundState();
        }
    }

    private void showCountdown() {

        String format = getString(R.string.refund_wait_detial_3);

        long createTime = 0;

        createTime = TimeUtils.parseTime(refund.getCreateTime());

        // A non-blank update time replaces the create time as the start of the countdown.
        if (!StringLists.isBlank(refund.getUpdateTime())) {
            createTime = TimeUtils.parseTime(refund.getUpdateTime());
        }

        // Elapsed time in whole hours, truncated: 30 hours and 59 minutes counts as 30.
        long curDValue = (new Date().getTime() - createTime) / 1000 / 60 / 60;

        long lastHour = 0;
        int deadHour = 0;
        if (order != null) {
            // The deadline in hours comes from the order when one was passed; otherwise it comes
            // from the deadline integer resource.
            deadHour = order.getFinishedTimeout();
        } else {
            deadHour = getResources().getInteger(R.integer.deadline);
        }

        lastHour = deadHour - curDValue;

        // lastHour is split into days and leftover hours: with a 72-hour deadline and 30 hours
        // elapsed, lastHour is 42, hour is 18 and day is 1; a passed deadline gives negative
        // values.
        int hour = (int) lastHour % 24;
        int day = (int) (lastHour - hour) / 24;

        // The hour is padded to two digits with the "00" pattern, so 5 shows as "05".
        mTViewDate.setText(String.format(format, day, NumberFormatUtils.formatFloat(hour, "00")));

        //设置颜色
        SpannableStringBuilder builder = new SpannableStringBuilder(mTViewDate.getText().toString());
        //ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
        ForegroundColorSpan redSpan2 = new ForegroundColorSpan(Color.RED);
        // The red ranges are fixed character offsets, [2,3) and [4,6), in the formatted text and
        // do not follow the length of day or hour, so a change to the format string shifts what
        // gets colored.
        builder.setSpan(redSpan, 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.setSpan(redSpan2, 4, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTViewDate.setText(builder);

    }

    private void showRefundState() {

        if (refund != null && refund.getState() != null) {

            // Each known state id shows one layout, and ids 3 and 6 share the refunding layout.
            // Unknown ids show nothing, and no layout is hidden here, so a second call only adds
            // visible layouts.
            switch (refund.getState().getId()) {

                case 0:
                    mLayoutRefundWait.setVisibility(View.VISIBLE);
                    showCountdown();
                    break;
                case 1:
                    mLayoutRefundReject.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    mLayoutRefundAgreee.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    mLayoutRefunding.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    mLayoutRefundClose.setVisibility(View.VISIBLE);
                    break;
                case 5:
                    mLayoutRefundSuccuss.setVisibility(View.VISIBLE);
                    break;
                case 6:
                    mLayoutRefunding.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    @OnClick(R.id.btnRefund)
    public void refundClick() {
        // Only the order is passed back, so the form starts from that order's own refund data;
        // this screen then closes.
        Intent intent = new Intent(this, AfterSalesActivity.class);
        intent.putExtra("orderInfo", order);
        startActivity(intent);

        finish();
    }

    @Subscribe
    public void refundDetialEvent(RefundDetialEvent event) {

        if (event.getEventId() == 4100L) {
            LoadingDialogUtils.dismissDialogByKey(4100);

            if (event.isSuccess() && event.response() != null && event.response().isSuccess()) {
                // The fetched refund replaces the null field, and showRefundState starts the
                // countdown only for state 0.
                refund = event.response().getResult();
                showRefundState();
            } else {
                ErrorCodeHelper.showResultError(AfterSalesDetailActivity.this, event, R.string.refund_detail_error);
            }
        }
    }
}
