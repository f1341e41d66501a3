/*
 * Service that reacts to event-bus events while it is alive, registering in onCreate and
 * unregistering in onDestroy. It opens the incoming-call screen and posts call notifications.
 * Download events with id 1541L become one updating notification slot showing preparing, progress,
 * success or failure. A failed download's notification carries a retry broadcast for
 * CustomBroadcastReceiver, and a finished one either starts the intent built from the saved file
 * at once or waits for a tap.
 */
package com.fenvinex.ezhan.resident.ui.services;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.view.View;
import android.widget.RemoteViews;

import com.cynonex.o2o.resident.event.resident.DownLoadEvent;
import com.cynonex.o2o.resident.event.resident.bean.VersionBean;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.community.monitor.InComingCallActivity;

import unnamed.InstanceFactory;
import unnamed.Logger;
import unnamed.Navigator;
import android.support.v4.app.NotificationCompat;
import unnamed.PushCallRequestEvent;
import unnamed.ActivityStack;
import unnamed.EventBusManager;
import unnamed.StringLists;
import unnamed.ToastHelper;
import unnamed.Subscribe;
import unnamed.VoipManager;

public class ListenerService extends Service {
	@Override
	public void onCreate() {
		super.onCreate();
		Logger.debug("coustom listener calling service start", new Object[0]);
		// Paired with the unregister in onDestroy; without it the bus would keep calling a
		// destroyed service.
		EventBusManager.getInstance().registerMain(this);
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Subscribe
	public void callCommingEvent(InstanceFactory event) {
		Intent intent = new Intent(this, InComingCallActivity.class);
		// Needed when starting an activity from a Service context.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	@Subscribe
	public void callNotificationEvent(PushCallRequestEvent event) {
		VoipManager.getInstance().getIncomingCall();
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplication());
		mBuilder.setSmallIcon(R.mipmap.ic_launcher).setContentTitle(event.getCallBean().getTitle())
				.setContentText(event.getCallBean().getDesc()).setAutoCancel(true).setOngoing(true)
				.setWhen(System.currentTimeMillis());

		Notification notification = mBuilder.build();
		// The fixed id notification_hangup_call makes each new call notification replace the
		// previous one.
		notificationManager.notify(R.id.notification_hangup_call, notification);
	}

	@Subscribe
	public void downloadEvent(DownLoadEvent event) {
		handleDownloadEvent(event);
	}

	private void handleDownloadEvent(DownLoadEvent event) {
		 
		// 检测版本下载回调
		if (event.isShowNotification() && event.getEventId() == 1541L) {
			handleVersionDownload(event);
		}

	}

	private void handleVersionDownload(DownLoadEvent event) {
		// Fallback title, used unless the request carries a VersionBean with a non-blank title.
		String notifyTitle = "新版本";
		if (event.request() != null && event.request().getObj() != null
				&& event.request().getObj() instanceof VersionBean) {
			VersionBean versionInfo = (VersionBean) event.request().getObj();
			if (!StringLists.isBlank(versionInfo.getTitle())) {
				notifyTitle = versionInfo.getTitle();
			}
		}

		// Failure means either an unsuccessful event or one without a response; returning here
		// means no progress state is shown after it.
		if (event.isSuccess() == false || event.response() == null) {

			// The URL-error toast appears only for result code -13, but the failure notification
			// is posted in every failure case.
			if (event.getResult() != null && event.getResult().getCode() == -13) {
				ToastHelper.showToastIfAllowed(this, R.string.downLoad_error_url);
			}
			VersionBean info = (VersionBean) event.request().getObj();
			showDownloadFailedNotification(notifyTitle, info);
			return;
		}

		// Checked apart from the branches below, so a preparing notification can be replaced at
		// once by a progress or finish one in the same slot.
		if (event.response().isPreper()) {
			showPreparingNotification(notifyTitle);
		}

		if (event.response().isDowning()) {
			showDownloadProgressNotification(notifyTitle,
					event.response().getTotleLength() == 0L ? 0 : (int) (event.response().getCurdown()
							* 100L / event.response().getTotleLength()),
					event.request().getSavePath(), false);
		} else if (event.response().isFinish()) {
			showDownloadSuccessNotification(notifyTitle, event.request().getSavePath());
		}
	}

	private Notification buildNotification(String title, boolean autoCancle, boolean soundEnable, boolean ongoing) {
		NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(getApplication());
		mBuilder.setSmallIcon(R.mipmap.ic_launcher).setContentTitle(title).setAutoCancel(autoCancle)
				.setOngoing(ongoing).setWhen(System.currentTimeMillis());
		// Sound is off only for progress updates, so repeated refreshes stay silent.
		if (soundEnable) {
			mBuilder.setDefaults(Notification.DEFAULT_SOUND);
		}

		return mBuilder.build();
	}

	private void showDownloadFailedNotification(String title, VersionBean versionInfo) {
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Auto-cancels and is not ongoing, so unlike the in-progress states it can be dismissed.
		Notification notification = buildNotification(title, true, true, false);

		RemoteViews remoteView = new RemoteViews(getPackageName(), R.layout.general_notification_progress);
		// Reuses the shared progress layout with its bar hidden.
		remoteView.setViewVisibility(R.id.notificaitonProgress, View.GONE);
		remoteView.setImageViewResource(R.id.image, R.mipmap.ic_launcher);
		remoteView.setTextViewText(R.id.notificaitonTitle, title);
		remoteView.setTextViewText(R.id.notificaitonMsg, getString(R.string.downLoad_error_notification));

		notification.contentView = remoteView;
		// 点击通知时发送重新下载的广播
		Intent intent = new Intent("APK_DOWN_TRY_AGAIN");
		// Limiting the broadcast to this package keeps it from reaching other apps' receivers.
		intent.setPackage(getPackageName());
		// The VersionBean travels with the broadcast so the retry knows what to download.
		intent.putExtra("versionInfo", versionInfo);
		PendingIntent mPI = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
		notification.contentIntent = mPI;
		// All download states share notification_apk_down, so each call replaces the previous
		// notification.
		notificationManager.notify(R.id.notification_apk_down, notification);
	}

	private void showPreparingNotification(String title) {
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = buildNotification(title, false, true, true);

		RemoteViews remoteView = new RemoteViews(getPackageName(), R.layout.general_notification_progress);
		remoteView.setImageViewResource(R.id.image, R.mipmap.ic_launcher);
		remoteView.setTextViewText(R.id.notificaitonTitle, title);
		remoteView.setTextViewText(R.id.notificaitonMsg, getString(R.string.downLoad_prepare_notification));
		notification.contentView = remoteView;
		notificationManager.notify(R.id.notification_apk_down, notification);
	}

	private void showDownloadSuccessNotification(String title, String realFilePath) {
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		Notification notification = buildNotification(title, true, true, true);
		RemoteViews remoteView = new RemoteViews(getPackageName(), R.layout.general_notification_progress);
		remoteView.setViewVisibility(R.id.notificaitonProgress, View.INVISIBLE);
		remoteView.setImageViewResource(R.id.image, R.mipmap.ic_launcher);
		remoteView.setTextViewText(R.id.notificaitonTitle, title);
		remoteView.setTextViewText(R.id.notificaitonMsg, getString(R.string.downLoad_sucess_notification));
		notification.contentView = remoteView;
		PendingIntent contentIntent = PendingIntent.getActivity(this, R.string.app_name,
				Navigator.buildIntent(realFilePath), PendingIntent.FLAG_UPDATE_CURRENT);
		notification.contentIntent = contentIntent;
		// If an activity is on the stack, the notification is cancelled and the intent for the
		// saved file starts at once. Otherwise the notification stays up with that intent as its
		// tap action.
		Activity currentActivity = ActivityStack.getInstance().peek();

		if (currentActivity != null) {
			notificationManager.cancel(R.id.notification_apk_down);
			Intent intent = Navigator.buildIntent(realFilePath);
			currentActivity.startActivity(intent);
			notificationManager.cancel(R.id.notification_apk_down);
		} else {
			notification.contentIntent = contentIntent;
			notificationManager.notify(R.id.notification_apk_down, notification);
		}
	}

	private void showDownloadProgressNotification(String title, int progress, String realFilePath, boolean isFinish) {
		NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
		// Silent and ongoing, so frequent refreshes neither sound nor can be swiped away.
		Notification notification = buildNotification(title, false, false, true);

		RemoteViews remoteView = new RemoteViews(getPackageName(), R.layout.general_notification_progress);
		// A max of 100 matches the percentage computed in handleVersionDownload.
		remoteView.setProgressBar(R.id.notificaitonProgress, 100, progress, false);
		remoteView.setImageViewResource(R.id.image, R.mipmap.ic_launcher);
		remoteView.setTextViewText(R.id.notificaitonTitle, title);
		remoteView.setTextViewText(R.id.notificaitonMsg, progress + "%");
		notification.contentView = remoteView;

		// The isFinish path mirrors showDownloadSuccessNotification; with false, only the progress
		// view is refreshed.
		if (isFinish) {
			PendingIntent contentIntent = PendingIntent.getActivity(this, R.string.app_name,
					Navigator.buildIntent(realFilePath), PendingIntent.FLAG_UPDATE_CURRENT);
			notification.contentIntent = contentIntent;
			Activity currentActivity = ActivityStack.getInstance().peek();

			if (currentActivity != null) {
				notificationManager.cancel(R.id.notification_apk_down);
				Intent intent = Navigator.buildIntent(realFilePath);
				currentActivity.startActivity(intent);
			} else {
				notification.contentIntent = contentIntent;
				notificationManager.notify(R.id.notification_apk_down, notification);
			}
		} else {
			notificationManager.notify(R.id.notification_apk_down, notification);
		}
	}

	@Override
	public void onDestroy() {
		Logger.debug("coustom listener calling service onDestroy", new Object[0]);
		// Removes the bus registration made in onCreate.
		EventBusManager.getInstance().unregisterMain(this);
		super.onDestroy();
	}

}
