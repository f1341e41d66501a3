package org.chromium.base;

import android.content.Context;

/**
 * Stand-in for Chromium's base library: ContextUtils, which holds the application context. The
 * web view engine sets it when it starts, as Chromium's engine does (here the Cordova stand-in's
 * CordovaWebViewImpl.createEngine).
 */
public class ContextUtils {

    private static Context applicationContext;

    public static void initApplicationContext(Context appContext) {
        applicationContext = appContext;
    }

    public static Context getApplicationContext() {
        return applicationContext;
    }
}
