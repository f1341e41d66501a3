/*
 * Butter Knife binding for ShowMsgDialog. It fills the title and OK fields from the source view
 * and sends debounced OK taps to ok(). unbind() undoes both and throws if it is called a second
 * time.
 */
package com.fenvinex.ezhan.resident.ui.dialog;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;

public class ShowMsgDialog_ViewBinding<T extends ShowMsgDialog> implements Unbinder {
  protected T target;

  private View cancelView;

  public ShowMsgDialog_ViewBinding(final T target, View source) {
    this.target = target;

    target.mTitleTextView = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'mTitleTextView'", TextView.class);
    View view;
    // findRequiredView followed by castView gives one lookup for both the field and the listener.
    // Either step throws if the id is absent or the view is not a TextView.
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
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTitleTextView = null;
    target.mOKTextView = null;

    // Removing the listener drops the view's reference to the dialog, which the anonymous listener
    // held.
    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
