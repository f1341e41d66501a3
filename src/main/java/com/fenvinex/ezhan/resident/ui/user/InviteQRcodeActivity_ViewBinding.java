/*
 * Binds the QR image view and the address text view of InviteQRcodeActivity, and nulls both on
 * unbind. The nulled image view is what setQrcodeImage checks before drawing a late bitmap.
 */
package com.fenvinex.ezhan.resident.ui.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity_ViewBinding;

public class InviteQRcodeActivity_ViewBinding<T extends InviteQRcodeActivity> extends BaseTopbarActivity_ViewBinding<T> {
  public InviteQRcodeActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mIVQrcode = Utils.findRequiredViewAsType(source, R.id.apartment_invite_qrcode_img, "field 'mIVQrcode'", ImageView.class);
    target.mTViewAddress = Utils.findRequiredViewAsType(source, R.id.mTViewAddress, "field 'mTViewAddress'", TextView.class);
  }

  @Override
  public void unbind() {
    // Read before super.unbind so both fields can still be cleared afterwards.
    T target = this.target;
    super.unbind();

    target.mIVQrcode = null;
    target.mTViewAddress = null;
  }
}
