/*
 * Extends the top bar binding to also bind the grid, empty view, empty image and empty text of a
 * BaseTopBarGridActivity, and to null them on unbind. Each lookup is required, so a missing or
 * wrongly typed view throws with the field named.
 */
package com.fenvinex.ezhan.resident.ui.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.widget.lib.pulltorefresh.PullToRefreshGridView;

public class BaseTopBarGridActivity_ViewBinding<T extends BaseTopBarGridActivity> extends BaseTopbarActivity_ViewBinding<T> {
  public BaseTopBarGridActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshListView, "field 'mRefreshView'", PullToRefreshGridView.class);
    target.mEmptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'mEmptyView'");
    target.mEmptyImgView = Utils.findRequiredViewAsType(source, R.id.emptyTipImageView, "field 'mEmptyImgView'", ImageView.class);
    target.mTViewEmptyText = Utils.findRequiredViewAsType(source, R.id.emptyTipTextView, "field 'mTViewEmptyText'", TextView.class);
  }

  @Override
  public void unbind() {
    // Kept locally before super.unbind so the fields can still be cleared through it if the
    // superclass resets its target.
    T target = this.target;

    super.unbind();

    target.mRefreshView = null;
    target.mEmptyView = null;
    target.mEmptyImgView = null;
    target.mTViewEmptyText = null;
  }
}
