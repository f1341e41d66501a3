/*
 * Connects InComingCallActivity to its layout. The constructor looks up each required view in
 * source, stores it in the activity's fields and attaches listeners that forward clicks and
 * checkbox changes to the activity's handler methods. Each view with a listener is also kept in a
 * field of this object, so unbind can detach every listener and then clear both sets of
 * references. unbind may run once: a null target marks the bindings as already cleared, and a
 * second call throws.
 */
package com.fenvinex.ezhan.resident.ui.community.monitor;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;

public class InComingCallActivity_ViewBinding<T extends InComingCallActivity> implements Unbinder {
  /**
   * Activity being bound; it is set to null at the end of unbind, which is how a repeated unbind
   * is detected.
   */
  protected T target;

  /**
   * This and the following view fields hold the views that received listeners, so unbind can still
   * reach them after the activity's fields have been cleared.
   */
  private View viewReject;

  private View viewAccept;

  private View viewVideo;

  private View viewMicro;

  private View viewSpeaker;

  private View viewUnlock;

  private View viewSnapshot;

  public InComingCallActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field or method description if the id is missing from the
    // layout or, for typed lookups, if the view has a different type.
    target.mTViewDisplayName = Utils.findRequiredViewAsType(source, R.id.contactNameOrNumber, "field 'mTViewDisplayName'", TextView.class);
    target.mCynoNexViewLayout = Utils.findRequiredView(source, R.id.cynoNexViewLayout, "field 'mCynoNexViewLayout'");
    target.mIncomingPicturLayout = Utils.findRequiredView(source, R.id.incoming_picture_rel, "field 'mIncomingPicturLayout'");
    target.mIncomingPicture = Utils.findRequiredViewAsType(source, R.id.incoming_picture, "field 'mIncomingPicture'", ImageView.class);
    target.mOperationMenu = Utils.findRequiredView(source, R.id.incall_operation_menu, "field 'mOperationMenu'");
    target.mViewSnapshot = Utils.findRequiredView(source, R.id.incall_snapshot, "field 'mViewSnapshot'");
    target.mTViewCallStatus = Utils.findRequiredViewAsType(source, R.id.callStatus, "field 'mTViewCallStatus'", TextView.class);
    // The reject and answer buttons are looked up once and serve both as the ImageView fields and
    // as the click sources.
    view = Utils.findRequiredView(source, R.id.button_reject, "field 'mIViewReject' and method 'reject'");
    target.mIViewReject = Utils.castView(view, R.id.button_reject, "field 'mIViewReject'", ImageView.class);
    viewReject = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so a double tap
    // does not run reject or accept twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reject();
      }
    });
    view = Utils.findRequiredView(source, R.id.button_video_answer, "field 'mIViewAccept' and method 'accept'");
    target.mIViewAccept = Utils.castView(view, R.id.button_video_answer, "field 'mIViewAccept'", ImageView.class);
    viewAccept = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.accept();
      }
    });
    // The video checkbox is both a field and a source of check events; every change to its checked
    // state, including a programmatic one, reaches enableVideo.
    view = Utils.findRequiredView(source, R.id.incall_video, "field 'mCBoxVideo' and method 'enableVideo'");
    target.mCBoxVideo = Utils.castView(view, R.id.incall_video, "field 'mCBoxVideo'", CheckBox.class);
    viewVideo = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.enableVideo(p1);
        }
    });
    // The microphone and speaker switches have no activity field; only their listeners are bound.
    view = Utils.findRequiredView(source, R.id.incall_micro, "method 'changeMonitorMicro'");
    viewMicro = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.changeMonitorMicro(p1);
        }
    });
    view = Utils.findRequiredView(source, R.id.incall_speaker, "method 'changeMonitorSpeaker'");
    viewSpeaker = view;
    ((CompoundButton) view).setOnCheckedChangeListener(
      new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton p0, boolean p1) {
          target.changeMonitorSpeaker(p1);
        }
    });
    view = Utils.findRequiredView(source, R.id.incoming_unlock, "method 'unLock'");
    viewUnlock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.unLock();
      }
    });
    view = Utils.findRequiredView(source, R.id.incoming_snapshot, "method 'snapshot'");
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the fields lets the activity's null checks, such as the timer's check on the status
    // label, see that the views are gone.
    target.mTViewDisplayName = null;
    target.mCynoNexViewLayout = null;
    target.mIncomingPicturLayout = null;
    target.mIncomingPicture = null;
    target.mOperationMenu = null;
    target.mViewSnapshot = null;
    target.mTViewCallStatus = null;
    target.mIViewReject = null;
    target.mIViewAccept = null;
    target.mCBoxVideo = null;

    // Listeners are detached before the references are dropped, so the views no longer call into
    // the activity.
    viewReject.setOnClickListener(null);
    viewReject = null;
    viewAccept.setOnClickListener(null);
    viewAccept = null;
    ((CompoundButton) viewVideo).setOnCheckedChangeListener(null);
    viewVideo = null;
    ((CompoundButton) viewMicro).setOnCheckedChangeListener(null);
    viewMicro = null;
    ((CompoundButton) viewSpeaker).setOnCheckedChangeListener(null);
    viewSpeaker = null;
    viewUnlock.setOnClickListener(null);
    viewUnlock = null;
    viewSnapshot.setOnClickListener(null);
    viewSnapshot = null;

    this.target = null;
  }
}
