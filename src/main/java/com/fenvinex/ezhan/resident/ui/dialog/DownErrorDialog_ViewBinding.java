/*
 * Binds DownErrorDialog's title and two button views from a source view into its fields. The left
 * button is routed to cancel() and the right button to ok(), through debounced listeners. The
 * button views are held so unbind can remove those listeners. unbind clears the fields and the
 * target, and throws if it is called again.
 */
package com.fenvinex.ezhan.resident.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;

public class DownErrorDialog_ViewBinding<T extends DownErrorDialog> implements Unbinder {
  protected T target;

  private View cancelView;

  private View okView;

  public DownErrorDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws if the layout has no title view of this id and type.
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'mTitleTextView'", TextView.class);
    // Found and cast in two steps so one view both fills mCancelTextView and receives the cancel
    // listener.
    view = Utils.findRequiredView(source, R.id.leftTextView, "field 'mCancelTextView' and method 'cancel'");
    target.mCancelTextView = Utils.castView(view, R.id.leftTextView, "field 'mCancelTextView'", TextView.class);
    // Kept only so unbind can detach the listener.
    cancelView = view;
    // Debounced, so a double tap triggers cancel() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.rightTextView, "field 'mOKTextView' and method 'ok'");
    target.mOKTextView = Utils.castView(view, R.id.rightTextView, "field 'mOKTextView'", TextView.class);
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ok();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws rather than touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleTextView = null;
    target.mCancelTextView = null;
    target.mOKTextView = null;

    // Removing listeners keeps clicks after unbind from reaching a dialog whose fields are null.
    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;

    this.target = null;
  }
}
