/*
 * Connects the new-repair form to its layout. It finds nine views by id and assigns them to the
 * activity's fields, and it binds the submit button to submitRepair through a debouncing listener.
 * unbind releases the base binding, clears every field, and removes the click listener. Any
 * required view that is missing or has the wrong type makes construction throw, with the quoted
 * field or method name in the message.
 */
package com.fenvinex.ezhan.resident.ui.butler.repair;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity_ViewBinding;
import com.fenvinex.ezhan.resident.ui.butler.repair.layout.RepairSubmitAddr;
import com.fenvinex.ezhan.resident.ui.butler.repair.layout.RepairSubmitDesc;
import com.fenvinex.ezhan.resident.ui.butler.repair.layout.RepairSubmitPhone;
import com.fenvinex.ezhan.resident.ui.butler.repair.layout.RepairSubmitType;

public class RepairAddActivity_ViewBinding<T extends RepairAddActivity> extends BaseTopbarActivity_ViewBinding<T> {
  /**
   * Kept only so that unbind can detach the listener it set on the submit button.
   */
  private View submitView;

  public RepairAddActivity_ViewBinding(final T target, View source) {
    super(target, source);

    // These two fields are plain Views, so they use findRequiredView, which does no type cast.
    target.mErrorView = Utils.findRequiredView(source, R.id.life_repair_submit_net_error_tip, "field 'mErrorView'");
    target.mContentView = Utils.findRequiredView(source, R.id.life_repair_submit_content, "field 'mContentView'");
    target.mErrorTryView = Utils.findRequiredViewAsType(source, R.id.life_repair_submit_net_error_try, "field 'mErrorTryView'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.life_repair_submit_progress, "field 'mProgressBar'", ProgressBar.class);
    target.mRepairType = Utils.findRequiredViewAsType(source, R.id.life_repair_submit_type, "field 'mRepairType'", RepairSubmitType.class);
    target.mRepairDescription = Utils.findRequiredViewAsType(source, R.id.life_repair_submit_desc, "field 'mRepairDescription'", RepairSubmitDesc.class);
    target.mRepairAddr = Utils.findRequiredViewAsType(source, R.id.life_repair_submit_addr, "field 'mRepairAddr'", RepairSubmitAddr.class);
    target.mRepairPhone = Utils.findRequiredViewAsType(source, R.id.life_repair_submit_phone, "field 'mRepairPhone'", RepairSubmitPhone.class);
    target.mRepairName = Utils.findRequiredViewAsType(source, R.id.life_repair_submit_name_edi, "field 'mRepairName'", EditText.class);
    // The submit button is not stored on the activity. The description string names the method it
    // feeds, for the missing-view error.
    View view = Utils.findRequiredView(source, R.id.life_repair_submit, "method 'submitRepair'");
    submitView = view;
    // Butter Knife's DebouncingOnClickListener collapses rapid repeated clicks into one, so a
    // double tap does not post two create events.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.submitRepair();
      }
    });
  }

  @Override
  public void unbind() {
    // Read before super.unbind(), so clearing the fields does not rely on this.target afterwards.
    T target = this.target;

    super.unbind();

    target.mErrorView = null;
    target.mContentView = null;
    target.mErrorTryView = null;
    target.mProgressBar = null;
    target.mRepairType = null;
    target.mRepairDescription = null;
    target.mRepairAddr = null;
    target.mRepairPhone = null;
    target.mRepairName = null;

    // Detaching the listener drops the anonymous class's reference to the activity. The view
    // reference is then cleared.
    submitView.setOnClickListener(null);
    submitView = null;
  }
}
