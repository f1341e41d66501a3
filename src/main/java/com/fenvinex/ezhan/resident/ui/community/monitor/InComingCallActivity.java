/*
 * Shows an incoming VoIP call taken from VoipManager and lets the user answer or reject it. Once
 * the call is connected, it offers microphone, speaker, video, unlock and snapshot controls.
 * Unlock, snapshot and terminate are posted as events through ResidentManager with a fixed id, and
 * the unlock and terminate @Subscribe handlers check that id before acting on the result.
 * Answering is different: acceptCall fills in the accept event itself and passes it straight to
 * accepEvent. The SDK reports call state through onState, which is registered in beforeInit, while
 * a Handler loop drives the minutes:seconds label after connection.
 */
package com.fenvinex.ezhan.resident.ui.community.monitor;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.cynonex.o2o.resident.event.resident.MonitorAcceptCallEvent;
import com.cynonex.o2o.resident.event.resident.MonitorSnapshotEvent;
import com.cynonex.o2o.resident.event.resident.MonitorTerminateEvent;
import com.cynonex.o2o.resident.event.resident.MonitorUnlockEvent;
import com.cynonex.o2o.resident.event.resident.bean.PushCallBean;
import com.cynonex.voip.sdk.EVVideoView;
import com.cynonex.voip.sdk.EVVoipCall;
import com.cynonex.voip.sdk.EVVoipException;
import com.fenvinex.ezhan.resident.R;

import unnamed.Logger;
import unnamed.Subscribe;
import unnamed.ResidentManager;
import unnamed.PushCallRequestEvent;
import unnamed.PushService2;
import unnamed.PathUtils;
import unnamed.VoipManager;
import unnamed.SimpleBaseActivity;
import unnamed.ImageLoadUtils;
import unnamed.NumberFormatUtils;
import unnamed.LoadingDialogUtils;
import unnamed.ToastHelper;
import unnamed.TextViewHelper;
import unnamed.ErrorCodeHelper;

/**
 * Implements the SDK state callback so that onState can close the screen when the call ends from
 * the other side.
 */
public class InComingCallActivity extends SimpleBaseActivity implements EVVoipCall.CallStateCallback {

	@BindView(R.id.contactNameOrNumber)	TextView mTViewDisplayName;
	@BindView(R.id.cynoNexViewLayout)	View mCynoNexViewLayout;
	@BindView(R.id.incoming_picture_rel)	View mIncomingPicturLayout;
	@BindView(R.id.incoming_picture)	ImageView mIncomingPicture;

	@BindView(R.id.incall_operation_menu)	View mOperationMenu;
	@BindView(R.id.incall_snapshot)			View mViewSnapshot;
	@BindView(R.id.callStatus)				TextView mTViewCallStatus;

	@BindView(R.id.button_reject)			ImageView mIViewReject;
	@BindView(R.id.button_video_answer)		ImageView mIViewAccept;

	@BindView(R.id.incall_video)			CheckBox mCBoxVideo;

	/**
	 * Video fragment from the layout, set in initStatusBar. accept hands it to the SDK as the
	 * surface for the remote video, so it must be set before the answer button is pressed.
	 */
	EVVideoView mVideoView;
	private EVVoipCall mCall;
	/**
	 * Advanced only by the timer handler and never reset, so it counts up from 0 for each new
	 * instance of this activity.
	 */
	private int mElapsedSeconds = 0;
	/**
	 * Self-rescheduling one-second tick that first removes any queued what-1 message, so a second
	 * startTimer call cannot create two chains ticking side by side. A message with what 2 returns
	 * without rescheduling. Once unbind has cleared the status label to null, the chain stops
	 * because no further tick is posted.
	 */
	private Handler mTimerHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			mTimerHandler.removeMessages(1);
			if (msg.what == 2) {
				return;
			}
			if (mTViewCallStatus != null) {
				++ mElapsedSeconds;

				// Minutes and seconds come from integer division and remainder, each formatted
				// with the "00" pattern; for example, at 75 seconds the parts are 75 / 60 = 1 and
				// 75 % 60 = 15.
				mTViewCallStatus.setText(NumberFormatUtils.formatFloat(mElapsedSeconds / 60, "00") + ":" +
						NumberFormatUtils.formatFloat(mElapsedSeconds % 60, "00"));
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
		// Gets the pending call from the SDK manager. If there is none, mCall stays null, the
		// window flags are skipped and the null-guarded handlers below do nothing.
		mCall = VoipManager.getInstance().getIncomingCall();
		if (null != mCall) {
			mCall.setCallStateCallback(this);
			// Wakes the screen, shows this activity over the lock screen for the ringing call and
			// keeps the display on while the call lasts.
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD |
							WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON |
							WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED |
							WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}

	@Override
	public void initStatusBar() {
		// Looks up the video fragment here rather than in afterInit; mVideoView is used only when
		// the call is answered.
		mVideoView = (EVVideoView) getFragmentManager().findFragmentById(R.id.cynoNexView);
	}

	@Override
	public int getLayoutResID() {
		return R.layout.in_coming_call_activity;
	}


	@Override
	public void afterInit(Bundle savedInstanceState) {
		// Relies on mCall having been fetched in beforeInit; with no call the labels and buttons
		// keep their layout defaults.
		if (null != mCall) {
			String displayName = "";
			if (null != mCall.getRemoteAccount()) {
				displayName = mCall.getRemoteAccount().getDisplayName();
				TextViewHelper.setFirstNonEmptyText(mTViewDisplayName, displayName,
						getString(R.string.monitor_error_account));
				loadCallerPicture();
			}
			// Answer and reject are made visible only while the call is still ringing; a call in
			// any other state just has its state logged.
			if (mCall.getCallState() == EVVoipCall.CallState.INCOMING) {
				mIViewReject.setVisibility(View.VISIBLE);
				mIViewAccept.setVisibility(View.VISIBLE);
			} else {
				Logger.log("call state:"+mCall.getCallState());
			}
		}
	}

	/**
	 * Push call details may arrive after afterInit first tried to load the picture, so the cached
	 * lookup is retried when this event comes in.
	 */
	@Subscribe
	public void callInfoComming(PushCallRequestEvent event) {
		loadCallerPicture();
	}

	/**
	 * Finds cached push details by the caller's device code and shows their thumbnail. A missing
	 * account or payload shows the account error toast, and a cache miss leaves the picture
	 * unchanged.
	 */
	private void loadCallerPicture() {
		if (null != mCall) {
			if (null == mCall.getRemoteAccount()) {
				ToastHelper.showToastIfAllowed(this, R.string.monitor_error_account);
			} else if (null == mCall.getRemoteAccount().getPayLoad()) {
				ToastHelper.showToastIfAllowed(this, R.string.monitor_error_account);
			} else {
				String deviceCode = mCall.getRemoteAccount().getPayLoad().getDeviceCode();
				PushCallBean.Detail callInfo = PushService2.getInstance().getCachedCallDetail(deviceCode);
				if (null != callInfo) {
					ImageLoadUtils.displayImage(mIncomingPicture,
							callInfo.getThumbUrl(), 14);
				}
			}
		}
	}


	/**
	 * Runs after a successful accept. A video call shows the live video layout and enables the
	 * video checkbox, while an audio-only call keeps the caller picture and disables the checkbox;
	 * the answer button is then hidden and the in-call controls are revealed.
	 */
	private void showConnectedView() {
		if (mCall.isEnableVideo()) {
			mIncomingPicturLayout.setVisibility(View.GONE);
			mCynoNexViewLayout.setVisibility(View.VISIBLE);
			mCBoxVideo.setEnabled(true);
		} else {
			mCBoxVideo.setEnabled(false);
			mIncomingPicturLayout.setVisibility(View.VISIBLE);
			mCynoNexViewLayout.setVisibility(View.GONE);
		}
		mIViewAccept.setVisibility(View.GONE);
		mOperationMenu.setVisibility(View.VISIBLE);
		mViewSnapshot.setVisibility(View.VISIBLE);

		// Starts with the microphone muted and the speaker on; the microphone opens only through
		// changeMonitorMicro.
		mCall.enableMicrophone(false);
		mCall.enableSpeaker(true);
		startTimer();
	}

	@OnCheckedChanged(R.id.incall_micro)
	public void changeMonitorMicro(boolean checked) {
		if (null != mCall) {
			mCall.enableMicrophone(checked);
		}
	}

	@OnCheckedChanged(R.id.incall_speaker)
	public void changeMonitorSpeaker(boolean checked) {
		if (null != mCall) {
			mCall.enableSpeaker(checked);
		}
	}

	@OnCheckedChanged(R.id.incall_video)
	public void enableVideo(boolean checked) {
		// Switches the SDK video stream and swaps between the live video layout and the caller
		// picture to match the new check state.
		if (null != mCall) {
			mCall.enableVideo(checked);
			if (checked) {
				mIncomingPicturLayout.setVisibility(View.GONE);
				mCynoNexViewLayout.setVisibility(View.VISIBLE);
			} else {
				mIncomingPicturLayout.setVisibility(View.VISIBLE);
				mCynoNexViewLayout.setVisibility(View.GONE);
			}
		}
	}

	@OnClick(R.id.incoming_unlock)
	public void unLock() {
		// Unlock needs the caller's payload for the device code and cid; if the account or payload
		// is missing, no request is sent and an error toast is shown.
		if (null != mCall) {
			if (null == mCall.getRemoteAccount()) {
				ToastHelper.showToastIfAllowed(this, R.string.monitor_error_account_unlock);
			} else if (null == mCall.getRemoteAccount().getPayLoad()) {
				ToastHelper.showToastIfAllowed(this, R.string.monitor_error_account_unlock);
			} else {
				// The dialog key 53 equals the event id, so monitorUnlockEvent can dismiss exactly
				// this dialog when the matching result arrives.
				LoadingDialogUtils.showWaitDialog(this, 53);
				ResidentManager.getInstance().postEvent(
						MonitorUnlockEvent.create(
								53L,
								mCall.getRemoteAccount().getPayLoad().getDeviceCode(),
								mCall.getRemoteAccount().getPayLoad().getCid() + ""
						));
			}
		}
	}

	@OnClick(R.id.incoming_snapshot)
	public void snapshot() {
		if (null != mCall) {
			// A snapshot needs a video stream, so an audio-only call gets a toast instead of a
			// request.
			if (!mCall.isEnableVideo()) {
				ToastHelper.showToast(this, R.string.monitor_error_snapshot);
			} else {
				ResidentManager.getInstance().postEvent(
						MonitorSnapshotEvent.create(
								56L,
								PathUtils.getSnapshotPath()
						));
			}
		}
	}

	@OnClick(R.id.button_reject)
	public void reject() {
		if (null != mCall) {
			// Detaches the callback before asking to terminate, so an END state caused by the
			// hang-up does not also run showEndReason; the screen closes from
			// monitorTerminateEvent instead.
			mCall.setCallStateCallback(null);
			ResidentManager.getInstance().postEvent(MonitorTerminateEvent.create(65L, mCall));
		}
	}

	@Subscribe
	public void monitorTerminateEvent(MonitorTerminateEvent event) {
		// Handles only terminate results with id 65. On failure it re-attaches the callback that
		// reject removed, so later state changes are still received.
		if (event.getEventId() == 65L) {
			if (event.isSuccess()){
				if (null != mCall) {
					mCall.setCallStateCallback(null);
				}
				finish();
			} else {
				if (null != mCall) {
					mCall.setCallStateCallback(this);
				}
				ToastHelper.showToastIfAllowed(this, R.string.call_operator_hangup_error);
			}
		}
	}

	@OnClick(R.id.button_video_answer)
	public void accept() {
		String myThreadName = Thread.currentThread().getName();
		if (mCall.isEnableVideo()) {
			mCynoNexViewLayout.setVisibility(View.GONE);
			mIncomingPicturLayout.setVisibility(View.VISIBLE);
		} else {
			mCynoNexViewLayout.setVisibility(View.VISIBLE);
			mIncomingPicturLayout.setVisibility(View.GONE);
		}
		// The accept event is not posted; acceptCall handles it on this thread and then calls
		// accepEvent itself.
		acceptCall(MonitorAcceptCallEvent.create(64L, mCall, mVideoView));

	}

	/**
	 * If VoipManager already has a connected current call, nothing is accepted and accepEvent is
	 * never reached, so the screen stays unchanged. Otherwise the requested call is accepted on
	 * the given view and stored as current, with result code 0 on success or -2 when the SDK
	 * throws.
	 */
	private void acceptCall(MonitorAcceptCallEvent event) {
		EVVoipCall curCall = VoipManager.getInstance().getCurrentCall();
		if (curCall != null && curCall.getCallState().equals(EVVoipCall.CallState.CONNECTED)) {

			System.out.println("-119"+ "is not idle");

		} else {
			try {
				curCall = event.request().getCall();
				curCall.accept(event.request().getmView());

				VoipManager.getInstance().setCurrentCall(curCall);
				event.getResult().setCode(0);
			} catch (EVVoipException e) {
				System.out.println("-120"+e.getMessage());
				event.getResult().setCode(-2);
			}
			accepEvent(event);
		}
	}

	@Subscribe
	public void accepEvent(MonitorAcceptCallEvent event) {
		// A failed accept shows the monitor error for the result code, with a not-connected
		// message as fallback, and closes the screen; a success switches to the connected layout.
		if (!event.isSuccess()) {
			ErrorCodeHelper.showMonitorError(this, event.getResult().getCode(),
					R.string.monitor_error_voip_not_connected);
			finish();
		} else {
			showConnectedView();
		}
	}

	@Subscribe
	public void monitorSnapshotEvent(MonitorSnapshotEvent event) {
		// Snapshot results are not filtered by event id, so this handler reacts to results from
		// any snapshot request.
		if (event.isSuccess()) {
			ToastHelper.showToast(this,
					getString(R.string.general_save_success_show_path) + event.response().getFilePath());
		} else {
			Logger.log(event.getResult().getMessage());
			ToastHelper.showToast(this, event.getResult().getMessage());
		}
	}

	@Subscribe
	public void monitorUnlockEvent(MonitorUnlockEvent event) {
		if (event.getEventId() == 53L) {
			LoadingDialogUtils.dismissDialogByKey(53);
			// Success needs the event, a non-null response and the response's own success flag;
			// anything else goes to the error helper.
			if (event.isSuccess() && null != event.response() && event.response().isSuccess()) {
				ToastHelper.showToast(this, R.string.general_success);
			} else {
				ErrorCodeHelper.showResultError(this, event, R.string.monitor_error_unlock);
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		stopTimer();
		if (null != mCall) {
			// Posts a terminate for any call still held, so leaving the screen by any route also
			// asks for the call to end.
			ResidentManager.getInstance().postEvent(MonitorTerminateEvent.create(65L, mCall));
		}
	}

	@Override
	public void onState(EVVoipCall.CallState callState, EVVoipCall.EndReason endReason) {
		// Only END is acted on. The callback is removed first so the end is handled once;
		// CONNECTED needs nothing here because the connected view comes from the accept path.
		if (callState.equals(EVVoipCall.CallState.CONNECTED)) {

		} else if (callState.equals(EVVoipCall.CallState.END)) {
			mCall.setCallStateCallback(null);
			showEndReason(endReason);
		}
	}

	/**
	 * Maps the SDK end reason to a toast. REJECTED shows none, NONE shows the too-long message and
	 * any unlisted reason gets the reject message; every branch finishes the activity.
	 */
	private void showEndReason(EVVoipCall.EndReason reason) {
		if (reason == EVVoipCall.EndReason.BUSY) {
			ToastHelper.showToast(this, R.string.MonitorAct_call_busy);
		} else if (reason == EVVoipCall.EndReason.TIMEOUT) {
			ToastHelper.showToast(this, R.string.MonitorAct_call_timeout);
		} else if (reason == EVVoipCall.EndReason.NOTFOUND) {
			ToastHelper.showToast(this, R.string.MonitorAct_error_notfind);
		} else if (reason == EVVoipCall.EndReason.REJECTED) {
			// no toast when rejected
		} else if (reason == EVVoipCall.EndReason.NONE) {
			ToastHelper.showToast(this, R.string.MonitorAct_call_too_long);
		} else {
			ToastHelper.showToast(this, R.string.MonitorAct_call_reject);
		}
		finish();
	}

}
