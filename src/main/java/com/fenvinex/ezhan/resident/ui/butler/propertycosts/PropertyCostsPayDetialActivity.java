/*
 * Shows the outcome of a property fee payment in one of three panels: waiting, success or failure.
 * The charge bean and a pay state arrive as extras. State 0 posts a payment-success notice request
 * with id 4116 and shows the waiting panel; any other value shows the failure panel. While
 * waiting, a handler queries the charge info with id 4101 one second later, and the refresh button
 * repeats that query. A response whose state id is 1 switches to the success panel. The Done text
 * closes the screen with RESULT_OK, and the retry button closes it with result code 1.
 */
package com.fenvinex.ezhan.resident.ui.butler.propertycosts;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynonex.o2o.resident.event.resident.PropertyCostsChargeInfoEvent;
import com.cynonex.o2o.resident.event.resident.PropertyCostsPaySuccessEvent;
import com.cynonex.o2o.resident.event.resident.bean.PropertyCostsChargeBean;
import com.cynonex.o2o.resident.event.resident.bean.PropertyCostsPayBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;

import unnamed.ErrorCodeHelper;
import unnamed.LoadingDialogUtils;
import unnamed.ResidentManager;
import unnamed.Subscribe;

public class PropertyCostsPayDetialActivity
        extends BaseTopbarActivity {

    @BindView(R.id.payWait)
    View mLayoutRefresh;
    @BindView(R.id.paySuccess)
    View mLayoutSuccess;
    @BindView(R.id.payFail)
    View mLayoutFail;
    @BindView(R.id.propertyCostsPaySuccesFrgTViewCount)
    TextView mTViewCount;
    @BindView(R.id.tViewRight)
    TextView mTViewRight;

    /**
     * Defaults to 1, so without the extra the failure panel is shown.
     */
    private int payState = 1;
    /**
     * Also saved and restored with the instance state; the polling and refresh queries both read
     * its trading id.
     */
    private PropertyCostsChargeBean chargeBean;

    /**
     * Created on the thread that builds the activity and bound to that thread's looper. Each
     * message posts one charge-info query and nothing schedules another, so each startPolling call
     * polls once.
     */
    private Handler pollHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            ResidentManager.getInstance().postEvent(
                    PropertyCostsChargeInfoEvent.createRequest(
                            4101L, chargeBean.getTradingId()));
        }
    };

    @Override
    public void beforeInit(Bundle savedInstanceState) {
        if (getIntent() != null && getIntent().hasExtra("propertyCostsChargeInfo")) {
            chargeBean = (PropertyCostsChargeBean) getIntent().getSerializableExtra("propertyCostsChargeInfo");
        }

        if (getIntent() != null && getIntent().hasExtra("extra_pay_state")) {
            payState = getIntent().getIntExtra("extra_pay_state", 1);
        }
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        addContentLayout(R.layout.property_costs_pay_deital_activity);
        addOperationLayout(R.layout.general_top_right_text);
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        setTitle(R.string.payDetalAct_title);

        // Showing the waiting panel here also starts the delayed query.
        showWaitState();
        mTViewRight.setText(R.string.general_done);

        // 总金额
        mTViewCount.setText(chargeBean.getAmount());

        if (payState == 0) {
            ResidentManager.getInstance().postEvent(PropertyCostsPaySuccessEvent.createRequest(
                    4116L, chargeBean.getTradingId()));
            showWaitState();
        } else {
            showFailState();
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);

        if(savedInstanceState!=null) {
            // Only a non-null saved bean replaces the one read from the intent.
            if (savedInstanceState.getSerializable("propertyCostsChargeInfo") != null) {
                chargeBean = (PropertyCostsChargeBean) savedInstanceState.getSerializable("propertyCostsChargeInfo");
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the bean under the same key as the intent extra.
        outState.putSerializable("propertyCostsChargeInfo", chargeBean);
        super.onSaveInstanceState(outState);
    }

    private void showSuccessState() {
        // Success removes the back button, leaving Done as the way out.
        hideBackBtn();
        mLayoutRefresh.setVisibility(View.GONE);
        mLayoutSuccess.setVisibility(View.VISIBLE);
        mLayoutFail.setVisibility(View.GONE);
        mTViewRight.setVisibility(View.VISIBLE);
    }

    private void showWaitState() {
        mLayoutRefresh.setVisibility(View.VISIBLE);
        mLayoutSuccess.setVisibility(View.GONE);
        mLayoutFail.setVisibility(View.GONE);
        startPolling();
    }

    private void showFailState() {
        mLayoutRefresh.setVisibility(View.GONE);
        mLayoutSuccess.setVisibility(View.GONE);
        mLayoutFail.setVisibility(View.VISIBLE);
        // INVISIBLE hides Done but keeps its space in the top bar.
        mTViewRight.setVisibility(View.INVISIBLE);
    }

    @OnClick(R.id.btnRefreshPayState)
    public void refreshPayState() {
        // Dialog key 4101 matches the key dismissed when the charge-info response arrives.
        LoadingDialogUtils.showWaitDialog(this, 4101);
        ResidentManager.getInstance().postEvent(
                PropertyCostsChargeInfoEvent.createRequest(
                        4101L, chargeBean.getTradingId()));
    }

    @OnClick(R.id.btnPayFail)
    public void payTryAgain() {
        // Result code 1 lets the caller tell a retry apart from a completed payment, which returns
        // RESULT_OK.
        setResult(1);
        finish();
    }

    @OnClick(R.id.tViewRight)
    public void successClick() {
        finishWithSuccess();
    }

    private void finishWithSuccess() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void startPolling() {
        LoadingDialogUtils.showWaitDialog(this, 4101);
        // 1秒后查询缴费状态
        pollHandler.sendEmptyMessageDelayed(0, 1000);
    }

    // 缴费状态查询结果
    @Subscribe
    public void propertyCostsChargeInfoEvent(PropertyCostsChargeInfoEvent event) {
        // The dialog is dismissed for every response, failed ones included.
        LoadingDialogUtils.dismissDialogByKey(4101);
        
        if (event.isSuccess() && event.response() != null && event.response().isSuccess()) {
            PropertyCostsPayBean resultBean = event.response().getResult();
            // Only state id 1 counts as paid. Other states and failed responses leave the panel
            // unchanged, so the user can query again with the refresh button.
            if (resultBean.getState() != null && resultBean.getState().getId() == 1) {
                // 成功
                showSuccessState();
            }
        }
    }

    @Subscribe
    public void propertyCostsPaySuccessEvent(PropertyCostsPaySuccessEvent event) {
        // Only a failed notice is reported; a successful one shows nothing.
        if (!event.isSuccess() || event.response() == null
                || !event.response().isSuccess()) {
            
            ErrorCodeHelper.showResultError(
                    this, event, R.string.propertyCostsPayDetialAct_send_success_fail);
        }
    }
}
