package org.apache.cordova;

import android.content.Intent;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Stand-in for Apache Cordova (Android framework): CordovaPlugin, the base of a plugin that
 * serves the page's exec calls for one service. The PluginManager creates it, hands it the host
 * (cordova) and the web view, passes it each call and the host's lifecycle.
 */
public class CordovaPlugin {

    public CordovaWebView webView;
    public CordovaInterface cordova;

    /**
     * Called by the PluginManager right after the plugin is created.
     */
    public final void privateInitialize(CordovaInterface cordova, CordovaWebView webView) {
        this.cordova = cordova;
        this.webView = webView;
        initialize(cordova, webView);
    }

    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
    }

    /**
     * Parses the page's arguments (a JSON array) and hands them on; text that is not a JSON array
     * throws JSONException.
     *
     * @return whether the action was valid
     */
    public boolean execute(String action, String rawArgs, CallbackContext callbackContext) throws JSONException {
        JSONArray args = new JSONArray(rawArgs);
        return execute(action, args, callbackContext);
    }

    /**
     * No action is known to the base class.
     */
    public boolean execute(String action, JSONArray args, CallbackContext callbackContext) throws JSONException {
        return false;
    }

    public void onStart() {
    }

    public void onPause(boolean multitasking) {
    }

    public void onResume(boolean multitasking) {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    /**
     * A message posted through the PluginManager; a non-null answer stops it going further.
     */
    public Object onMessage(String id, Object data) {
        return null;
    }

    /**
     * The result of an activity this plugin started (see CordovaInterface.setActivityResultCallback).
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }
}
