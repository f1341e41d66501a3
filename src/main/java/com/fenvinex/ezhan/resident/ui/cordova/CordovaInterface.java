package com.fenvinex.ezhan.resident.ui.cordova;

/**
 * Lets an activity receive the web view messages forwarded by CordovaInterfaceEx.
 */
public interface CordovaInterface {

    public void onMessage(String id, Object data);
}
