/*
 * Extends the base grid activity's bindings by routing the try view to emptyTry through a
 * debouncing listener. unbind clears the base bindings first, then detaches that listener.
 */
package com.fenvinex.ezhan.resident.ui.community.invitation;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopBarGridActivity_ViewBinding;

public class InvitationWaveActivity_ViewBinding<T extends InvitationWaveActivity> extends BaseTopBarGridActivity_ViewBinding<T> {
  private View viewTry;

  public InvitationWaveActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // The view is required, so binding fails if the layout lacks tryTextView, even though
    // showTryButton checks it for null.
    view = Utils.findRequiredView(source, R.id.tryTextView, "method 'emptyTry'");
    viewTry = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.emptyTry();
      }
    });
  }

  @Override
  public void unbind() {
    super.unbind();

    // Removing the listener drops the anonymous class's reference to the activity.
    viewTry.setOnClickListener(null);
    viewTry = null;
  }
}
