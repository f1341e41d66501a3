/*
 * Simulates a payment screen for a WeChat or Alipay channel chosen by an intent extra. The pay
 * button posts a PayFinishEvent request. Cancel, fail or Back instead post a ResultResponse
 * carrying "cancel" or "fail" on the event bus and close the screen. The pay reply is passed
 * through a short delay on a background scheduler and handled on the main thread. A successful
 * reply posts "success" and closes the screen.
 */
package com.fenvinex.ezhan.resident.ui.life.pay;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynonex.o2o.resident.event.resident.PayFinishEvent;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;

import unnamed.Subscribe;
import unnamed.Action;
import unnamed.ShareResult;
import unnamed.Subscription;
import unnamed.Schedulers;
import unnamed.Action1;
import unnamed.Schedulers2;
import unnamed.EventBusManager;
import unnamed.ResidentManager;
import unnamed.ResultResponse;
import unnamed.LoadingDialogUtils;

public class FakePayActivity extends BaseTopbarActivity {

    @BindView(R.id.imag_pay_type)
    public ImageView mImageViewPayType;

    @BindView(R.id.text_pay_type)
    public TextView mTextViewPayType;

    /**
     * Filled in afterInit; channel 1 uses pay code "1002" and channel 2 uses "2002", and any other
     * value leaves payCode null.
     */
    private Integer channelCode;
    private String payCode;
    private String snCode;

    /**
     * Uses the gray top-bar base layout instead of the default one from the base class.
     */
    @Override
    public int getLayoutResID() {
        return R.layout.base_topbar_gray_activity;
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        addContentLayout(R.layout.activity_fake_pay);
    }

    @Override
    public void beforeInit(Bundle savedInstanceState) {

    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        setTitle(R.string.fake_pay_title);
        // Without the extra the channel is -1, so neither branch runs and the icon, tip and pay
        // code stay unset.
        channelCode = getIntent().getIntExtra("channelCode", -1);
        snCode = getIntent().getStringExtra("snCode");
        if (channelCode == 1) {
            payCode = "1002";
            mImageViewPayType.setImageResource(R.drawable.icon_pay_wechat);
            mTextViewPayType.setText(R.string.fake_pay_tip_wechat);
        }

        if (channelCode == 2) {
            payCode = "2002";
            mImageViewPayType.setImageResource(R.drawable.icon_pay_ali);
            mTextViewPayType.setText(R.string.fake_pay_tip_ali);
        }
    }


    @OnClick({R.id.btn_pay, R.id.btn_cancel, R.id.btn_fail})
    public void onClick(View view) {
        // Key 4102 matches the request id, so handleResult can dismiss this dialog when the pay
        // reply arrives.
        LoadingDialogUtils.showWaitDialog(this, 4102);

        ResultResponse event = new ResultResponse();

        switch (view.getId()) {
            case R.id.btn_pay:
                // No result is posted here; the outcome comes back through onPayFinishEvent.
                ResidentManager.getInstance().postEvent(PayFinishEvent.createRequest(4102L, snCode, channelCode, payCode));
                break;
            case R.id.btn_cancel:
                // Listeners on the event bus receive "cancel" or "fail" as the result string
                // before this screen closes.
                event.setResult("cancel");
                EventBusManager.getInstance().postMain(event);
                finish();
                break;
            case R.id.btn_fail:
                event.setResult("fail");
                EventBusManager.getInstance().postMain(event);
                finish();
                break;
        }
    }

    @Subscribe
    public void onPayFinishEvent(final PayFinishEvent event) {
        // Wraps the received event in a stream that waits 500 ms on the io scheduler and then
        // delivers it on the main thread.
        Subscription subscription = Action.create(new Action.Callback() {
            @Override
            public void call(Object arg) {
                emit((ShareResult) arg);
            }

            public void emit(final ShareResult<? super PayFinishEvent> subscriber) {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                subscriber.onNext(event);
            }
        }).subscribeOn(Schedulers2.io()).observeOn(Schedulers.mainThread()).subscribe(new Action1() {
            @Override
            public void call(Object var) {
                handleResult((PayFinishEvent) var);
            }

            public void handleResult(PayFinishEvent event) {
                LoadingDialogUtils.dismissDialogByKey(4102);
                // Only a successful reply posts "success" and closes the screen; on failure the
                // dialog is dismissed and the screen stays open.
                if (event.isSuccess() && event.response() != null && event.response().isSuccess()) {
                    ResultResponse notify = new ResultResponse();
                    notify.setResult("success");
                    EventBusManager.getInstance().postMain(notify);
                    finish();
                }
            }
        });
        // The subscription is handed to the base activity's subscription list.
        addSubscription(subscription);
    }

    @Override
    public void onBackPressed() {
        // Back always reports "cancel", after the base class has handled the key press.
        super.onBackPressed();

        ResultResponse event = new ResultResponse();
        event.setResult("cancel");
        EventBusManager.getInstance().postMain(event);
    }
}
