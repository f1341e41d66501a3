/*
 * Connects ButlerCordovaFragment's click handlers to its views. The constructor finds the title
 * text view and the scan image, then attaches debouncing listeners that call titleClick and
 * startCustomCaptureAcitivty; unbind detaches both listeners and drops the view references.
 */
package com.fenvinex.ezhan.resident.ui.main.fragments.butler;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarFragment_ViewBinding;

public class ButlerCordovaFragment_ViewBinding<T extends ButlerCordovaFragment> extends BaseTopbarFragment_ViewBinding<T> {
  private View titleView;

  private View scanView;

  public ButlerCordovaFragment_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // findRequiredView fails if no view with this id exists in source, so the scan image added in
    // initView must already be in the view tree.
    view = Utils.findRequiredView(source, R.id.titleTextView, "method 'titleClick'");
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.titleClick();
      }
    });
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
    super.unbind();
    // Listeners are cleared before the references are nulled, so the views no longer hold the
    // fragment through the anonymous listener.
    titleView.setOnClickListener(null);
    titleView = null;
    scanView.setOnClickListener(null);
    scanView = null;
  }
}
