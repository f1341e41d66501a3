/*
 * Binds the address RecyclerView to AddressManagerActivity and sends debounced clicks on the add
 * button to startAddAddrAcitivty. unbind nulls the field and removes that click listener.
 */
package com.fenvinex.ezhan.resident.ui.address;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity_ViewBinding;

public class AddressManagerActivity_ViewBinding<T extends AddressManagerActivity> extends BaseTopbarActivity_ViewBinding<T> {
  /**
   * Only the add button carries a listener, so it is the only view kept for unbind.
   */
  private View viewAddAddr;

  public AddressManagerActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.mRViewAddress = Utils.findRequiredViewAsType(source, R.id.addrManagerActRViewList, "field 'mRViewAddress'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.addrManagerActBtnAddAddr, "method 'startAddAddrAcitivty'");
    viewAddAddr = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startAddAddrAcitivty();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied before super.unbind() so the field can still be cleared afterwards.
    T target = this.target;

    super.unbind();
    target.mRViewAddress = null;

    viewAddAddr.setOnClickListener(null);
    viewAddAddr = null;
  }
}
