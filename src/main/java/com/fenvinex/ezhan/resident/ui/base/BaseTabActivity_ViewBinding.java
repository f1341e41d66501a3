/*
 * Extends the top bar binding to also bind the pager and tab strip of a BaseTabActivity, and to
 * null them on unbind.
 */
package com.fenvinex.ezhan.resident.ui.base;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.widget.PagerSlidingTabStrip;

public class BaseTabActivity_ViewBinding<T extends BaseTabActivity> extends BaseTopbarActivity_ViewBinding<T> {
  public BaseTabActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mVPager = Utils.findRequiredViewAsType(source, R.id.orderListActVPager, "field 'mVPager'", ViewPager.class);
    target.mTabStrip = Utils.findRequiredViewAsType(source, R.id.orderListActTabStrip, "field 'mTabStrip'", PagerSlidingTabStrip.class);
  }

  @Override
  public void unbind() {
    // A local copy is taken before super.unbind, so the fields can still be nulled through it if
    // the superclass resets its own target.
    T target = this.target;

    super.unbind();

    target.mVPager = null;
    target.mTabStrip = null;
  }
}
