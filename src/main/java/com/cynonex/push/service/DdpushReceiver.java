/*
 * Turns system broadcasts into commands for DdpushService. Boot completion always starts the
 * service with a tick. The repeating alarm and the time tick send a tick, and a connectivity
 * change sends a reset, but these three only fire when NetworkUtil reports a usable network.
 */
package com.cynonex.push.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import unnamed.NetworkUtil;
import unnamed.PushLog;

public class DdpushReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		String action = intent.getAction();
		PushLog.debug("push", "ddpush receiver action = "+action);
		if(Intent.ACTION_BOOT_COMPLETED.equals(action))
		{
			Intent startSrv = new Intent(context, DdpushService.class);
			// A tick makes the service take its wake lock for the push client's next round of
			// work.
			startSrv.putExtra("extra.ddpush.cmd", "extra.ddpush.tick");
			context.startService(startSrv);
		}
		else if("com.cynonex.push.action.ALARM_RTC_WAKEUP".equals(action) || Intent.ACTION_TIME_TICK.equals(action))
		{
			if(NetworkUtil.isNetworkAvailable(context)){
				Intent startSrv = new Intent(context, DdpushService.class);
				startSrv.putExtra("extra.ddpush.cmd", "extra.ddpush.tick");
				context.startService(startSrv);
			}
		}
		else if(ConnectivityManager.CONNECTIVITY_ACTION.equals(action))
		{
			if(NetworkUtil.isNetworkAvailable(context)){
				Intent startSrv = new Intent(context, DdpushService.class);
				// After a connectivity change the service rebuilds its push client instead of just
				// waking it.
				startSrv.putExtra("extra.ddpush.cmd", "extra.ddpush.reset");
				context.startService(startSrv);
			}
		}
	}
}
