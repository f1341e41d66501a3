/*
 * Connects ButlerFragment's views: it assigns the list view to mListView and attaches a debouncing
 * click on the scan image that calls startCustomCaptureAcitivty. unbind clears the list field and
 * the scan listener.
 */
package com.fenvinex.ezhan.resident.ui.main.fragments.butler;

import android.view.View;
import android.widget.ListView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarFragment_ViewBinding;

public class ButlerFragment_ViewBinding<T extends ButlerFragment> extends BaseTopbarFragment_ViewBinding<T> {
  private View scanView;

  public ButlerFragment_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // Fails if no list view with this id exists in source, so the inflated butler layout must
    // already be in the view tree.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.butlerFrgLView, "field 'mListView'", ListView.class);
    view = Utils.findRequiredView(source, R.id.mIViewScan, "method 'startCustomCaptureAcitivty'");
    scanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startCustomCaptureAcitivty();
      }
    });
  }

  @Override
  public void unbind() {
    // The target is copied before the base unbind so the list field can still be cleared
    // afterwards.
    T target = this.target;
    super.unbind();
    target.mListView = null;

    scanView.setOnClickListener(null);
    scanView = null;
  }
}
