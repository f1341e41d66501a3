/*
 * Places an outgoing monitoring call to the device passed in the intent and shows its live video
 * with microphone, speaker, unlock and snapshot controls. afterInit builds call parameters around
 * the video fragment and posts a call-out event. monitorNewOutEvent receives the resulting call,
 * registers for its state changes and starts the elapsed-time loop, or shows why the call could
 * not start. The screen closes when the call ends, when an unlock fails, on the back button or on
 * an InstanceFactory event, and onDestroy posts a terminate even if no call was obtained.
 */
package com.fenvinex.ezhan.resident.ui.community.monitor;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.cynonex.o2o.resident.event.resident.MonitorNewoutEvent;
import com.cynonex.o2o.resident.event.resident.MonitorSnapshotEvent;
import com.cynonex.o2o.resident.event.resident.MonitorTerminateEvent;
import com.cynonex.o2o.resident.event.resident.MonitorUnlockEvent;
import com.cynonex.o2o.resident.event.resident.bean.DeviceBean;
import com.cynonex.voip.sdk.EVVideoView;
import com.cynonex.voip.sdk.EVVoipCall;
import com.cynonex.voip.sdk.EVVoipCallParams;
import com.fenvinex.ezhan.resident.R;

import unnamed.Logger;
import unnamed.Subscribe;
import unnamed.ResidentManager;
import unnamed.InstanceFactory;
import unnamed.PathUtils;
import unnamed.SimpleBaseActivity;
import unnamed.NumberFormatUtils;
import unnamed.LoadingDialogUtils;
import unnamed.ToastHelper;
import unnamed.TextViewHelper;
import unnamed.ErrorCodeHelper;

public class MonitorCallingActivity extends SimpleBaseActivity implements EVVoipCall.CallStateCallback {

    @BindView(R.id.monitor_menu)
    View mControlsLayout;
    @BindView(R.id.monitor_calls)
    View mMonitorInfoLayout;

    @BindView(R.id.monitor_back)
    TextView backTextView;

    @BindView(R.id.monitor_speaker)
    CheckBox mCBoxMonitorSpeaker;
    @BindView(R.id.monitor_micro)
    CheckBox mCBoxMonitorMicro;
    @BindView(R.id.monitor_name)
    TextView mTViewDeviceName;
    @BindView(R.id.monitor_time)
    TextView mTViewMonitorTime;

    EVVideoView mVideoView;
    /**
     * Parameters for the outgoing call, carrying the video fragment as the display surface.
     */
    EVVoipCallParams mCallParams;

    private EVVoipCall mCall;

    /**
     * Target device from the intent's "device" extra. It stays null when the extra is absent, in
     * which case no call is placed and unlock and snapshot do nothing.
     */
    private DeviceBean mDevice = null;

    private int mElapsedSeconds = 0;
    /**
     * Same self-rescheduling one-second tick as the incoming screen; for example, 125 seconds is
     * shown from the parts 125 / 60 = 2 and 125 % 60 = 5, each formatted with the "00" pattern.
     */
    private Handler mTimerHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            mTimerHandler.removeMessages(1);
            if (msg.what == 2) {
                return;
            }
            if (mTViewMonitorTime != null) {
                ++ mElapsedSeconds;

                mTViewMonitorTime.setText(NumberFormatUtils.formatFloat(mElapsedSeconds / 60, "00") + ":" + NumberFormatUtils.formatFloat(mElapsedSeconds % 60, "00"));
                mTimerHandler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    };

    private void startTimer() {
        mTimerHandler.sendEmptyMessage(1);
    }

    private void stopTimer() {
        mTimerHandler.removeMessages(2);
    }

    @Override
    public void beforeInit(Bundle savedInstanceState) {
        if (getIntent().hasExtra("device")) {
            mDevice = (DeviceBean) getIntent().getSerializableExtra("device");
        }
        // Only the keep-screen-on flag is set, so this screen neither wakes the device nor shows
        // over the lock screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    @Override
    public int getLayoutResID() {
        return R.layout.activity_monitor_calling;
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        // The fragment must be looked up before the params are built, because setDisplay hands it
        // to the outgoing call as its video surface.
        mVideoView = (EVVideoView) getFragmentManager().findFragmentById(R.id.cynoNexView);
        mCallParams = new EVVoipCallParams();
        mCallParams.setDisplay(mVideoView);

        if (mVideoView.getView() != null) {
            // Each finger lift on the video toggles the controls, the back button and the call
            // info together between visible and gone; returning true consumes every touch on the
            // video view.
            mVideoView.getView().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (mControlsLayout.getVisibility() == View.VISIBLE) {
                            mControlsLayout.setVisibility(View.GONE);
                            backTextView.setVisibility(View.GONE);
                            mMonitorInfoLayout.setVisibility(View.GONE);
                        } else {
                            mControlsLayout.setVisibility(View.VISIBLE);
                            backTextView.setVisibility(View.VISIBLE);
                            mMonitorInfoLayout.setVisibility(View.VISIBLE);
                        }
                    }
                    return true;
                }
            });
        }

        if (null != mDevice) {
            // The label is the device address directly followed by the device name, with no
            // separator.
            TextViewHelper.setText(mTViewDeviceName, mDevice.getDeviceAddress() + mDevice.getDeviceName());

            // Posts the call-out with id 51; its result comes back in monitorNewOutEvent.
            ResidentManager.getInstance().postEvent(MonitorNewoutEvent.create(51L,
                    mDevice.getVoipUserName(), mCallParams));
        }
    }

    @Subscribe
    public void monitorNewOutEvent(MonitorNewoutEvent event) {
        if (event.isSuccess()) {
            mCall = event.response().getmCall();
            if (mCall.getCallState() == EVVoipCall.CallState.END) {
                EVVoipCall.EndReason reason = mCall.getEndReason();
                showEndReason(reason);
            } else {
                mCall.setCallStateCallback(this);
                mCall.enableMicrophone(true);
                mCall.enableSpeaker(true);
                startTimer();
            }

        } else {
            ErrorCodeHelper.showMonitorError(this, event.getResult().getCode(),
                    R.string.monitor_error_voip_is_not_connneced);
        }
    }

    @Subscribe
    public void callCommingEvent(InstanceFactory event) {
        // Any InstanceFactory event closes this screen.
        finish();
    }

    @Subscribe
    public void monitorUnlockEvent(MonitorUnlockEvent event) {
        // Handles only the unlock posted with id 55. It dismisses the dialog keyed 55, and on
        // failure it closes the screen after showing the error.
        if (event.getEventId() == 55L) {
            LoadingDialogUtils.dismissDialogByKey(55);
            if (event.isSuccess() && null != event.response() && event.response().isSuccess()) {
                ToastHelper.showToast(this, R.string.general_success);
            } else {
                ErrorCodeHelper.showResultError(this, event, R.string.monitor_error_unlock);
                finish();
            }
        }
    }

    @Subscribe
    public void monitorSnapshotEvent(MonitorSnapshotEvent event) {
        if (event.isSuccess()) {
            ToastHelper.showToast(this,
                    getString(R.string.general_save_success_show_path) + event.response().getFilePath());
        } else {
            Logger.log(event.getResult().getMessage());
            ToastHelper.showToast(this, event.getResult().getMessage());
        }
    }

    @OnCheckedChanged(R.id.monitor_micro)
    public void changeMonitorMicro(boolean checked) {
        if (null != mCall) {
            mCall.enableMicrophone(checked);
        }
    }

    @OnCheckedChanged(R.id.monitor_speaker)
    public void changeMonitorSpeaker(boolean checked) {
        if (null != mCall) {
            mCall.enableSpeaker(checked);
        }
    }

    @OnClick(R.id.monitor_unlock)
    public void unlock() {
        if (null != mDevice) {
            // The dialog key and event id are both 55, so monitorUnlockEvent can dismiss this
            // exact dialog.
            LoadingDialogUtils.showWaitDialog(this, 55);
            ResidentManager.getInstance().postEvent(
                    MonitorUnlockEvent.create(55L, mDevice.getDeviceCode(),
                                            mDevice.getCommunityId()));
        }
    }

    @OnClick(R.id.monitor_snapshot)
    public void snapshot() {
        // A snapshot needs both a device and a call object; without them the tap is ignored.
        if (null != mDevice && null != mCall) {
            ResidentManager.getInstance().postEvent(
                    MonitorSnapshotEvent.create(56L, PathUtils.getSnapshotPath()));
        }
    }

    @OnClick(R.id.monitor_back)
    public void back() {
        ToastHelper.showToast(this, R.string.MonitorAct_call_finish);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        stopTimer();
        // The state callback is detached before terminating, so the resulting END does not run
        // showEndReason and finish a second time.
        if (null != mCall) {
            mCall.setCallStateCallback(null);
        }
        // Posted with id 52 even when mCall is null.
        ResidentManager.getInstance().postEvent(MonitorTerminateEvent.create(52L, mCall));
    }

    @Override
    public void onState(EVVoipCall.CallState callState, EVVoipCall.EndReason endReason) {
        // Only END is acted on; the callback is removed first so the end is handled once.
        if (callState.equals(EVVoipCall.CallState.CONNECTED)) {

        } else if (callState.equals(EVVoipCall.CallState.END)) {
            mCall.setCallStateCallback(null);
            showEndReason(endReason);
        }
    }

    /**
     * Maps end reasons to toasts: BUSY and any unlisted reason share the busy message, and
     * REJECTED also shows a toast here. Every branch finishes the activity.
     */
    private void showEndReason(EVVoipCall.EndReason reason) {
        if (reason == EVVoipCall.EndReason.BUSY) {
            ToastHelper.showToast(this, R.string.MonitorAct_error_busy);
        } else if (reason == EVVoipCall.EndReason.TIMEOUT) {
            ToastHelper.showToast(this, R.string.MonitorAct_error_timeout);
        } else if (reason == EVVoipCall.EndReason.NOTFOUND) {
            ToastHelper.showToast(this, R.string.MonitorAct_error_notfind);
        } else if (reason == EVVoipCall.EndReason.REJECTED) {
            ToastHelper.showToast(this, R.string.MonitorAct_error_handup);
        } else if (reason == EVVoipCall.EndReason.NONE) {
            ToastHelper.showToast(this, R.string.MonitorAct_error_too_long);
        } else {
            ToastHelper.showToast(this, R.string.MonitorAct_error_busy);
        }
        finish();
    }

}
