/*
 * Binds AccountInfoActivity's three display fields to views in the source layout, and attaches
 * click listeners that call its five click handlers. Each clicked view is kept in a field so that
 * unbind can detach its listener and drop the reference. The constructor expects every listed id
 * to be present in the source view. unbind clears the activity's fields so that no view outlives
 * the binding.
 */
package com.fenvinex.ezhan.resident.ui.account;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity_ViewBinding;

/**
 * T lets the binding work for AccountInfoActivity or any subclass, passing the same target to the
 * base top-bar binding.
 */
public class AccountInfoActivity_ViewBinding<T extends AccountInfoActivity> extends BaseTopbarActivity_ViewBinding<T> {
  private View avatarLayoutView;

  private View niceNameLayoutView;
  private View qcodeLayoutView;

  private View addressLayoutView;
  private View phoneLayoutView;

  public AccountInfoActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // Each required lookup fails at bind time if the id is missing or has the wrong type; the
    // quoted text only names the field in that error.
    target.mTViewNiceName = Utils.findRequiredViewAsType(source, R.id.accountInfoActTViewNiceName, "field 'mTViewNiceName'", TextView.class);
    target.mTViewPhone = Utils.findRequiredViewAsType(source, R.id.accountInfoActTViewPhone, "field 'mTViewPhone'", TextView.class);
    target.mIViewAvatar = Utils.findRequiredViewAsType(source, R.id.accountInfoActIViewAvatar, "field 'mIViewAvatar'", ImageView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.accountInfoActLayoutAvatar, "method 'changeAvatar'");
    avatarLayoutView = view;
      // DebouncingOnClickListener suppresses repeated clicks delivered in quick succession, so a
      // double tap opens the picker once.
      view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
        public void doClick(View p0) {
        target.changeAvatar();
      }
    });
    view = Utils.findRequiredView(source, R.id.accountInfoActLayoutNiceName, "method 'changeNiceName'");
    niceNameLayoutView = view;
      view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
        public void doClick(View p0) {
        target.changeNiceName();
      }
    });

    // The QR code row starts InviteQRcodeActivity through qcode.
    view = Utils.findRequiredView(source,R.id.accountInfoActLayoutQCode,"method 'qcode'");
    qcodeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
      public void doClick(View p0) {
        target.qcode();
      }
    });

    view = Utils.findRequiredView(source, R.id.accountInfoActLayoutAddressManager, "method 'addressManager'");
    addressLayoutView = view;
      view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
        public void doClick(View p0) {
        target.addressManager();
      }
    });
    view = Utils.findRequiredView(source, R.id.accountInfoActLayoutPhone, "method 'changePhone'");
    phoneLayoutView = view;
      view.setOnClickListener(new DebouncingOnClickListener(){
      @Override
        public void doClick(View p0) {
        target.changePhone();
      }
    });
  }

  @Override
  public void unbind() {
    // Target is copied before super.unbind, so the fields can still be cleared whatever the base
    // binding does with its own reference.
    T target = this.target;
    super.unbind();
    target.mTViewNiceName = null;
    target.mTViewPhone    = null;

    target.mIViewAvatar    = null;
    // Each listener is removed before its view reference is dropped, so the view no longer holds a
    // listener that points at the activity.
    avatarLayoutView.setOnClickListener(null);
    avatarLayoutView = null;

    niceNameLayoutView.setOnClickListener(null);
    niceNameLayoutView = null;

    qcodeLayoutView.setOnClickListener(null);
    qcodeLayoutView = null;

    addressLayoutView.setOnClickListener(null);
    addressLayoutView = null;
    phoneLayoutView.setOnClickListener(null);
    phoneLayoutView = null;
  }
}
