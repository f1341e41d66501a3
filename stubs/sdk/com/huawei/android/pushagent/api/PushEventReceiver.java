package com.huawei.android.pushagent.api;

import android.content.Context;
import android.os.Bundle;

import com.huawei.android.pushagent.PushReceiver;

/**
 * Stand-in for the Huawei push SDK: PushEventReceiver, which the app subclasses to receive the push
 * token, pass-through messages and notification events. By default each callback does nothing.
 */
public class PushEventReceiver extends PushReceiver {

    public void onToken(Context context, String token, Bundle extras) {
    }

    /**
     * @return whether the message was handled
     */
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }

    public void onEvent(Context context, PushReceiver.Event event, Bundle extras) {
    }
}
