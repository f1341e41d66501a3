/*
 * Binds DownProgressDialog's title, progress bar and message views from a source view into its
 * fields. No click listeners are attached, so unbind only nulls the three fields and the target. A
 * second unbind throws.
 */
package com.fenvinex.ezhan.resident.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.daimajia.numberprogressbar.NumberProgressBar;
import com.fenvinex.ezhan.resident.R;

public class DownProgressDialog_ViewBinding<T extends DownProgressDialog> implements Unbinder {
  protected T target;

  /**
   * The target need not be final, since no listener keeps a reference to it.
   */
  public DownProgressDialog_ViewBinding(T target, View source) {
    this.target = target;

    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'mTitleTextView'", TextView.class);
    // Throws if the progress id is missing or is not a NumberProgressBar.
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", NumberProgressBar.class);
    target.mMsgTextView = Utils.findRequiredViewAsType(source, R.id.msg, "field 'mMsgTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Refuses a second unbind once the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleTextView = null;
    target.mProgressBar = null;
    target.mMsgTextView = null;

    this.target = null;
  }
}
