/*
 * Binds a group header holder's divider and date text to views inside its row, and releases them
 * on unbind. The target is dropped on the first unbind, so a second unbind throws instead of
 * succeeding silently.
 */
package com.fenvinex.ezhan.resident.ui.community.record.visite.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;

public class VisiteRecordAdapter$GroupViewHolder_ViewBinding<T extends VisiteRecordAdapter.GroupViewHolder>
  implements Unbinder {
  protected T target;
  
  public VisiteRecordAdapter$GroupViewHolder_ViewBinding(T target, View source) {
    this.target = target;
    // The divider is bound as a plain View because the adapter only changes its visibility.
    target.mViewdivider = Utils.findRequiredView(source, R.id.dividerView, "field 'mViewdivider'");
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.groupTextView, "field 'timeTextView'", TextView.class);
  }
  
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      target.mViewdivider = null;
      target.timeTextView = null;
      this.target = null;
    } 
  }
}
