/*
 * Butter Knife binding for ShowMsgDialogWithTitle. It resolves the title, content and OK views
 * from the source and routes OK taps through a debouncing listener to ok(). unbind() clears the
 * fields and the listener, and may be called only once.
 */
package com.fenvinex.ezhan.resident.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;

public class ShowMsgDialogWithTitle_ViewBinding<T extends ShowMsgDialogWithTitle> implements Unbinder {
  protected T target;

  /**
   * Holds the OK text view so that unbind() can remove its click listener.
   */
  private View cancelView;

  public ShowMsgDialogWithTitle_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'mTitleTextView'", TextView.class);
    target.mContentTextView = Utils.findRequiredViewAsType(source, R.id.contentTextView, "field 'mContentTextView'", TextView.class);
    View view;
    // One lookup serves both the field and the click binding. The message names both, for the
    // error raised when the id is missing.
    view = Utils.findRequiredView(source, R.id.rightTextView, "field 'mOKTextView' and method 'ok'");
    target.mOKTextView = Utils.castView(view, R.id.rightTextView, "field 'mOKTextView'", TextView.class);
    cancelView = view;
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
    // Guards against a second unbind, because target is nulled at the end of the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleTextView = null;
    target.mContentTextView = null;
    target.mOKTextView = null;

    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
