package org.apache.cordova;

import android.app.Activity;

/**
 * Stand-in for Apache Cordova (Android framework): CordovaInterface, the host of a Cordova web
 * view as plugins see it.
 */
public interface CordovaInterface {

    Activity getActivity();

    /**
     * The plugin that receives the next activity result the host gets.
     */
    void setActivityResultCallback(CordovaPlugin plugin);

    /**
     * A message no plugin answered (for example "onPageFinished" with the page's url).
     */
    Object onMessage(String id, Object data);
}
