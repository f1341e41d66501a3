package com.huawei.android.pushagent.api;

import android.content.Context;

/**
 * Stand-in for the Huawei push SDK: PushManager. The real one asks the Huawei push service for
 * a token, which later arrives through PushEventReceiver.onToken; the stand-in has no push service,
 * so no token ever arrives.
 */
public class PushManager {

    public static void requestToken(Context context) {
    }
}
