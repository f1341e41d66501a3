package org.apache.cordova;

import android.view.View;

import java.util.List;

/**
 * Stand-in for Apache Cordova (Android framework): CordovaWebView, the web view that hosts the
 * app's pages and their plugins, as its hosts (activities, fragments) and plugins use it.
 */
public interface CordovaWebView {

    /**
     * Creates the PluginManager for the given plugins and connects the page to it.
     */
    void init(CordovaInterface cordova, List<PluginEntry> pluginEntries, CordovaPreferences preferences);

    PluginManager getPluginManager();

    View getView();

    /**
     * Loads a page, or runs a "javascript:" url in the current page.
     */
    void loadUrl(String url);

    void clearCache();

    /**
     * Hands a plugin's result to the page's callback with the given id.
     */
    void sendPluginResult(PluginResult cr, String callbackId);

    void handleStart();

    void handleResume(boolean keepRunning);

    void handlePause(boolean keepRunning);

    void handleStop();

    void handleDestroy();
}
