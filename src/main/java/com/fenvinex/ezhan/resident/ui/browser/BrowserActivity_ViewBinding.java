/*
 * Connects BrowserActivity's annotated fields and click handlers to its layout's views; the
 * constructor first runs the base class binding for the top bar. Every lookup is required, so a
 * missing id fails at construction with the quoted field or method name. Each button gets a
 * debounced listener that forwards to the activity, and the button views are kept in fields so
 * unbind can detach those listeners.
 */
package com.fenvinex.ezhan.resident.ui.browser;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity_ViewBinding;

public class BrowserActivity_ViewBinding<T extends BrowserActivity> extends BaseTopbarActivity_ViewBinding<T> {
	@Override
	public void unbind() {
		// The target is read into a local before super.unbind(). The activity's fields are then
		// cleared through this reference, whatever the base unbinding does to the inherited target
		// field.
		T target = this.target;

		super.unbind();

		target.mWebView = null;
		target.mEmptyView = null;
		target.mErrorView = null;
		target.mEmptyTryView = null;
		target.mTopProgressBar = null;
		target.mLayoutBottomNav = null;

		viewTryAgain.setOnClickListener(null);
		viewTryAgain = null;
		viewBack.setOnClickListener(null);
		viewBack = null;
		viewClose.setOnClickListener(null);
		viewClose = null;
		viewForward.setOnClickListener(null);
		viewForward = null;
		viewRefresh.setOnClickListener(null);
		viewRefresh = null;
	}

	private View viewTryAgain;
	private View viewBack;
	private View viewClose;
	private View viewForward;

	public BrowserActivity_ViewBinding(final T target, View source) {
		super(target, source);

		View view;
		target.mWebView = Utils.findRequiredViewAsType(source, R.id.browser_webview, "field 'mWebView'", WebView.class);
		target.mEmptyView = Utils.findRequiredView(source, R.id.browser_empty, "field 'mEmptyView'");
		target.mErrorView = Utils.findRequiredViewAsType(source, R.id.browser_empty_tip, "field 'mErrorView'", TextView.class);
		// The retry view is both the mEmptyTryView field and the source of tryAgain clicks. It is
		// found once as a plain View, then cast to TextView for the field.
		view = Utils.findRequiredView(source, R.id.browser_empty_try, "field 'mEmptyTryView' and method 'tryAgain'");
		target.mEmptyTryView = Utils.castView(view, R.id.browser_empty_try, "field 'mEmptyTryView'", TextView.class);
		viewTryAgain = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.tryAgain();
			}
		});
		target.mTopProgressBar = Utils.findRequiredViewAsType(source, R.id.browser_top_progress, "field 'mTopProgressBar'", ProgressBar.class);
		target.mLayoutBottomNav = Utils.findRequiredView(source, R.id.layout_bottom_nav, "field 'mLayoutBottomNav'");
		view = Utils.findRequiredView(source, R.id.btn_back, "method 'onNavCtrl'");
		viewBack = view;
		// Each navigation button passes the clicked view itself, which onNavCtrl needs to tell the
		// four buttons apart by id.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onNavCtrl(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_close, "method 'onNavCtrl'");
		viewClose = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onNavCtrl(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_forward, "method 'onNavCtrl'");
		viewForward = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onNavCtrl(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.btn_refresh, "method 'onNavCtrl'");
		viewRefresh = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onNavCtrl(p0);
			}
		});
	}

	private View viewRefresh;
}
