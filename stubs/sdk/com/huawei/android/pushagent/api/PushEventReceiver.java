package com.huawei.android.pushagent.api;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.huawei.android.pushagent.PushReceiver;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the Huawei push SDK: PushEventReceiver, which the app subclasses to receive the push
 * token, pass-through messages and notification events. It hands the two broadcasts the Huawei
 * push service sends to its callbacks: "com.huawei.android.push.intent.REGISTRATION" (the token as
 * the bytes of "device_token") to onToken, "com.huawei.android.push.intent.RECEIVE" (the message as
 * the bytes of "msg_data") to onPushMsg. By default each callback does nothing.
 */
public class PushEventReceiver extends PushReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras() == null ? new Bundle() : intent.getExtras();
        if ("com.huawei.android.push.intent.REGISTRATION".equals(intent.getAction())) {
            onToken(context, new String(intent.getByteArrayExtra("device_token"), StandardCharsets.UTF_8), extras);
        } else if ("com.huawei.android.push.intent.RECEIVE".equals(intent.getAction())) {
            onPushMsg(context, intent.getByteArrayExtra("msg_data"), extras);
        }
    }

    public void onToken(Context context, String token, Bundle extras) {
    }

    /**
     * @return whether the message was handled
     */
    public boolean onPushMsg(Context context, byte[] msg, Bundle bundle) {
        return false;
    }

    /**
     * Nothing here calls onEvent, unlike the Huawei SDK, which reports notification clicks to it.
     */
    public void onEvent(Context context, PushReceiver.Event event, Bundle extras) {
    }
}
