/*
 * Wraps the Cordova interface so it can hold a replaceable activity. It forwards each plugin
 * message to that activity when the activity implements CordovaInterface, then lets the normal
 * handling run and supply the return value.
 */
package com.fenvinex.ezhan.resident.ui.cordova;

import android.app.Activity;

import java.util.concurrent.ExecutorService;

import org.apache.cordova.CordovaInterfaceImpl;

public class CordovaInterfaceEx extends CordovaInterfaceImpl {

  private Activity activity;

  public CordovaInterfaceEx(Activity activity) {
    super(activity);
    this.activity = activity;
  }

  public CordovaInterfaceEx(Activity activity, ExecutorService threadPool) {
    super(activity, threadPool);
    this.activity = activity;
  }

  /**
   * Replacing the activity also changes what getActivity returns and where later messages are
   * forwarded.
   */
  public void setActivity(Activity activity) {
    this.activity = activity;
  }

  @Override
  public Activity getActivity() {
    return activity;
  }

  @Override
  public Object onMessage(String id, Object data) {
    if (activity instanceof CordovaInterface) {
      ((CordovaInterface) activity).onMessage(id, data);
    }
    return super.onMessage(id, data);
  }

}
