/*
 * Binds the calling screen's views to fields of the activity and routes the microphone and speaker
 * check boxes and the back, unlock and snapshot views to its methods. The constructor looks up
 * each view in source, stores it on the target and attaches a listener. The private view fields
 * keep the listener-holding views so unbind can detach them later. After unbind clears everything,
 * a second unbind throws.
 */
package com.fenvinex.ezhan.resident.ui.community.monitor;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;

public class MonitorCallingActivity_ViewBinding<T extends MonitorCallingActivity> implements Unbinder {
  /**
   * The bound activity; it becomes null once unbind has run, and unbind checks this to detect a
   * repeated call.
   */
  protected T target;

  /**
   * Each of these five fields keeps a view that has a listener attached, so unbind can remove that
   * listener without another lookup.
   */
  private View viewMonitorMicro;

  private View viewMonitorSpeaker;

  private View viewMonitorBack;

  private View viewUnlock;

  private View viewSnapshot;

  public MonitorCallingActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, and its message names both the
    // field and the method that depend on that view.
    view = Utils.findRequiredView(source, R.id.monitor_micro, "field 'mCBoxMonitorMicro' and method 'changeMonitorMicro'");
    target.mCBoxMonitorMicro = Utils.castView(view, R.id.monitor_micro, "field 'mCBoxMonitorMicro'", CheckBox.class);
    viewMonitorMicro = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // p1 is the new checked state, so the activity receives true when the box becomes checked
        // and false when it is cleared.
        target.changeMonitorMicro(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.monitor_speaker, "field 'mCBoxMonitorSpeaker' and method 'changeMonitorSpeaker'");
    target.mCBoxMonitorSpeaker = Utils.castView(view, R.id.monitor_speaker, "field 'mCBoxMonitorSpeaker'", CheckBox.class);
    viewMonitorSpeaker = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.changeMonitorSpeaker(p1);
      }
    });
    target.mTViewDeviceName = Utils.findRequiredViewAsType(source, R.id.monitor_name, "field 'mTViewDeviceName'", TextView.class);
    target.mTViewMonitorTime = Utils.findRequiredViewAsType(source, R.id.monitor_time, "field 'mTViewMonitorTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.monitor_back, "field 'backTextView' and method 'back'");
    target.backTextView = Utils.castView(view, R.id.monitor_back, "field 'backTextView'", TextView.class);
    viewMonitorBack = view;
    // The debouncing listener collapses rapid repeated clicks into one, so back() runs once per
    // tap burst.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
    target.mControlsLayout = Utils.findRequiredView(source, R.id.monitor_menu, "field 'mControlsLayout'");
    target.mMonitorInfoLayout = Utils.findRequiredView(source, R.id.monitor_calls, "field 'mMonitorInfoLayout'");
    // view3 and view4 only trigger methods and are never stored on the activity, so only the
    // private fields below keep them for unbind.
    view = Utils.findRequiredView(source, R.id.view3, "method 'unlock'");
    viewUnlock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.unlock();
      }
    });
    view = Utils.findRequiredView(source, R.id.view4, "method 'snapshot'");
    viewSnapshot = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.snapshot();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first call set target to null at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCBoxMonitorMicro = null;
    target.mCBoxMonitorSpeaker = null;
    target.mTViewDeviceName = null;
    target.mTViewMonitorTime = null;
    target.backTextView = null;
    target.mControlsLayout = null;
    target.mMonitorInfoLayout = null;

    ((CompoundButton) viewMonitorMicro).setOnCheckedChangeListener(null);
    viewMonitorMicro = null;
    ((CompoundButton) viewMonitorSpeaker).setOnCheckedChangeListener(null);
    viewMonitorSpeaker = null;
    viewMonitorBack.setOnClickListener(null);
    viewMonitorBack = null;
    viewUnlock.setOnClickListener(null);
    viewUnlock = null;
    viewSnapshot.setOnClickListener(null);
    viewSnapshot = null;

    // Cleared last, so any failure while detaching the listeners above leaves target set.
    this.target = null;
  }
}
