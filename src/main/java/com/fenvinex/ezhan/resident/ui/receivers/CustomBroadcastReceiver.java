/*
 * Handles the retry broadcast sent from ListenerService's download-failed notification. It reads
 * the VersionBean extra and reposts a download event with id 1541L, the id ListenerService filters
 * on, so the download and its notifications run again.
 */
package com.fenvinex.ezhan.resident.ui.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cynonex.o2o.resident.event.resident.DownLoadEvent;
import com.cynonex.o2o.resident.event.resident.bean.VersionBean;

import unnamed.PathUtils;
import unnamed.ResidentManager;
import unnamed.StreamUtils;

public class CustomBroadcastReceiver extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
		switch (intent.getAction()) {
			case "APK_DOWN_TRY_AGAIN":
				handleRetryIntent(intent);
				break;
			default:
				break;
		}
	}
	
	private void handleRetryIntent(Intent intent) {
		// Without the extra, nothing is restarted.
		if(intent.hasExtra("versionInfo")){
			VersionBean versionInfo = (VersionBean)intent.getSerializableExtra("versionInfo");
			startDownload(versionInfo);
		}
	}
	
	private void startDownload(VersionBean versionInfo){
		// The file is saved in the download directory under the name taken from the URL.
		String savePath = PathUtils.getDownloadPath() + StreamUtils.getFileName(versionInfo.getUrl());
		// Forced updates use the dialog-style download event; others use the plain one.
		if(versionInfo.isForceUpdate()){
			ResidentManager.getInstance().postEvent(
					DownLoadEvent.createDownLoadFroDialogEvent(1541L, versionInfo.getUrl(),
						savePath, true, versionInfo));
		}else{
			ResidentManager.getInstance().postEvent(
					DownLoadEvent.createDownLoadEvent(1541L, 
					versionInfo.getUrl(), savePath, true, versionInfo));
		}
	}
}
