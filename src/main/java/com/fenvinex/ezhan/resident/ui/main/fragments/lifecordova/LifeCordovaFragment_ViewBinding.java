/*
 * Adds click handling to the base topbar binding for a LifeCordovaFragment, sending debounced taps
 * on the title to titleClick and on the scan icon to startCustomCaptureAcitivty.
 */
package com.fenvinex.ezhan.resident.ui.main.fragments.lifecordova;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarFragment_ViewBinding;

public class LifeCordovaFragment_ViewBinding<T extends LifeCordovaFragment> extends BaseTopbarFragment_ViewBinding<T> {
  private View viewTitle;

  private View viewScan;

  public LifeCordovaFragment_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    view = Utils.findRequiredView(source, R.id.titleTextView, "method 'titleClick'");
    viewTitle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.titleClick();
      }
    });
    // Source needs a view with id mIViewScan, and LifeCordovaFragment adds one in initView.
    view = Utils.findRequiredView(source, R.id.mIViewScan, "method 'startCustomCaptureAcitivty'");
    viewScan = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startCustomCaptureAcitivty();
      }
    });
  }

  @Override
  public void unbind() {
    // The base bindings are released before this class removes its two listeners.
    super.unbind();

    viewTitle.setOnClickListener(null);
    viewTitle = null;
    viewScan.setOnClickListener(null);
    viewScan = null;
  }
}
