/*
 * Binds every view of a visit record row to its field on the row holder by id, and nulls all of
 * them again on unbind so the holder no longer references the row. Each lookup is required and
 * type-checked. After the first unbind the target is gone, and a repeated call throws.
 */
package com.fenvinex.ezhan.resident.ui.community.record.visite.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;

public class VisiteRecordAdapter$ViewHolder_ViewBinding<T extends VisiteRecordAdapter.ViewHolder>
  implements Unbinder {
  protected T target;
  
  public VisiteRecordAdapter$ViewHolder_ViewBinding(T target, View source) {
    this.target = target;
    // Each lookup throws with the quoted field name if the row layout lacks the id or the view has
    // another type, so a layout change shows up when the row is first bound.
    target.iconImageView = Utils.findRequiredViewAsType(source, R.id.iconImageView, "field 'iconImageView'", ImageView.class);
    target.locationTextView = Utils.findRequiredViewAsType(source, R.id.locationTextView, "field 'locationTextView'", TextView.class);
    target.durationTextView = Utils.findRequiredViewAsType(source, R.id.durationTextView, "field 'durationTextView'", TextView.class);
    target.stateTextView = Utils.findRequiredViewAsType(source, R.id.stateTextView, "field 'stateTextView'", TextView.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.timeTextView, "field 'timeTextView'", TextView.class);
  }
  
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      target.iconImageView = null;
      target.locationTextView = null;
      target.durationTextView = null;
      target.stateTextView = null;
      target.timeTextView = null;
      // Clearing the target makes a repeated unbind reach the exception above.
      this.target = null;
    } 
  }
}
