package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Stand-in for the QQ open SDK (Tencent tauth): Tencent, the QQ client entry point. QQ sharing is
 * not rebuilt: every share answers as on a device without the QQ app, with an error to the
 * listener, and nothing is sent.
 */
public class Tencent {

    /** The error code the QQ SDK reports when the QQ app is not installed. */
    private static final int ERROR_QQ_NOT_INSTALLED = -6;

    public static Tencent createInstance(String appId, Context context) {
        // Ignores appId; the QQ SDK caches one instance per appId.
        return new Tencent();
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        listener.onError(new UiError(ERROR_QQ_NOT_INSTALLED, "QQ is not installed", null));
    }

    /**
     * No share ever leaves the app, so no QQ result comes back to be handled.
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
