/*
 * Shows the outcome of a payment for one order id in one of three panels (waiting, success or
 * failure), and each show method makes exactly one of them visible. The starting panel comes from
 * the extra_pay_state extra: 0 keeps the waiting panel, and any other value switches to the
 * failure panel. The waiting setup shows a wait dialog and, after one second, posts a charge-info
 * request through the Handler. The reply in orderChargeInfoEvent switches to the success panel
 * only when the pay state id is 1, and the refresh button repeats the same request on demand. The
 * buttons finish with RESULT_OK, finish with result code 1, or navigate home.
 */
package com.fenvinex.ezhan.resident.ui.life.pay;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynonex.o2o.resident.event.resident.OrderChargeInfoEvent;
import com.cynonex.o2o.resident.event.resident.bean.OrderChargeBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;

import unnamed.LoadingDialogUtils;
import unnamed.Navigator;
import unnamed.ResidentManager;
import unnamed.Subscribe;

public class PayDetailActivity extends BaseTopbarActivity {

    @BindView(R.id.paySuccess)
    View mLayoutSuccess;

    @BindView(R.id.payWait)
    View mLayoutRefresh;

    @BindView(R.id.payFail)
    View mLayoutFail;

    private String orderId;
    /**
     * Defaults to 1, the failure state, when the extra is missing.
     */
    private int payState = 1;
    /**
     * Any message posted to this handler, whatever its contents, triggers one charge-info request
     * with id 4101; startPolling sends it after a one-second delay.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            ResidentManager.getInstance().postEvent(OrderChargeInfoEvent.createRequest(4101L, orderId));
        }
    };

    @Override
    public void beforeInit(Bundle savedInstanceState) {
        if (getIntent() != null && getIntent().hasExtra("orderId")) {
            orderId = getIntent().getStringExtra("orderId");
        }

        if (getIntent() != null && getIntent().hasExtra("extra_pay_state")) {
            payState = getIntent().getIntExtra("extra_pay_state", 1);
        }
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();

        addContentLayout(R.layout.pay_detail_activity);
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        setTitle(R.string.payDetalAct_title);

        // The waiting panel and its delayed request are set up before the branch, so the request
        // is scheduled even when the failure panel is shown next.
        showWaitingState();
        if (payState == 0) {
            showWaitingState();
        }else{
            showFailState();
        }
    }
    //success
    private void showSuccessState() {
        mLayoutRefresh.setVisibility(View.GONE);
        mLayoutSuccess.setVisibility(View.VISIBLE);
        mLayoutFail.setVisibility(View.GONE);
    }

    //refresh
    private void showWaitingState() {
        mLayoutRefresh.setVisibility(View.VISIBLE);
        mLayoutSuccess.setVisibility(View.GONE);
        mLayoutFail.setVisibility(View.GONE);
        // The wait dialog shown by startPolling is dismissed by key 4101 in orderChargeInfoEvent.
        startPolling();

    }

    //fail
    private void showFailState() {
        mLayoutRefresh.setVisibility(View.GONE);
        mLayoutSuccess.setVisibility(View.GONE);
        mLayoutFail.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.btnOrderDetial)
    public void goToOrderDetial() {
        finishWithSuccess();
    }

    @OnClick(R.id.btnReturnToHome)
    public void goToHome() {
        Navigator.navigateToHome(this);
    }

    //refresh
    @OnClick(R.id.btnRefreshPayState)
    public void refreshPayState() {
        // Uses the same key and request id as startPolling, but sends the request immediately
        // instead of after a delay.
        LoadingDialogUtils.showWaitDialog(this, 4101);
        ResidentManager.getInstance().postEvent(OrderChargeInfoEvent.createRequest(4101L, orderId));
    }

    //fail
    @OnClick(R.id.btnPayFail)
    public void payTryAgain() {
        // Result code 1 makes PayActivity stay open for another attempt rather than finishing.
        setResult(1);
        finish();
    }

    private void finishWithSuccess() {
        // PayActivity treats any result other than 1, including this RESULT_OK, as done and
        // finishes itself.
        setResult(Activity.RESULT_OK);
        finish();
    }

    private void startPolling() {
        LoadingDialogUtils.showWaitDialog(this, 4101);
        handler.sendEmptyMessageDelayed(0, 1000l);
    }

    @Subscribe
    public void orderChargeInfoEvent(OrderChargeInfoEvent event) {
        LoadingDialogUtils.dismissDialogByKey(4101);
        // A failed request or response leaves the current panel as it is. Only a pay state with id
        // 1 switches to success, and any other id also leaves the panel unchanged.
        if (event.isSuccess() && event.response() != null && event.response().isSuccess()) {
            OrderChargeBean info = event.response().getResult();
            if (info.getPayState() != null && info.getPayState().getId() == 1) {//pay success
                showSuccessState();
            }
        }

    }

}
