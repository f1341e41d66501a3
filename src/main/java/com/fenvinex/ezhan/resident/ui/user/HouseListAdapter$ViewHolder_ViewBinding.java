/*
 * Fills the four view fields of a HouseListAdapter.ViewHolder from one row view and clears them
 * again on unbind. Unlike the activity bindings, it has no base class and holds the target itself.
 */
package com.fenvinex.ezhan.resident.ui.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;

public class HouseListAdapter$ViewHolder_ViewBinding<T extends HouseListAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public HouseListAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each field is looked up by id and checked against its expected view type, so a row layout
    // missing one of these views fails here.
    target.mIViewImg = Utils.findRequiredViewAsType(source, R.id.iconImageView, "field 'mIViewImg'", ImageView.class);
    target.mTViewTitle = Utils.findRequiredViewAsType(source, R.id.titleTextView, "field 'mTViewTitle'", TextView.class);
    target.mTViewSubtitle = Utils.findRequiredViewAsType(source, R.id.subtitleTextView, "field 'mTViewSubtitle'", TextView.class);
    target.mTViewLogin = Utils.findRequiredViewAsType(source, R.id.loginActiveTextView, "field 'mTViewLogin'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // unbind can run only once: the target is set to null at the end, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mIViewImg = null;
    target.mTViewTitle = null;
    target.mTViewSubtitle = null;
    target.mTViewLogin = null;

    this.target = null;
  }
}
