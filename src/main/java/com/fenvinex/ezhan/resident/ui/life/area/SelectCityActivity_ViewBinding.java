/*
 * Extends the base top-bar binding to also bind the city RecyclerView and the current-location
 * text, and clears both in unbind().
 */
package com.fenvinex.ezhan.resident.ui.life.area;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity_ViewBinding;

public class SelectCityActivity_ViewBinding<T extends SelectCityActivity> extends BaseTopbarActivity_ViewBinding<T> {

  public SelectCityActivity_ViewBinding(final T target, View source) {
    super( target, source );

    target.mRViewCitySelect = Utils.findRequiredViewAsType(source, R.id.selectCityActRViewCity, "field 'mRViewCitySelect'", RecyclerView.class);
    target.mTViewCurLocation = Utils.findRequiredViewAsType(source, R.id.selectCityActTViewCurLocation, "field 'mTViewCurLocation'", TextView.class);
  }

  @Override
  public void unbind() {

    // target is read before super.unbind(), so the two fields can still be nulled after the base
    // binding has done its own cleanup.
    T target = this.target;
    super.unbind();

    target.mRViewCitySelect = null;
    target.mTViewCurLocation = null;
  }
}
