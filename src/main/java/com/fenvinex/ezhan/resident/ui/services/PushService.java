/*
 * Listens on the event bus for PushEvent and turns each push JSON string into a system
 * notification. The string is parsed into a PushBean, and pushes that yield no bean are dropped.
 * Pushes that PushIntentHelper.launchAlarmPush handles itself get no notification. Otherwise the
 * title, type and time come from the bean, and the description and tap intent come from
 * PushIntentHelper.
 */
package com.fenvinex.ezhan.resident.ui.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.Log;

import com.cynonex.o2o.resident.event.resident.PushEvent;
import com.cynonex.o2o.resident.event.resident.bean.PushBean;
import com.fenvinex.ezhan.resident.R;

import unnamed.EventBusManager;
import unnamed.JsonUtils;
import unnamed.Logger;
import android.support.v4.app.NotificationCompat;
import unnamed.PushIntentHelper;
import unnamed.StringLists;
import unnamed.Subscribe;
import unnamed.TimeUtils;

public class PushService extends Service {

	@Override
	public void onCreate() {
		super.onCreate();
		Logger.debug("push listener  service start", new Object[0]);
		EventBusManager.getInstance().registerMain(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Subscribe
	public void pushEvent(PushEvent event) {
		Log.e("-------", "have push event");
		PushBean push = JsonUtils.fromJson(event.request().getPushStr(), PushBean.class);
		// A null bean ends processing before any notification is built.
		if (push == null) {
			return;
		}
		// A true result means the helper already handled the push itself, so the notification is
		// skipped.
		boolean inComingCall = PushIntentHelper.launchAlarmPush(this, event.request().getPushStr());
		if (!inComingCall) {
			String pushStr = event.request().getPushStr();
			showPushNotification(getApplicationContext(), pushStr, push.getType(), push.getTitle(),
					PushIntentHelper.getPushDescription(this, pushStr), push.getTime(),
					PushIntentHelper.createPushIntent(this, pushStr));
		}
	}


	/**
	 * 通知栏展示
	 * 
	 * @param context
	 *            上下文
	 * @param tag
	 *            推送原始数据
	 * @param pushID
	 *            通知类型
	 * @param nTitle
	 *            通知标题
	 * @param nText
	 *            通知正文
	 * @param time
	 *            推送时间
	 * @param notificationIntent
	 *            intent
	 */
	private void showPushNotification(Context context, String tag, int pushID, String nTitle, String nText, String time, Intent notificationIntent) {

		NotificationManager mNotificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		
		context.getResources().getString(R.string.app_name);
		
		Bitmap appIcon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_logo);
		
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
		mBuilder.setLargeIcon(appIcon)
				.setSmallIcon(R.mipmap.ic_logo_small)
				.setContentTitle(nTitle)
				.setContentText(nText)
				.setTicker(nTitle)
				.setAutoCancel(true)
				.setColor(getResources().getColor(R.color.app_basic))
				.setWhen(StringLists.isBlank(time) ? System.currentTimeMillis() : TimeUtils.parseMillis(time))
				.setDefaults(Notification.DEFAULT_SOUND);// 设置提示音
		
		// Distinct request codes stop FLAG_UPDATE_CURRENT from overwriting the intent extras of
		// notifications still shown. The long uptime is truncated to int.
		int requestCode = (int) SystemClock.uptimeMillis(); // 每条通知使用不同的requestCode
		if (notificationIntent != null) {
			PendingIntent contentIntent = PendingIntent.getActivity(context, requestCode, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			
			mBuilder.setContentIntent(contentIntent);
		} else {
			// When there is no target intent, an empty Intent with request code 0 is used as the
			// content intent.
			mBuilder.setContentIntent(PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_IMMUTABLE));
		}
		
		Notification notification = mBuilder.build();
		// The tag is the raw push string and the id is the push type, so only an identical payload
		// of the same type replaces an existing notification; others stack.
		mNotificationManager.notify(tag, pushID, notification);
	}

	@Override
	public void onDestroy() {
		EventBusManager.getInstance().unregisterMain(this);
		super.onDestroy();
	}

}
