/*
 * Binds one address row's views to an AddressmanagerAdapter.ViewHolder and routes debounced clicks
 * on the edit, delete and default controls to editAddr, deleteAddr and setDef. It has no base
 * binding class, so it keeps the holder itself in target and clears it last in unbind.
 */
package com.fenvinex.ezhan.resident.ui.address;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;

public class AddressmanagerAdapter$ViewHolder_ViewBinding<T extends AddressmanagerAdapter.ViewHolder> implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  protected T target;

  private View viewEdit;

  private View viewDel;

  private View viewDef;

  public AddressmanagerAdapter$ViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mTViewName = Utils.findRequiredViewAsType(source, R.id.addrItemTViewName, "field 'mTViewName'", TextView.class);
    target.mTViewPhone = Utils.findRequiredViewAsType(source, R.id.addrItemTViewPhone, "field 'mTViewPhone'", TextView.class);
    target.mTViewAddress = Utils.findRequiredViewAsType(source, R.id.addrItemTViewAddress, "field 'mTViewAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.addrItemTViewEdit, "field 'mViewEdit' and method 'editAddr'");
    target.mViewEdit = view;
    viewEdit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editAddr();
      }
    });
    view = Utils.findRequiredView(source, R.id.addrItemTViewDel, "field 'mViewDel' and method 'deleteAddr'");
    target.mViewDel = view;
    viewDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteAddr();
      }
    });
    view = Utils.findRequiredView(source, R.id.addrItemCBoxDef, "field 'mCBoxAddressDef' and method 'setDef'");
    target.mCBoxAddressDef = Utils.castView(view, R.id.addrItemCBoxDef, "field 'mCBoxAddressDef'", CheckBox.class);
    viewDef = view;
    // A click listener rather than a check-change listener, so setDef sees the box after it has
    // already toggled itself.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setDef();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind finds target null and throws instead of clearing the views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mTViewName = null;
    target.mTViewPhone = null;
    target.mTViewAddress = null;
    target.mViewEdit = null;
    target.mViewDel = null;
    target.mCBoxAddressDef = null;

    viewEdit.setOnClickListener(null);
    viewEdit = null;
    viewDel.setOnClickListener(null);
    viewDel = null;
    viewDef.setOnClickListener(null);
    viewDef = null;

    // Cleared last so the check at the top rejects any later unbind.
    this.target = null;
  }
}
