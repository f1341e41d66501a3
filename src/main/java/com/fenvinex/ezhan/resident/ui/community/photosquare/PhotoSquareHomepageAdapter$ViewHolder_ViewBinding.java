/*
 * Binds the four views of one grid cell into a ViewHolder and clears them on unbind. target
 * becomes null once unbound, which marks the binding as used up.
 */
package com.fenvinex.ezhan.resident.ui.community.photosquare;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;

public class PhotoSquareHomepageAdapter$ViewHolder_ViewBinding<T extends PhotoSquareHomepageAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public PhotoSquareHomepageAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.iconImageView, "field 'iconImageView'", ImageView.class);
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.dateTextView, "field 'dateTextView'", TextView.class);
    target.groupTextView = Utils.findRequiredViewAsType(source, R.id.groupTextView, "field 'groupTextView'", TextView.class);
    target.groupIconView = Utils.findRequiredViewAsType(source, R.id.groupIconView, "field 'groupIconView'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.iconImageView = null;
    target.dateTextView = null;
    target.groupTextView = null;
    target.groupIconView = null;

    this.target = null;
  }
}
