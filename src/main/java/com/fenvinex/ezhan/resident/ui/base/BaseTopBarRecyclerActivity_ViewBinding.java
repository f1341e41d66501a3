/*
 * Adds the recycler activity's refresh view and empty-state views to the top bar activity binding,
 * and clears those fields again on unbind.
 */
package com.fenvinex.ezhan.resident.ui.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.widget.lib.pulltorefresh.PullToRefreshRecyclerView;

public class BaseTopBarRecyclerActivity_ViewBinding<T extends BaseTopBarRecyclerActivity> extends BaseTopbarActivity_ViewBinding<T> {
  public BaseTopBarRecyclerActivity_ViewBinding(T target, View source) {
    super(target, source);

    // Each lookup fails with an error naming the field if the id is missing or, for typed lookups,
    // if the view has another class.
    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshListView, "field 'mRefreshView'", PullToRefreshRecyclerView.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'mEmptyView'");
    target.mEmptyImgView = Utils.findRequiredViewAsType(source, R.id.emptyTipImageView, "field 'mEmptyImgView'", ImageView.class);
    target.mTViewEmptyText = Utils.findRequiredViewAsType(source, R.id.emptyTipTextView, "field 'mTViewEmptyText'", TextView.class);
  }

  @Override
  public void unbind() {
    // Kept in a local because super.unbind sets target to null. A second unbind throws from the
    // parent before any field here is touched.
    T target = this.target;

    super.unbind();

    target.mRefreshView = null;
    target.mEmptyView = null;
    target.mEmptyImgView = null;
    target.mTViewEmptyText = null;
  }
}
