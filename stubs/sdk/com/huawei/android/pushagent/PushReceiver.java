package com.huawei.android.pushagent;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for the Huawei push SDK: PushReceiver, the broadcast receiver base of the Huawei push
 * SDK. No push service sends it anything in the stand-in, so onReceive does nothing.
 */
public class PushReceiver extends BroadcastReceiver {

    /**
     * Notification events passed to PushEventReceiver.onEvent.
     */
    public enum Event {
        NOTIFICATION_OPENED,
        NOTIFICATION_CLICK_BTN
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
