/*
 * Binds the dialog's views and click handlers from an inflated root, and later clears them. The
 * constructor looks up each required id and casts it into the dialog's public fields. It routes
 * the left, right, tip and cancel views to the dialog's single onClick through debouncing
 * listeners. It keeps those four views so that unbind can detach their listeners. unbind nulls
 * every field and can run only once.
 */
package com.fenvinex.ezhan.resident.ui.community.invitation;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;

public class InvitationDynamicPwdDialog_ViewBinding<T extends InvitationDynamicPwdDialog> implements Unbinder {
  /**
   * This becomes null after unbind and serves as the guard against a second call.
   */
  protected T target;

  /**
   * Kept only so that unbind can remove the click listener.
   */
  private View viewLeft;

  private View viewRight;

  private View viewTip;

  private View viewCancel;

  public InvitationDynamicPwdDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is missing from the layout, and its message names the
    // field.
    target.mShareChannelLayout = Utils.findRequiredView(source, R.id.shareDialogView, "field 'mShareChannelLayout'");
    target.mConfirmLayout = Utils.findRequiredView(source, R.id.confirmDialogView, "field 'mConfirmLayout'");
    target.mTextViewTimeLimit = Utils.findRequiredViewAsType(source, R.id.timeTextView, "field 'mTextViewTimeLimit'", TextView.class);
    // The left view is both a field and a click source, so it is found once and then cast, and the
    // same instance gets the listener.
    view = Utils.findRequiredView(source, R.id.leftTextView, "field 'mTextViewLeft' and method 'onClick'");
    target.mTextViewLeft = Utils.castView(view, R.id.leftTextView, "field 'mTextViewLeft'", TextView.class);
    viewLeft = view;
    // The debouncing listener filters rapid repeated taps, then forwards the view to onClick,
    // which dispatches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rightTextView, "field 'mTextViewRight' and method 'onClick'");
    target.mTextViewRight = Utils.castView(view, R.id.rightTextView, "field 'mTextViewRight'", TextView.class);
    viewRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRecyclerViewShareChannel = Utils.findRequiredViewAsType(source, R.id.shareEntryGridView, "field 'mRecyclerViewShareChannel'", RecyclerView.class);
    target.mTextViewPwd = Utils.findRequiredViewAsType(source, R.id.invitation_code, "field 'mTextViewPwd'", TextView.class);
    // Tip and cancel have no field; only their click is bound.
    view = Utils.findRequiredView(source, R.id.tipTextView, "method 'onClick'");
    viewTip = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelTextView, "method 'onClick'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, because the first call clears target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mShareChannelLayout = null;
    target.mConfirmLayout = null;
    target.mTextViewTimeLimit = null;
    target.mTextViewLeft = null;
    target.mTextViewRight = null;
    target.mRecyclerViewShareChannel = null;
    target.mTextViewPwd = null;

    // Detaching the listeners drops the anonymous classes' references to the dialog.
    viewLeft.setOnClickListener(null);
    viewLeft = null;
    viewRight.setOnClickListener(null);
    viewRight = null;
    viewTip.setOnClickListener(null);
    viewTip = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;

    this.target = null;
  }
}
