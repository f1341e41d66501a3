/*
 * Looks up the five views of an arrival record row, stores them in a ViewHolder when constructed,
 * and releases them on unbind so the holder keeps no view references.
 */
package com.fenvinex.ezhan.resident.ui.community.record.arriverd.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;

public class ArrivedRecordAdapter$ViewHolder_ViewBinding<T extends ArrivedRecordAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public ArrivedRecordAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the requested class, so the row
    // layout must provide all five ids with these widget types.
    target.unreadImageView = Utils.findRequiredViewAsType(source, R.id.unreadImageView, "field 'unreadImageView'", ImageView.class);
    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.iconImageView, "field 'iconImageView'", ImageView.class);
    target.contentTextView = Utils.findRequiredViewAsType(source, R.id.contentTextView, "field 'contentTextView'", TextView.class);
    target.locationTextView = Utils.findRequiredViewAsType(source, R.id.locationTextView, "field 'locationTextView'", TextView.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.timeTextView, "field 'timeTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.unreadImageView = null;
    target.iconImageView = null;
    target.contentTextView = null;
    target.locationTextView = null;
    target.timeTextView = null;

    this.target = null;
  }
}
