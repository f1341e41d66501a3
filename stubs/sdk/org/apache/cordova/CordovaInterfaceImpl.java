package org.apache.cordova;

import android.app.Activity;
import android.content.Intent;

import java.util.concurrent.ExecutorService;

/**
 * Stand-in for Apache Cordova (Android framework): CordovaInterfaceImpl, the host of a Cordova web
 * view built around an Activity. The Activity passes its activity results on through
 * onActivityResult.
 */
public class CordovaInterfaceImpl implements CordovaInterface {

    protected Activity activity;
    protected CordovaPlugin activityResultCallback;

    public CordovaInterfaceImpl(Activity activity) {
        this.activity = activity;
    }

    /**
     * The pool is where Cordova lets plugins run background work; no caller here asks for it.
     */
    public CordovaInterfaceImpl(Activity activity, ExecutorService threadPool) {
        this(activity);
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void setActivityResultCallback(CordovaPlugin plugin) {
        activityResultCallback = plugin;
    }

    @Override
    public Object onMessage(String id, Object data) {
        // Answers null and does nothing for every id, unlike Cordova, which also finishes the
        // Activity on "exit".
        return null;
    }

    /**
     * Called once the web view's PluginManager exists. Cordova uses it to hand a result saved
     * across the Activity's re-creation to its plugin; the stand-in saves none.
     */
    public void onCordovaInit(PluginManager pluginManager) {
    }

    /**
     * Hands the result to the plugin set by setActivityResultCallback, once.
     *
     * @return whether a plugin was waiting for it
     */
    public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        CordovaPlugin callback = activityResultCallback;
        activityResultCallback = null;
        if (callback != null) {
            callback.onActivityResult(requestCode, resultCode, intent);
            return true;
        }
        return false;
    }
}
