/*
 * Connects HouseAddActivity to its inflated views. The constructor fills the two QR view fields
 * and wires the scan and invite buttons to qrcodeScan and inputInvitationCode, and unbind undoes
 * all of it. The button views are kept in fields so that their listeners can be detached later.
 */
package com.fenvinex.ezhan.resident.ui.user;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity_ViewBinding;

public class HouseAddActivity_ViewBinding<T extends HouseAddActivity> extends BaseTopbarActivity_ViewBinding<T> {
  private View qrcodeScanView;
  private View invitationCodeView;

  public HouseAddActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Each lookup throws if the id is missing from the layout, so a layout without these views
    // fails here rather than at first use.
    target.ApartmentAddQrcodeLayout = Utils.findRequiredView(source, R.id.apartment_add_qrcode_layout, "field 'ApartmentAddQrcodeLayout'");
    target.ApartmentAddQrcodeLine = Utils.findRequiredView(source, R.id.apartment_add_qrcode_line, "field 'ApartmentAddQrcodeLine'");
    View view = Utils.findRequiredView(source, R.id.apartment_add_qrcode_btn, "method 'qrcodeScan'");
    qrcodeScanView = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so one tap
    // starts one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.qrcodeScan();
      }
    });
    view = Utils.findRequiredView(source, R.id.apartment_add_invite_btn, "method 'inputInvitationCode'");
    invitationCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.inputInvitationCode();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied before super.unbind so its fields can still be cleared afterwards.
    T target = this.target;
    super.unbind();

    target.ApartmentAddQrcodeLayout = null;
    target.ApartmentAddQrcodeLine = null;

    qrcodeScanView.setOnClickListener(null);
    qrcodeScanView = null;
    invitationCodeView.setOnClickListener(null);
    invitationCodeView = null;
  }
}
