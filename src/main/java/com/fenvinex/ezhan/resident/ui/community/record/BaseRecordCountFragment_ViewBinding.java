/*
 * Fills BaseRecordCountFragment's web view, prompt and loading view from source and sets them to
 * null on unbind. The fragment's refresh, showLoading and hideLoading check these fields for null,
 * so after unbind they do nothing instead of failing.
 */
package com.fenvinex.ezhan.resident.ui.community.record;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;

public class BaseRecordCountFragment_ViewBinding<T extends BaseRecordCountFragment> implements Unbinder {
  protected T target;

  public BaseRecordCountFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view is not a WebView.
    target.mWebView = Utils.findRequiredViewAsType(source, R.id.recordCountFragWebView, "field 'mWebView'", WebView.class);
    target.mTViewPrompt = Utils.findRequiredViewAsType(source, R.id.recordCountFragTViewPrompt, "field 'mTViewPrompt'", TextView.class);
    target.mViewLoading = Utils.findRequiredView(source, R.id.loading, "field 'mViewLoading'");
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mWebView = null;
    target.mTViewPrompt = null;
    target.mViewLoading = null;

    this.target = null;
  }
}
