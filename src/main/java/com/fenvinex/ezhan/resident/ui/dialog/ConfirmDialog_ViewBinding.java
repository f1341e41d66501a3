/*
 * Connects a ConfirmDialog's title and two button views, found in a source view, to the dialog's
 * fields. Clicks on the left button go to cancel() and clicks on the right button go to ok(),
 * through debounced listeners. Each button view is also kept here so unbind can detach its
 * listener later. unbind clears everything once; a second call throws.
 */
package com.fenvinex.ezhan.resident.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;

public class ConfirmDialog_ViewBinding<T extends ConfirmDialog> implements Unbinder {
  protected T target;

  /**
   * Left button view, held only so unbind can remove its click listener.
   */
  private View cancelView;

  private View okView;

  public ConfirmDialog_ViewBinding(final T target, View source) {
    this.target = target;

    // Reused for the left button and then the right one; each is stored in its own field before
    // the variable is overwritten.
    View view;
    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'mTitleTextView'", TextView.class);
    // Finding the view first and casting it separately lets the same view fill the field and
    // receive the click listener.
    view = Utils.findRequiredView(source, R.id.leftTextView, "field 'mCancelTextView' and method 'cancel'");
    target.mCancelTextView = Utils.castView(view, R.id.leftTextView, "field 'mCancelTextView'", TextView.class);
    cancelView = view;
    // ButterKnife's debouncing listener drops a click that arrives right after another one, so a
    // double tap calls cancel() only once.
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
    // Guards against a second unbind, since the view fields below are already null by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleTextView = null;
    target.mCancelTextView = null;
    target.mOKTextView = null;

    // Detaching the listeners stops a late click from calling into a dialog whose fields have been
    // cleared.
    cancelView.setOnClickListener(null);
    cancelView = null;
    okView.setOnClickListener(null);
    okView = null;

    this.target = null;
  }
}
