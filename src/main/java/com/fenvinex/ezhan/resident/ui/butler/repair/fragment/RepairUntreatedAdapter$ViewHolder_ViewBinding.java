/*
 * Connects a repair-list row holder to its views. The constructor looks up five required text
 * views in the row and stores them on the target. It also sends debounced clicks on the urge view
 * to the holder's urge method. unbind undoes this: it nulls the fields, removes the listener and
 * clears the target, so a second unbind throws.
 */
package com.fenvinex.ezhan.resident.ui.butler.repair.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;

public class RepairUntreatedAdapter$ViewHolder_ViewBinding<T extends RepairUntreatedAdapter.ViewHolder> implements Unbinder {
  protected T target;

  private View urgeView;

  public RepairUntreatedAdapter$ViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field, if the row layout lacks the id, so a layout
    // missing a view fails at bind time and not at first use.
    target.dateTextView = Utils.findRequiredViewAsType(source, R.id.dateTextView, "field 'dateTextView'", TextView.class);
    target.timeTextView = Utils.findRequiredViewAsType(source, R.id.timeTextView, "field 'timeTextView'", TextView.class);
    target.typeTextView = Utils.findRequiredViewAsType(source, R.id.typeTextView, "field 'typeTextView'", TextView.class);
    target.stateTextView = Utils.findRequiredViewAsType(source, R.id.stateTextView, "field 'stateTextView'", TextView.class);
    // The urge view is looked up once and kept in urgeView so unbind can later remove its click
    // listener.
    View view = Utils.findRequiredView(source, R.id.urgeTextView, "field 'urgeTextView' and method 'urge'");
    target.urgeTextView = Utils.castView(view, R.id.urgeTextView, "field 'urgeTextView'", TextView.class);
    urgeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.urge();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // target also serves as the bound flag; null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dateTextView = null;
    target.timeTextView = null;
    target.typeTextView = null;
    target.stateTextView = null;
    target.urgeTextView = null;

    urgeView.setOnClickListener(null);
    urgeView = null;

    this.target = null;
  }
}
