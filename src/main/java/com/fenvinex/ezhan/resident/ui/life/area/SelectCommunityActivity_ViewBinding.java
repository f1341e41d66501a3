/*
 * Adds the current-location text and the community ExpandableListView to the base top-bar binding,
 * and clears them in unbind(). The layout must contain both ids, or construction throws.
 */
package com.fenvinex.ezhan.resident.ui.life.area;

import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity_ViewBinding;

public class SelectCommunityActivity_ViewBinding<T extends SelectCommunityActivity> extends BaseTopbarActivity_ViewBinding<T> {

  public SelectCommunityActivity_ViewBinding(final T target, View source) {
    super( target, source );

    target.mTViewCurLocation = Utils.findRequiredViewAsType(source, R.id.selectCityActTViewCurLocation, "field 'mTViewCurLocation'", TextView.class);
    target.mELViewCommunity = Utils.findRequiredViewAsType(source, R.id.selectCommunityActELViewCommunity, "field 'mELViewCommunity'", ExpandableListView.class);
  }

  @Override
  public void unbind() {

    // Captured before super.unbind(), so the target is still at hand for nulling these two fields
    // afterwards.
    T target = this.target;
    super.unbind();

    target.mTViewCurLocation = null;
    target.mELViewCommunity = null;
  }
}
