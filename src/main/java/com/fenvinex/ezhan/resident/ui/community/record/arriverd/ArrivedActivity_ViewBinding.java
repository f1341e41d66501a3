/*
 * Binds the vertical pager on top of the base top-bar activity bindings and clears it after the
 * base unbind.
 */
package com.fenvinex.ezhan.resident.ui.community.record.arriverd;

import android.view.View;

import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity_ViewBinding;
import com.fenvinex.ezhan.resident.ui.widget.viewpager.VerticalViewPager;

public class ArrivedActivity_ViewBinding<T extends ArrivedActivity> extends BaseTopbarActivity_ViewBinding<T> {
  public ArrivedActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mVVPager = Utils.findRequiredViewAsType(source, R.id.arriveActVVPager, "field 'mVVPager'", VerticalViewPager.class);
  }

  @Override
  public void unbind() {
    // Read into a local first so clearing mVVPager does not depend on what super.unbind() leaves
    // in this.target.
    T target = this.target;

    super.unbind();

    target.mVVPager = null;
  }
}
