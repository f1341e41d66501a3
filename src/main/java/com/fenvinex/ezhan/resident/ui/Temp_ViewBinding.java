/*
 * Connects Temp's four buttons to its onClick. The constructor finds each id in source and gives
 * it a debouncing listener; unbind removes the listeners and drops the target, and a second unbind
 * throws.
 */
package com.fenvinex.ezhan.resident.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;

/**
 * Routes Temp's four buttons to onClick.
 */
public class Temp_ViewBinding<T extends Temp> implements Unbinder {
  protected T target;

  private View[] views;

  public Temp_ViewBinding(final T target, View source) {
    this.target = target;

    int[] ids = {R.id.fetch_contacts, R.id.send_read_message, R.id.fetch_message_list, R.id.send_message};
    views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // Throws if source lacks the id; the text names what needed the view.
      views[i] = Utils.findRequiredView(source, ids[i], "method 'onClick'");
      views[i].setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    for (View view : views) {
      view.setOnClickListener(null);
    }
    // Once the listeners are off, the views are let go with the array.
    views = null;

    this.target = null;
  }
}
