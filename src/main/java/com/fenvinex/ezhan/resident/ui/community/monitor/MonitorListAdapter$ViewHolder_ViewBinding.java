/*
 * Fills the four view fields of a monitor row holder from its item view and clears them again on
 * unbind. Each lookup is required, so a row layout that lacks any of these ids fails when the
 * holder is created. A second unbind call throws because target is cleared at the end of the
 * first.
 */
package com.fenvinex.ezhan.resident.ui.community.monitor;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;

public class MonitorListAdapter$ViewHolder_ViewBinding<T extends MonitorListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public MonitorListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mIViewImg = Utils.findRequiredViewAsType(source, R.id.iconImageView, "field 'mIViewImg'", ImageView.class);
    target.mLayoutOffLine = Utils.findRequiredView(source, R.id.offlineTextLayout, "field 'mLayoutOffLine'");
    target.mTViewMonitorAddr = Utils.findRequiredViewAsType(source, R.id.localTextView, "field 'mTViewMonitorAddr'", TextView.class);
    target.mIViewToggleCommonUse = Utils.findRequiredViewAsType(source, R.id.toggleCommonUseImageView, "field 'mIViewToggleCommonUse'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // The check depends on target being set to null on the last line, so a repeated unbind is
    // reported instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIViewImg = null;
    target.mLayoutOffLine = null;
    target.mTViewMonitorAddr = null;
    target.mIViewToggleCommonUse = null;

    this.target = null;
  }
}
