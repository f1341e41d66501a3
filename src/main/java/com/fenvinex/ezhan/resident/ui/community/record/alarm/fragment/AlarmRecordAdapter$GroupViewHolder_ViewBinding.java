/*
 * Looks up the divider and title views of an alarm-list group header, stores them in a
 * GroupViewHolder, and nulls them again on unbind.
 */
package com.fenvinex.ezhan.resident.ui.community.record.alarm.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;

public class AlarmRecordAdapter$GroupViewHolder_ViewBinding<T extends AlarmRecordAdapter.GroupViewHolder> implements Unbinder {
  protected T target;

  public AlarmRecordAdapter$GroupViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    // Throws if the inflated header layout has no dividerView.
    target.mViewdivider = Utils.findRequiredView(source, R.id.dividerView, "field 'mViewdivider'");
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.groupTextView, "field 'timeTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first call leaves target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mViewdivider = null;
    target.timeTextView = null;

    this.target = null;
  }
}
