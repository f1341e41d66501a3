/*
 * Shows a refund or sales-return application form for one order and submits it. The order comes in
 * through the "orderInfo" intent extra and is bound into the form in afterInit. Refund reasons are
 * then requested as an event, and the reply builds the reason dialog. The selected reason is kept
 * as the tag of the reason view, and submit reads it from there. submit validates the amount and
 * posts a RefundApplyEvent. A successful reply opens AfterSalesDetailActivity and closes this
 * form. Each request uses the same number as its wait-dialog key and its event id, so the matching
 * handler can dismiss the right dialog.
 */
package com.fenvinex.ezhan.resident.ui.life.pay;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynonex.o2o.resident.event.resident.DictListEvent;
import com.cynonex.o2o.resident.event.resident.RefundApplyEvent;
import com.cynonex.o2o.resident.event.resident.bean.DictBean;
import com.cynonex.o2o.resident.event.resident.bean.OrderBean;
import com.cynonex.o2o.resident.event.resident.bean.RefundBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;
import com.fenvinex.ezhan.resident.ui.dialog.ListDialog;

import java.util.List;

import unnamed.Subscribe;
import unnamed.ResidentManager;
import unnamed.StringLists;
import unnamed.ItemAdapter;
import unnamed.ReasonListDialog;
import unnamed.NumberFormatUtils;
import unnamed.LoadingDialogUtils;
import unnamed.ToastHelper;
import unnamed.TextViewHelper;
import unnamed.ErrorCodeHelper;

public class AfterSalesActivity extends BaseTopbarActivity {

    @BindView(R.id.afterSalesActTViewReason)
    TextView mTViewReason;

    @BindView(R.id.afterSalesActTViewHint)
    TextView mTViewHint;

    @BindView(R.id.afterSalesActETextMoney)
    EditText mETextMoney;

    @BindView(R.id.afterSalesActBtnRefund)
    Button mBtnRefund;

    @BindView(R.id.afterSalesActBtnSalesReturn)
    Button mBtnSalesReturn;

    @BindView(R.id.afterSalesActTViewRemark)
    EditText mETextRemark;

    /**
     * Stays null when the intent has no "orderInfo" extra; in that case bindOrderInfo leaves the
     * form untouched.
     */
    private OrderBean order;

    /**
     * Built only in showReasonDialog, after a reasons reply with at least one item, so
     * selectReason does nothing until then.
     */
    private ListDialog<DictBean> reasonDialog;

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        addContentLayout(R.layout.after_sales_activity);
    }

    @Override
    public void beforeInit(Bundle savedInstanceState) {
        if (getIntent() != null && getIntent().hasExtra("orderInfo")) {
            order = (OrderBean) getIntent().getSerializableExtra("orderInfo");
        }
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        setTitle(R.string.afterSalesAct_title);
        bindOrderInfo();

        // Reasons are requested after bindOrderInfo so that a reason restored from an existing
        // refund already holds the tag, and showReasonDialog then keeps it instead of picking the
        // first item.
        requestRefundReasons();
    }


    public void bindOrderInfo() {

        if (order != null) {
            mBtnRefund.setSelected(true);
            mBtnSalesReturn.setSelected(false);
            mTViewHint.setText(String.format(getString(R.string.afterSalesAct_money_sub), NumberFormatUtils.formatFloatDefault(order.getOrderAmount())));
            mETextMoney.setText("" + order.getOrderAmount());

            // For order state id 20 the amount is locked to the full order amount and the hint is
            // hidden; for any other state the amount stays editable.
            if (order.getOrderState() != null && order.getOrderState().getId() == 20) {

                mTViewHint.setVisibility(View.INVISIBLE);
                mETextMoney.setEnabled(false);
                mETextMoney.setText("" + order.getOrderAmount());
            } else {
                mTViewHint.setVisibility(View.VISIBLE);
                mETextMoney.setEnabled(true);
            }

            RefundBean refund = order.getRefund();
            if (refund != null) {

                TextViewHelper.setText(mETextRemark, refund.getRefundDescription());
                if (refund.getRefundType() != null) {
                    // Refund type id 0 selects the refund button and any other id selects sales
                    // return; this matches submit, which sends 0 for refund and 1 otherwise.
                    mBtnSalesReturn.setSelected(refund.getRefundType().getId() != 0);
                    mBtnRefund.setSelected(refund.getRefundType().getId() != 0 ? false : true);
                }
                // Setting the tag here makes the restored reason the one that submit sends.
                mTViewReason.setText(refund.getRefundReason().getName());
                mTViewReason.setTag(refund.getRefundReason());
            }
        }

        // Under state 20 the sales-return button is also hidden, so refund is the only choice the
        // user can make.
        if (order != null && order.getOrderState() != null && order.getOrderState().getId() == 20) {
            mBtnSalesReturn.setVisibility(View.INVISIBLE);
            mETextMoney.setEnabled(false);
        }
    }

    @OnClick(R.id.afterSalesActBtnRefund)
    public void refund() {

        mBtnRefund.setSelected(true);
        mBtnSalesReturn.setSelected(false);

        // Applies the same state-20 rule as bindOrderInfo each time the user switches back to
        // refund.
        if (order.getOrderState() != null && order.getOrderState().getId() == 20) {
            mTViewHint.setVisibility(View.INVISIBLE);
            mETextMoney.setEnabled(false);
            mETextMoney.setText("" + order.getOrderAmount());
        } else {
            mTViewHint.setVisibility(View.VISIBLE);
            mETextMoney.setEnabled(true);
        }
    }

    @OnClick(R.id.afterSalesActBtnSalesReturn)
    public void salesReturn() {
        mBtnRefund.setSelected(false);
        mBtnSalesReturn.setSelected(true);

        mTViewHint.setVisibility(View.VISIBLE);
        mETextMoney.setEnabled(true);
        // Switching to sales return resets the amount to the full order amount but leaves the
        // field editable in every state.
        mETextMoney.setText("" + order.getOrderAmount());
    }

    @OnClick(R.id.afterSalesActTViewReason)
    public void selectReason() {

        if (reasonDialog != null) {
            reasonDialog.show();
        }
    }

    @OnClick(R.id.btnSubmit)
    public void submit() {

        // The tag holds the chosen DictBean; it is set by bindOrderInfo, by the default in
        // showReasonDialog, or by the dialog callback.
        Object tag = mTViewReason.getTag();
        String money = mETextMoney.getText().toString().trim();

        if (tag == null) {
            ToastHelper.showToastIfAllowed(this, R.string.afterSalesAct_reason_is_null);
        } else if (StringLists.isBlank(money)) {
            ToastHelper.showToastIfAllowed(this, R.string.afterSalesAct_money_is_null);
        } else if (!money.toString().matches("^(0|[1-9][0-9]{0,9})(\\.[0-9]{1,2})?$")) {
            ToastHelper.showToastIfAllowed(this, R.string.afterSalesAct_money_is_error);
        } else if (Float.parseFloat(money) > order.getOrderAmount()) {
            ToastHelper.showToastIfAllowed(this, R.string.afterSalesAct_money_too_more);
        } else {
            DictBean reason = (DictBean) tag;
            String remark = mETextRemark.getText().toString();

            // Key 4098 is also the event id, so refundApplyEvent can match the reply and dismiss
            // this dialog.
            LoadingDialogUtils.showWaitDialog(this, 4098);
            ResidentManager.getInstance().postEvent(RefundApplyEvent.createEvent(4098L, order, mBtnRefund.isSelected() ? 0 : 1, Float.parseFloat(money), reason.getId(), remark));

        }
    }

    private void requestRefundReasons() {
        LoadingDialogUtils.showWaitDialog(this, 4099);
        ResidentManager.getInstance().postEvent(DictListEvent.createRefundReasonEvent(4099L));
    }

    @Subscribe
    public void refundReasonEvent(DictListEvent event) {

        // Replies to other DictListEvent requests are ignored here.
        if (event.getEventId() == 4099L) {
            LoadingDialogUtils.dismissDialogByKey(4099);

            if (event.isSuccess() && event.response() != null && event.response().isSuccess()
                    && event.response().getResult() != null) {

                showReasonDialog(event.response().getResult());
            } else {
                ErrorCodeHelper.showResultError(AfterSalesActivity.this, event, R.string.refund_reason_error);
            }
        }
    }

    private void showReasonDialog(List<DictBean> mData) {

        if (mData != null && mData.size() >= 1) {

            // The first reason becomes the default only when none is chosen yet, so a reason
            // restored from the order survives.
            if (mTViewReason.getTag() == null) {
                mTViewReason.setText(mData.get(0).getName());
                mTViewReason.setTag(mData.get(0));
            }

            ItemAdapter<DictBean> adapter = new ItemAdapter<DictBean>(this, mData) {

                @Override
                public String getItemText(DictBean data) {
                    return data.getName();
                }
            };

            String title = getString(R.string.afterSalesAct_reason_dialog_title);
            // A new dialog is created for each successful reasons reply, replacing any earlier
            // one.
            reasonDialog = new ReasonListDialog<>(this, title, adapter);
            reasonDialog.setCallback(new ListDialog.Callback<DictBean>() {
                @Override
                public void onItemSelected(DictBean tag) {
                    mTViewReason.setText(tag.getName());
                    mTViewReason.setTag(tag);

                    reasonDialog.dismiss();
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }

    @Subscribe
    public void refundApplyEvent(RefundApplyEvent event) {

        if (event.getEventId() == 4098L) {
            LoadingDialogUtils.dismissDialogByKey(4098);

            if (event.isSuccess() && event.response() != null && event.response().isSuccess()) {

                Intent intent = new Intent(this, AfterSalesDetailActivity.class);
                // "refunInfo" and "orderInfo" are the keys that
                // AfterSalesDetailActivity.beforeInit reads; the order also supplies the countdown
                // deadline there.
                intent.putExtra("refunInfo", event.response().getResult());
                intent.putExtra("orderInfo", order);
                startActivity(intent);

                // Finishing removes the form from the back stack, so Back from the detail screen
                // does not return to it.
                finish();
            } else {
                ErrorCodeHelper.showResultError(AfterSalesActivity.this, event, R.string.refund_apply_error);
            }
        }
    }
}
