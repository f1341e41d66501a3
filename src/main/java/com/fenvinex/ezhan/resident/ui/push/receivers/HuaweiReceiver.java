/*
 * Connects the Huawei push agent to the app. Pass-through payloads go to PushService2 with channel
 * code 3, and non-blank tokens are reported on the same code. Notification click events only clear
 * the tapped notification and log its payload.
 */
package com.fenvinex.ezhan.resident.ui.push.receivers;

import android.app.NotificationManager;
import android.content.Context;
import android.os.Bundle;

import com.huawei.android.pushagent.PushReceiver;
import com.huawei.android.pushagent.api.PushEventReceiver;

import unnamed.Logger;
import unnamed.PushService2;
import unnamed.StringLists;

public class HuaweiReceiver extends PushEventReceiver {

	/**
	 * 接收透传消息
	 * Receive the pass-through message
	 */
	@Override
	public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
		// Decodes the bytes with the platform default charset.
		String content = new String(msg);
		Logger.debug("onPushMsg 推送消息:" + content, new Object[0]);
		Logger.debug("bundler" + bundle.get("pushMsg"), new Object[0]);
		PushService2.getInstance().onPushMessage(3, content, null);
		// Returning true tells the push agent the message was handled.
		return true;
	}

	/**
	 * 接收通知点击事件
	 * Receive notification click events
	 */
	@Override
	public void onEvent(Context context, PushReceiver.Event event, Bundle extras) {
		String content = extras.getString("pushMsg");
		Logger.debug("onEvent 推送消息:" + content, new Object[0]);
		if (PushReceiver.Event.NOTIFICATION_OPENED.equals(event)
				|| PushReceiver.Event.NOTIFICATION_CLICK_BTN.equals(event)) {
			// 获取点击的是哪条消息的id
			int notifyId = extras.getInt("pushNotifyId", 0);
			// getInt falls back to 0 when no id is supplied, so 0 means there is nothing to
			// cancel.
			if (notifyId != 0) {
				NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
				manager.cancel(notifyId);
			}
			content = extras.getString("pushMsg");
			Logger.debug("onEvent 推送消息:" + content, new Object[0]);
		}
	}

	/**
	 * 接收token
	 * Receive the push token
	 */
	@Override
	public void onToken(Context context, String token, Bundle extras) {
		// Blank tokens are not reported; belongId is logged in either case.
		if(!StringLists.isBlank(token)){
			PushService2.getInstance().reportPushToken(token, 3);
		}
		
		String belongId = extras.getString("belongId");
		String content = "获取token和belongId成功，token = " + token + ",belongId = " + belongId;
		Logger.debug("token:" + content, new Object[0]);
	}
	
}
