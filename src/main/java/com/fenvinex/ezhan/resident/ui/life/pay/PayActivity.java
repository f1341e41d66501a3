/*
 * Drives paying for one order. The order arrives as a serializable extra, a pay-type dialog lets
 * the user pick a method, and the pick is posted as a charge request on the ResidentManager event
 * bus. The charge reply, received in orderPayChargeEvent, is turned into an OrderPayResultBean and
 * handed to PayManager. A ResultResponse string received in onPayResult then chooses between
 * opening PayDetailActivity in its success state and finishing with RESULT_OK, or opening it in
 * its fail state for a result. Cancelling the pay dialog shows a confirm dialog that either
 * finishes the activity or reopens the pay dialog.
 */
package com.fenvinex.ezhan.resident.ui.life.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.cynonex.o2o.resident.event.resident.OrderPayChargeEvent;
import com.cynonex.o2o.resident.event.resident.bean.OrderBean;
import com.cynonex.o2o.resident.event.resident.bean.OrderPayResultBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.dialog.ConfirmDialog;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtils;
import unnamed.DialogCallback;
import unnamed.DialogFactory;
import unnamed.ErrorCodeHelper;
import unnamed.ItemAdapter;
import unnamed.JsonUtils;
import unnamed.LoadingDialogUtils;
import unnamed.NameCodePair;
import unnamed.PayManager;
import unnamed.ResidentManager;
import unnamed.ResultResponse;
import unnamed.SimpleBaseActivity;
import unnamed.Subscribe;
import unnamed.ToastHelper;

public class PayActivity extends SimpleBaseActivity {

    /**
     * Built on the first show and reused afterwards, so its adapter and callback survive a
     * cancel-and-return cycle through the leave dialog.
     */
    PayTypeDialog<NameCodePair> payDialog;
    private ConfirmDialog confirmDialog;
    private OrderBean orderBean;
    /**
     * Starts as the first entry of the pay-type list and is replaced by the dialog's choice just
     * before a charge is requested.
     */
    private NameCodePair selectedPayType;

    @Override
    public void beforeInit(Bundle savedInstanceState) {
        // RESULT_CANCELED is set up front so that leaving without completing a payment reports
        // cancellation to the caller; the success paths later overwrite it with RESULT_OK.
        if (getIntent() != null && getIntent().hasExtra("orderInfo")) {
            orderBean = (OrderBean) getIntent().getSerializableExtra("orderInfo");
            setResult(Activity.RESULT_CANCELED, getIntent());
        }
    }

    @Override
    public int getLayoutResID() {
        return R.layout.pay_activity;
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        // The pay dialog opens as soon as the base class finishes initialising.
        showPayDialog();
    }


    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // The order is restored only when a non-null one was saved, so an order already read from
        // the intent is not replaced by null.
        if (savedInstanceState != null) {
            if (savedInstanceState.getSerializable("orderInfo") != null) {
                orderBean = (OrderBean) savedInstanceState.getSerializable("orderInfo");
            }
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Saved under the same key the intent uses, for onRestoreInstanceState to read back.
        outState.putSerializable("orderInfo", orderBean);
        super.onSaveInstanceState(outState);
    }

    private void showPayDialog() {
        if (payDialog == null) {
            List<NameCodePair> mList = loadPayTypes();
            // The payType array must hold at least one entry, because the first one becomes the
            // default selection.
            selectedPayType = mList.get(0);
            ItemAdapter<NameCodePair> payAdapter = new ItemAdapter<NameCodePair>(this, mList) {
                @Override
                public String getItemText(NameCodePair data) {
                    return data.getName();
                }
            };
            payDialog = new PayTypeDialog<>(this, getString(R.string.placeOrderAct_pay_type), payAdapter);
            payDialog.setCancelable(false);
            // The amount must be set before the first show, because the dialog writes it into its
            // text view only when it is created.
            payDialog.setAmount(orderBean.getOrderAmount());
            payDialog.setCallback(new PayTypeDialog.SelectionCallback<NameCodePair>() {
                @Override
                public void onSelect(NameCodePair tag) {
                    selectedPayType = tag;
                    // Confirming immediately starts a charge request with the chosen code, and the
                    // pay dialog is not dismissed here.
                    requestPayCharge(selectedPayType.getCode());
                }

                @Override
                public void onCancel() {
                    payDialog.dismiss();
                    // The pay dialog is hidden before the leave prompt is shown, so only one of
                    // the two dialogs is on screen at a time.
                    showLeaveDialog();
                }
            });
        }
        payDialog.show();
    }

    private void showLeaveDialog() {
        if (confirmDialog == null) {
            // Created once and reused. Confirm closes the activity, and cancel goes back to the
            // pay dialog.
            confirmDialog = DialogFactory.createConfirmDialog(this, getString(R.string.pay_leave_dialog), "");
            confirmDialog.setCancelable(false);
            confirmDialog.setCallback(new DialogCallback() {
                @Override
                public void onConfirm(Object tag, Object data) {
                    PayActivity.this.finish();
                }

                @Override
                public void onCancel(Object tag) {
                    showPayDialog();
                    confirmDialog.dismiss();
                }
            });
        }
        confirmDialog.show();
        confirmDialog.setLeftButtonText(getString(R.string.pay_leave_dialog_left_btn));
        confirmDialog.setRightButtonText(getString(R.string.pay_leave_dialog_right_btn));
        confirmDialog.setRightButtonColor(getResources().getColor(R.color.general_text_base_color));
    }

    private void requestPayCharge(String payMode) {
        // The device IP from DensityUtils is sent along with the order id and the pay mode.
        String ip = DensityUtils.getIpAddress(this);
        // Key 4097 ties the wait dialog to this request; orderPayChargeEvent dismisses it by the
        // same key.
        LoadingDialogUtils.showWaitDialog(this, 4097);
        ResidentManager.getInstance().postEvent(OrderPayChargeEvent.createRequest(4097L, orderBean.getOrderId(), payMode, ip));
    }

    @Subscribe
    public void orderPayChargeEvent(OrderPayChargeEvent event) {
        // The wait dialog is dismissed first, whatever the outcome.
        LoadingDialogUtils.dismissDialogByKey(4097);
        // Four checks must all pass: the event's own success, a present response, the response's
        // success flag and a non-null result. If any fails, pay_charge_error is shown through
        // ErrorCodeHelper.
        if (event.isSuccess() && event.response() != null && event.response().isSuccess()
                && event.response().getResult() != null) {
            // The result is round-tripped through JSON to turn its generic form into a typed
            // OrderPayResultBean.
            OrderPayResultBean chareInfo = JsonUtils.fromJson(JsonUtils.toJson(event.response().getResult()), OrderPayResultBean.class);
            startPayment(chareInfo);
        } else {
            ErrorCodeHelper.showResultError(this, event, R.string.pay_charge_error);
        }
    }

    private void startPayment(OrderPayResultBean mCharge) {

        // PayManager receives the charge info, the channel type, the trading serial number and the
        // debug flag from the charge reply.
        PayManager.getInstance().pay(this, mCharge.getChargeInfo(), mCharge.getType(), mCharge.getTradingSn(), mCharge.isDebug());
    }

    private List<NameCodePair> loadPayTypes() {
        // Names and codes come from two parallel arrays and are paired by index. For example,
        // names [A, B] with codes [x, y] give (A, x) and (B, y). payTypeCode must be at least as
        // long as payType, or the loop throws ArrayIndexOutOfBoundsException.
        String[] payTypes = getResources().getStringArray(R.array.payType);
        String[] payCodes = getResources().getStringArray(R.array.payTypeCode);
        List<NameCodePair> mList = new ArrayList<>();
        for (int i = 0; i < payTypes.length; i++) {
            mList.add(new NameCodePair(payTypes[i], payCodes[i]));
        }
        return mList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request code 2 passes a RESULT_OK through to this activity's caller and finishes; any
        // other result leaves this activity open.
        if (requestCode == 2) {
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK, getIntent());
                finish();
            }
        } else if (requestCode == 5) {
            // Request code 5 comes from the fail-detail screen. Any result other than 1, which
            // that screen's try-again button sets, finishes with RESULT_OK, while result 1 keeps
            // this activity open.
            if (resultCode != 1) {
                finishWithResultOk();
            }
        }
    }

    @Subscribe
    public void onPayResult(ResultResponse<String> event) {
        // "success" opens the detail screen in its success state and finishes. "fail" and
        // "invalid" open it in its fail state with a toast. "cancel" only sets RESULT_CANCELED
        // without finishing. Any other string does nothing.
        switch (event.getResult()) {
            case "success":
                openSuccessDetail();
                break;
            case "fail":
                openFailDetail();
                ToastHelper.showToastIfAllowed(PayActivity.this, R.string.pay_error);
                break;
            case "invalid":
                ToastHelper.showToastIfAllowed(PayActivity.this, R.string.discovery_invitaion_weixin_unavilible);
                openFailDetail();
                break;
            case "cancel":
                cancelPayResult();
                break;
        }
    }

    private void openSuccessDetail() {
        Intent intent = new Intent(this, PayDetailActivity.class);
        intent.putExtra("orderId", orderBean.getOrderId());
        // State 0 makes PayDetailActivity start in its waiting state and query the charge status.
        intent.putExtra("extra_pay_state", 0);
        startActivity(intent);
        // Finishing right after starting the detail screen returns RESULT_OK to the caller while
        // the detail screen stays in front.
        finishWithResultOk();
    }

    private void openFailDetail() {
        Intent intent = new Intent(this, PayDetailActivity.class);
        intent.putExtra("orderId", orderBean.getOrderId());
        intent.putExtra("extra_pay_state", 1);
        // Started for a result with code 5, so onActivityResult can choose between staying for
        // another attempt and finishing.
        startActivityForResult(intent, 5);
    }


    private void finishWithResultOk() {
        setResult(Activity.RESULT_OK, getIntent());
        finish();
    }

    private void cancelPayResult() {
        // Sets the result without the intent and without finishing, so the activity stays open.
        setResult(Activity.RESULT_CANCELED);
    }

}
