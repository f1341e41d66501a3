/*
 * Binds the five annotated views of a BaseListFragment from the inflated root by id, and clears
 * them on unbind. Each lookup is required, so a missing view or one of the wrong type makes the
 * constructor throw with the field named in the message.
 */
package com.fenvinex.ezhan.resident.ui.base;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.widget.lib.pulltorefresh.PullToRefreshListView;

public class BaseListFragment_ViewBinding<T extends BaseListFragment> implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind sets it to null, so a second unbind throws.
   */
  protected T target;

  public BaseListFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.mRefreshView = Utils.findRequiredViewAsType(source, R.id.refreshListView, "field 'mRefreshView'", PullToRefreshListView.class);
    target.mViewLoading = Utils.findRequiredView(source, R.id.loading, "field 'mViewLoading'");
    target.mEmptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'mEmptyView'");
    target.mEmptyImgView = Utils.findRequiredViewAsType(source, R.id.emptyTipImageView, "field 'mEmptyImgView'", ImageView.class);
    target.mTViewEmptyText = Utils.findRequiredViewAsType(source, R.id.emptyTipTextView, "field 'mTViewEmptyText'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields leaves the fragment holding no references to the old views once unbound.
    target.mRefreshView = null;
    target.mViewLoading = null;
    target.mEmptyView = null;
    target.mEmptyImgView = null;
    target.mTViewEmptyText = null;

    this.target = null;
  }
}
