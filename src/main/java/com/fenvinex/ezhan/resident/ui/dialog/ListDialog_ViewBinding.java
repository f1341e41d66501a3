/*
 * Butter Knife binding for ListDialog. The constructor fills the dialog's three view fields from
 * the source view and sends taps on the cancel text to cancel(). unbind() reverses both. Each
 * required lookup throws if its id is missing or the view has the wrong type.
 */
package com.fenvinex.ezhan.resident.ui.dialog;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;

public class ListDialog_ViewBinding<T extends ListDialog> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind() can detach the click listener from the cancel text.
   */
  private View cancelView;

  public ListDialog_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'mTitleTextView'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.rightTextView, "field 'mCancelTextView' and method 'cancel'");
    target.mCancelTextView = Utils.castView(view, R.id.rightTextView, "field 'mCancelTextView'", TextView.class);
    cancelView = view;
    // The debouncing listener drops a tap that arrives before it has re-armed itself on the main
    // thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel();
      }
    });
    target.mRViewList = Utils.findRequiredViewAsType(source, R.id.dialogRView, "field 'mRViewList'", ListView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind() throws, because the first one nulls target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleTextView = null;
    target.mCancelTextView = null;
    target.mRViewList = null;

    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
