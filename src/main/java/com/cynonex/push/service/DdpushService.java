/*
 * Keeps a push client connected from a background service. onCreate loads PushConfig, registers
 * for time ticks and connectivity changes, schedules a repeating wake-up alarm, creates a partial
 * wake lock and builds the client. DdpushReceiver turns those events into tick or reset commands
 * for onStartCommand. A tick or reset takes the wake lock, and the client's onIdle callback
 * releases it. Incoming packets with command 32 are rebroadcast, limited to this app's package.
 */
package com.cynonex.push.service;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.IBinder;
import android.os.PowerManager;
import android.text.TextUtils;

import unnamed.NetworkUtil;
import unnamed.Packet;
import unnamed.PushClientBase;
import unnamed.PushConfig;
import unnamed.PushLog;
import unnamed.UuidUtil;

@SuppressLint("InlinedApi")
public class DdpushService extends Service
{
	private static final String TAG = DdpushService.class.getSimpleName();
	/**
	 * Non-null once the alarm is scheduled, which stops startTickAlarm from scheduling it twice.
	 */
	private PendingIntent 	alarmIntent = null;
	/**
	 * Acquired only when not already held, so one release in releaseWakeLock fully frees it even
	 * though Android wake locks count acquires by default.
	 */
	private PowerManager.WakeLock 		wakeLock = null;
	private PushClient 		client = null;

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() 
	{
		super.onCreate();
		// resetClient reads the server address, port, app id and client id from this config, so it
		// must be loaded first.
		if(!PushConfig.isInitialized())
			PushConfig.init(this);
		registerReceivers();
		startTickAlarm();
		PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
		// Created before resetClient so the new client's onIdle already has a lock to release.
		wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, TAG);
		resetClient();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		// After a sticky restart the intent can be null, and then no command runs.
		if(intent != null)
		{
			String cmd = intent.getStringExtra("extra.ddpush.cmd");
			if(cmd == null) 
				cmd = "";
			
			if(cmd.equals("extra.ddpush.tick") && wakeLock != null && !wakeLock.isHeld())
				wakeLock.acquire();
			
			if(cmd.equals("extra.ddpush.reset"))
			{
				if (wakeLock != null && !wakeLock.isHeld())
					wakeLock.acquire();
				resetClient();
			}
			// Without a client no onIdle will come to release the lock.
			if(client == null)
				releaseWakeLock();
		}
		// Asks Android to recreate the service after it is killed, which is why a null intent is
		// handled above.
		return START_STICKY;
	}

	protected void releaseWakeLock() 
	{
		// The isHeld check avoids releasing an unheld lock, which Android rejects with an
		// exception.
		if (wakeLock != null && wakeLock.isHeld())
			wakeLock.release();
	}

	/**
	 * Does nothing to the client unless all four settings are present, so with a missing setting
	 * any running client stays up. For example, port 0 logs "server port is empty." and leaves the
	 * old client. Otherwise it stops the old client, ignoring errors, and builds and starts a new
	 * one. If construction or start throws, client stays null, and onStartCommand then releases
	 * the wake lock.
	 */
	protected void resetClient()
	{
		PushLog.debug(TAG, "resetClient");
		String strIp = PushConfig.getInstance().getServerAddr();
		int nPort = PushConfig.getInstance().getServerPort();
		int nAppId = PushConfig.getInstance().getAppId();
		String strClientId = PushConfig.getInstance().getClientId();
		if(!TextUtils.isEmpty(strIp) && (nPort != 0) && (nAppId != 0) && (!TextUtils.isEmpty(strClientId)))
		{
			if(client != null) {
				try {
					client.stop();
				} catch (Exception e) {
				}
				// Cleared before the new client is built so a failed build cannot leave the
				// stopped client in place.
				client = null;
			}
			try {
				client = new PushClient(UuidUtil.toBytes(strClientId), nAppId, strIp, nPort);
				client.setHeartbeatInterval(50);
				client.start();
			} catch (Exception e) {
				PushLog.error(TAG, "ddpush reset client error：\r\n" + e.getMessage());
			}
		}
		else {
			if(TextUtils.isEmpty(strIp))
				PushLog.error(TAG,"server ip is empty.");
			else if(nPort == 0)
				PushLog.error(TAG,"server port is empty.");
			else if(nAppId == 0)
				PushLog.error(TAG,"app id is empty.");
			else if(TextUtils.isEmpty(strClientId))
				PushLog.error(TAG,"client id is empty.");
		}
	}

	private void registerReceivers()
	{
		// Time ticks only reach receivers registered in code, so they arrive only while this
		// service is alive.
		IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		DdpushReceiver receiver = new DdpushReceiver();
		registerReceiver(receiver, filter);
	}
	
	/**
	 * The first alarm fires right away and then repeats every 300000 ms, logged as "300s".
	 * RTC_WAKEUP wakes the device, and the broadcast goes straight to DdpushReceiver, which sends
	 * a tick if the network is up.
	 */
	private void startTickAlarm()
	{
		if(alarmIntent == null)
		{
			AlarmManager alarmMgr = (AlarmManager) getSystemService(ALARM_SERVICE);
			Intent intent = new Intent(this, DdpushReceiver.class);
			intent.setAction("com.cynonex.push.action.ALARM_RTC_WAKEUP");
			alarmIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			long nAlarmInterval = 300000;
			alarmMgr.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), nAlarmInterval, alarmIntent);
			PushLog.debug(TAG, "set tick alarm interval = " + nAlarmInterval / 1000 + "s");
		}
	}

	private void cancelTickAlarm()
	{
		if(alarmIntent != null)
		{
			AlarmManager alarmMgr = (AlarmManager) getSystemService(ALARM_SERVICE);
			alarmMgr.cancel(alarmIntent);
			PushLog.debug(TAG, "cancel tick alarm");
		}
	}

	@Override
	public void onDestroy()
	{
		cancelTickAlarm();
		if(client != null) {
			try {
				client.stop();
			} catch (Exception e) {
			}
		}
		releaseWakeLock();
		super.onDestroy();
	}
	
	/**
	 * Inner class so its callbacks can reach the service's wake lock, context and package name.
	 */
	public class PushClient extends PushClientBase
	{
		public PushClient(byte[] uuid, int appId, String serverAddr, int serverPort) throws Exception
		{
			super(uuid, appId, serverAddr, serverPort);
		}

		@Override
		public boolean isNetworkAvailable() {
			return NetworkUtil.isNetworkAvailable(DdpushService.this);
		}

		@Override
		public void onIdle() {
			releaseWakeLock();
		}

		@Override
		public void onPushMessage(Packet message) 
		{
			// Packets with null or empty data are dropped; only command 32 leads to a broadcast,
			// and that broadcast carries the packet body.
			if(message != null && message.getData() != null && message.getData().length != 0)
			{
				if(message.getCommand() == 16)
				{
				}
				if(message.getCommand() == 17)
				{
				}
				if(message.getCommand() == 32)
				{
					Intent intent = new Intent("com.cynonex.push.android.intent.MESSAGE");
					intent.setPackage(DdpushService.this.getPackageName());
					intent.putExtra("extra.message", message.getBody());
					sendBroadcast(intent);
					PushLog.debug(TAG, "push message:\r\n" + message.toString());
				}
			}
		}
	}
}
