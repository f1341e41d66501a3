/*
 * Binds AddressAddActivity's six form views to its fields. Editor actions from the address field
 * go to onEditorAction, and save-button clicks go to saveAddress. unbind later nulls those fields
 * and removes both listeners.
 */
package com.fenvinex.ezhan.resident.ui.address;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity_ViewBinding;
import com.kyleduo.switchbutton.SwitchButton;

public class AddressAddActivity_ViewBinding<T extends AddressAddActivity> extends BaseTopbarActivity_ViewBinding<T> {
  /**
   * The address field and save button are kept so unbind can clear the listeners set on them.
   */
  private View viewAddress;

  private View viewSave;

  public AddressAddActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    target.mSwitchDefAddr = Utils.findRequiredViewAsType(source, R.id.addrAddActSwitchDef, "field 'mSwitchDefAddr'", SwitchButton.class);
    target.mViewDefLayout = Utils.findRequiredView(source, R.id.addrAddActDefLayout, "field 'mViewDefLayout'");
    target.mETextName = Utils.findRequiredViewAsType(source, R.id.addrAddActETextName, "field 'mETextName'", EditText.class);
    target.mETextPhone = Utils.findRequiredViewAsType(source, R.id.addrAddActETextPhone, "field 'mETextPhone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.addrAddActETextAddress, "field 'mETextAddress' and method 'onEditorAction'");
    target.mETextAddress = Utils.castView(view, R.id.addrAddActETextAddress, "field 'mETextAddress'", EditText.class);
    viewAddress = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        // The activity's return value is passed straight back, so its true for Enter marks the
        // action as handled.
        return target.onEditorAction(p0, p1, p2);
      }
    });
    view = Utils.findRequiredView(source, R.id.addrAddActBtnSave, "field 'mBtnAddressSave' and method 'saveAddress'");
    target.mBtnAddressSave = Utils.castView(view, R.id.addrAddActBtnSave, "field 'mBtnAddressSave'", Button.class);
    viewSave = view;
    // Debounced, so a rapid second tap on save is dropped rather than validating and posting a
    // second request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveAddress();
      }
    });
  }

  @Override
  public void unbind() {
    // Read before super.unbind() so the fields can still be cleared through this local afterwards.
    T target = this.target;

    super.unbind();
    target.mSwitchDefAddr = null;
    target.mViewDefLayout = null;
    target.mETextName = null;
    target.mETextPhone = null;
    target.mETextAddress = null;
    target.mBtnAddressSave = null;

    ((TextView) viewAddress).setOnEditorActionListener(null);
    viewAddress = null;
    viewSave.setOnClickListener(null);
    viewSave = null;
  }
}
