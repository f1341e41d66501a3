/*
 * Connects the repair list screen to its layout. It finds the pager and tab strip by id in the
 * source view and stores them in the activity's fields. unbind clears them again after the base
 * binding is released. Butter Knife's findRequiredViewAsType throws if an id is absent or the view
 * has another type, and the quoted string names the field in that message.
 */
package com.fenvinex.ezhan.resident.ui.butler.repair;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity_ViewBinding;
import com.fenvinex.ezhan.resident.ui.widget.PagerSlidingTabStrip;

public class RepairActivity_ViewBinding<T extends RepairActivity> extends BaseTopbarActivity_ViewBinding<T> {
  public RepairActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mVPagerRepair = Utils.findRequiredViewAsType(source, R.id.repairActVPager, "field 'mVPagerRepair'", ViewPager.class);
    target.mTabStrip = Utils.findRequiredViewAsType(source, R.id.repairActTabStrip, "field 'mTabStrip'", PagerSlidingTabStrip.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local first, so clearing the fields below does not rely on
    // this.target after super.unbind() has run.
    T target = this.target;

    super.unbind();

    target.mVPagerRepair = null;
    target.mTabStrip = null;
  }
}
