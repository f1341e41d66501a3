package com.cynonex.voip.sdk;

import android.util.Log;

/**
 * Logging for the VoIP SDK layer; writes to the Android log.
 */
public final class EVVoipLog {

    /**
     * Holds only static helpers, so no instance is ever made.
     */
    private EVVoipLog() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
