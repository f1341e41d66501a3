/*
 * Binds ConfirmWithTitleDialog's title, message and two button views from a source view into its
 * fields. The left button is routed to cancel() and the right button to ok(), through debounced
 * listeners. The button views are kept so unbind can detach those listeners. unbind nulls all four
 * fields and the target, and throws if it is called again.
 */
package com.fenvinex.ezhan.resident.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;

public class ConfirmWithTitleDialog_ViewBinding<T extends ConfirmWithTitleDialog> implements Unbinder {
  protected T target;

  private View cancelView;

  private View okView;

  public ConfirmWithTitleDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if a view with that id is missing or has another type, so the
    // layout must supply all four ids.
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'mTitleTextView'", TextView.class);
    target.mContentTextView = Utils.findRequiredViewAsType(source, R.id.contentView, "field 'mContentTextView'", TextView.class);
    // Found first and cast separately so one view both fills mCancelTextView and gets the cancel
    // listener.
    view = Utils.findRequiredView(source, R.id.leftTextView, "field 'mCancelTextView' and method 'cancel'");
    target.mCancelTextView = Utils.castView(view, R.id.leftTextView, "field 'mCancelTextView'", TextView.class);
    // Held only for unbind; the target's own field is nulled there before the listener is removed.
    cancelView = view;
    // Debounced, so a rapid double tap on Cancel reaches cancel() once.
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
    // A second unbind throws instead of dereferencing views that are already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleTextView = null;
    target.mContentTextView = null;
    target.mCancelTextView = null;
    target.mOKTextView = null;

    // Removing the listeners prevents clicks after unbind from reaching a dialog whose fields are
    // null.
    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;

    this.target = null;
  }
}
