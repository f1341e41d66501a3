/*
 * Receives MiPush callbacks. Successful command results are cached in the fields, and a successful
 * registration reports its id to PushService2 with channel code 4. Arriving notifications are
 * forwarded on that same code, and a tapped notification opens the screen PushIntentHelper builds
 * from its content. Pass-through and register-result callbacks only log.
 */
package com.fenvinex.ezhan.resident.ui.push.receivers;

import android.content.Context;
import android.content.Intent;

import java.util.List;

import unnamed.Logger;
import unnamed.MiPushCommandMessage;
import unnamed.MiPushMessage;
import unnamed.MiPushMessageReceiver;
import unnamed.PushIntentHelper;
import unnamed.PushService2;
import unnamed.StringLists;

public class XiaoMiReceiver extends MiPushMessageReceiver {
	/**
	 * The fields below are written by onCommandResult only for result code 0, and they live as
	 * long as this receiver instance.
	 */
	private String mRegId;
	private String mAlias;
	private String mTopic;
	private String mStartTime;
	private String mEndTime;
	private String mCommand;
	private String mMessage;
	private String mReason;
	private long mResultCode = -1L;

	@Override
	public void onReceiveMessage(Context context, MiPushMessage message) {
		Logger.debug("onReceivePassThroughMessage is called. " + message.toString(), new Object[0]);
		// Keeps only the latest message content, overwriting the previous one.
		mMessage = message.getContent();
	}
	
	@Override
	public void onCommandResult(Context context, MiPushCommandMessage message) {
		Logger.debug("onReceivePassThroughMessage is called. " + message.toString(), new Object[0]);
		String command = message.getCommand();
		List<String> arguments = message.getCommandArguments();
		// Missing arguments become null instead of throwing; a one-element list gives cmdArg2
		// null.
		String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
		String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
		// Each branch ignores non-zero result codes, so a failed command leaves the earlier value
		// in place.
		if ("register".equals(command)) {
			if (message.getResultCode() == 0L) {
				mRegId = cmdArg1;
				if(!StringLists.isBlank(mRegId)){
					PushService2.getInstance().reportPushToken(mRegId, 4);
				}
			}
		} else if ("set-alias".equals(command)) {
			if (message.getResultCode() == 0L) {
				mAlias = cmdArg1;
			}
		} else if ("unset-alias".equals(command)) {
			if (message.getResultCode() == 0L) {
				mAlias = cmdArg1;
			}
		} else if ("subscribe-topic".equals(command)) {
			if (message.getResultCode() == 0L) {
				mTopic = cmdArg1;
			}
		} else if ("unsubscibe-topic".equals(command)) {
			if (message.getResultCode() == 0L) {
				mTopic = cmdArg1;
			}
		} else if ("accept-time".equals(command)) {
			if (message.getResultCode() == 0L) {
				// accept-time is the only command that uses two arguments, stored as start and
				// end.
				mStartTime = cmdArg1;
				mEndTime = cmdArg2;
			}
		}
	}

	@Override
	public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
		Logger.debug("onReceivePassThroughMessage is called. " + message.toString(), new Object[0]);
		// do nothing...
	}

	@Override
	public void onNotificationMessageClicked(Context context, MiPushMessage message) {
		Logger.debug("onNotificationMessageClicked is called. " + message.toString(), new Object[0]);
		if (message == null || message.getContent() == null) {
			return;
		}
		// A null intent means the content maps to no screen, so nothing is started.
		Intent intent = PushIntentHelper.createPushIntent(context, message.getContent());
		if (intent != null) {
			// Required because the context here is not an Activity.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intent);
		}
	}

	@Override
	public void onNotificationMessageArrived(Context context, MiPushMessage message) {
		Logger.debug("onNotificationMessageArrived is called. " + message.toString(), new Object[0]);
        // Channel 4 passes the content together with the message's title.
        PushService2.getInstance().onPushMessage(4, message.getContent(), message.getTitle());
	}

	@Override
	public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
		Logger.debug("onReceiveRegisterResult is called. " + message.toString(), new Object[0]);
		// do nothing
	}
}
