package com.fenvinex.ezhan.resident.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;

/**
 * Binds the seven display views of CreditsReadPacketDialog from a source view into its fields. It
 * also routes clicks on the cancel view to the dialog's onClick. The cancel view has no field in
 * the dialog, so it is held only here, which lets unbind remove its listener. unbind clears the
 * fields, the listener and the target, and throws if it is called a second time.
 */
public class CreditsReadPacketDialog_ViewBinding<T extends CreditsReadPacketDialog> implements Unbinder {
  protected T target;

  /**
   * The cancel view is bound only for its click method, so this is the one place that keeps a
   * reference to it.
   */
  private View cancelView;

  public CreditsReadPacketDialog_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Required lookups throw if the layout lacks the id or holds another type; both orientation
    // layouts therefore need every id below.
    target.mIVSellerIcon = Utils.findRequiredViewAsType(source, R.id.creditDialogIcon, "field 'mIVSellerIcon'", ImageView.class);
    target.mIVSellerAd = Utils.findRequiredViewAsType(source, R.id.creditDialogAd, "field 'mIVSellerAd'", ImageView.class);
    target.mTVSellerName = Utils.findRequiredViewAsType(source, R.id.creditDialogSellerName, "field 'mTVSellerName'", TextView.class);
    target.mTVReadPacketMoney = Utils.findRequiredViewAsType(source, R.id.creditDialogMoney, "field 'mTVReadPacketMoney'", TextView.class);
    // The panels are kept as plain Views because the dialog only toggles their visibility.
    target.mViewReward = Utils.findRequiredView(source, R.id.creditDialogReward, "field 'mViewReward'");
    target.mViewRewardNothing = Utils.findRequiredView(source, R.id.creditDialogRewardNothing, "field 'mViewRewardNothing'");
    target.mViewTip = Utils.findRequiredView(source, R.id.creditDialogTip, "field 'mViewTip'");
    view = Utils.findRequiredView(source, R.id.creditDialogCancel, "method 'onClick'");
    cancelView = view;
    // Debounced, so a quick double tap dismisses only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so onClick's switch on its id can match the cancel id.
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Refuses a second unbind, since the fields and the target are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIVSellerIcon = null;
    target.mIVSellerAd = null;
    target.mTVSellerName = null;
    target.mTVReadPacketMoney = null;
    target.mViewReward = null;
    target.mViewRewardNothing = null;
    target.mViewTip = null;

    // Detaching first means a click after unbind cannot call onClick on a released dialog.
    cancelView.setOnClickListener(null);
    cancelView = null;

    this.target = null;
  }
}
