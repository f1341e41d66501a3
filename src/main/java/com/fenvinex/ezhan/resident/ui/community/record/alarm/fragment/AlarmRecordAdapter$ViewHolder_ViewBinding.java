/*
 * Looks up the five views of an alarm record row, stores them in a ViewHolder when constructed,
 * and releases them on unbind so the holder keeps no view references.
 */
package com.fenvinex.ezhan.resident.ui.community.record.alarm.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;

public class AlarmRecordAdapter$ViewHolder_ViewBinding<T extends AlarmRecordAdapter.ViewHolder> implements Unbinder {
  protected T target;

  public AlarmRecordAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the requested class, so the row
    // layout must provide all five ids with these widget types.
    target.locationTextView = Utils.findRequiredViewAsType(source, R.id.locationTextView, "field 'locationTextView'", TextView.class);
    target.locationTipTextView = Utils.findRequiredViewAsType(source, R.id.locationTipTextView, "field 'locationTipTextView'", TextView.class);
    target.typeTextView = Utils.findRequiredViewAsType(source, R.id.typeTextView, "field 'typeTextView'", TextView.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.timeTextView, "field 'timeTextView'", TextView.class);
    target.typeImageView = Utils.findRequiredViewAsType(source, R.id.typeImageView, "field 'typeImageView'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second call throws, since the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.locationTextView = null;
    target.locationTipTextView = null;
    target.typeTextView = null;
    target.timeTextView = null;
    target.typeImageView = null;

    this.target = null;
  }
}
