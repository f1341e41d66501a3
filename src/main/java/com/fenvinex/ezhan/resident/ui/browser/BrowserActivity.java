/*
 * Shows the page named by the launching intent in a WebView, with an optional top bar and a bottom
 * bar of back, forward, refresh and close buttons. beforeInit reads the intent, and afterInit
 * configures the WebView and starts the load. The two inner clients then switch between the page,
 * the progress bar and the empty error panel, and pass in progress and the page title.
 */
package com.fenvinex.ezhan.resident.ui.browser;

import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarActivity;

public class BrowserActivity extends BaseTopbarActivity {
	@BindView(R.id.browser_webview)
	WebView					mWebView;

	@BindView(R.id.browser_empty)
	View					mEmptyView;

	@BindView(R.id.browser_empty_tip)
	TextView				mErrorView;

	@BindView(R.id.browser_empty_try)
	TextView				mEmptyTryView;

	@BindView(R.id.browser_top_progress)
	ProgressBar				mTopProgressBar;

	@BindView(R.id.layout_bottom_nav)
	View					mLayoutBottomNav;

	private String			titleText;
	private String			url;
	private Boolean			showTitle	= true;
	private Boolean			showNav		= true;
	private BrowserViewClient	webViewClient	= null;
	private BrowserChromeClient	chromeClient	= null;
	/**
	 * The activity finishes if the intent is missing, has no browser_url extra, or that extra is
	 * null. Otherwise the title stays null and both flags stay true unless the matching extra is
	 * present.
	 */
	@Override public void beforeInit(Bundle savedInstanceState) {
		if (getIntent() == null) {
			this.finish();
			return;
		}
		if (!getIntent().hasExtra("browser_url")) {
			this.finish();
			return;
		}
		url = getIntent().getStringExtra("browser_url");
		if (url == null) {
			this.finish();
			return;
		}
		if (getIntent().hasExtra("browser_title")) {
			titleText = getIntent().getStringExtra("browser_title");
		}
		if (getIntent().hasExtra("browser_is_show_title")) {
			showTitle = getIntent().getBooleanExtra("browser_is_show_title", true);
		}
		if (getIntent().hasExtra("browser_is_show_nav")) {
			showNav = getIntent().getBooleanExtra("browser_is_show_nav", true);
		}
	}

	@Override public void initContentView() {

		addContentLayout(R.layout.browser_actvity);
	}

	@Override public void afterInit(Bundle savedInstanceState) {
		this.setPageTitle(titleText);
		initWebView();
		mLayoutBottomNav.setVisibility(showNav ? View.VISIBLE : View.GONE);
		mWebView.loadUrl(toHttpUrl(url));

	}

	public static String toHttpUrl(String url) {
		if (url != null && !url.contains("http") && !url.contains("file")) {
			return "http://" + url;
		} else {
			return url;
		}

	}

	/**
	 * One handler serves all four bottom-bar buttons and tells them apart by the clicked view's
	 * id; any other id does nothing.
	 */
	@OnClick({R.id.btn_back, R.id.btn_forward, R.id.btn_refresh, R.id.btn_close}) public void onNavCtrl(View view) {
		switch (view.getId()) {
			case R.id.btn_back:
				mWebView.goBack();
				break;
			case R.id.btn_forward:
				mWebView.goForward();
				break;
			case R.id.btn_refresh:
				mWebView.reload();
				break;
			case R.id.btn_close:
				this.finish();
				break;
		}
	}

	/**
	 * 初始化WebView
	 */
	public void initWebView() {
		WebSettings settings = mWebView.getSettings();
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setBuiltInZoomControls(true);
		settings.setDisplayZoomControls(false);
		settings.setSupportZoom(true);
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		settings.setJavaScriptEnabled(true);
		settings.setLoadWithOverviewMode(true);
		// setMixedContentMode exists only from API 21; compatibility mode lets an https page load
		// some http resources.
		if (Build.VERSION.SDK_INT >= 21) {//for 5.0 and later
			settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
		}
		mWebView.getSettings().setJavaScriptEnabled(true);
		chromeClient = new BrowserChromeClient();
		mWebView.setWebChromeClient(chromeClient);
		webViewClient = new BrowserViewClient();
		mWebView.setWebViewClient(webViewClient);
	}

	@OnClick(R.id.browser_empty_try) public void tryAgain() {
		mWebView.reload();
	}

	@Override public void onResume() {
		super.onResume();
		mWebView.onResume();
	}

	@Override public void onPause() {
		mWebView.onPause();
		super.onPause();
	}

	@Override public void onDestroy() {
		mWebView.destroy();
		super.onDestroy();
	}

	@Override public boolean shouldShowTopbar() {
		return showTitle;
	}

	/**
	 * 自定义网页加载Client
	 */
	class BrowserViewClient extends WebViewClient {

		/**
		 * Carries a failed load into the next one. onReceivedError sets it, and onPageStarted
		 * reads it and then resets it, so a retry after an error keeps the WebView hidden behind
		 * the empty panel while the new load runs.
		 */
		private boolean	errorOccurred	= false;

		private BrowserViewClient() {}

		@Override public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			showLoading();
			mTopProgressBar.setVisibility(View.VISIBLE);
			mEmptyView.setVisibility(View.INVISIBLE);
			mWebView.setVisibility(errorOccurred ? View.INVISIBLE : View.VISIBLE);
			errorOccurred = false;
		}

		@Override public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			hideLoading();
			mTopProgressBar.setVisibility(View.INVISIBLE);
			// If onReceivedError fired during this load, the flag is still true here, so the page
			// stays hidden and the empty panel stays shown.
			mWebView.setVisibility(errorOccurred ? View.INVISIBLE : View.VISIBLE);
			if (!mWebView.getSettings().getLoadsImagesAutomatically()) {
				mWebView.getSettings().setLoadsImagesAutomatically(true);
			}
		}

		/**
		 * Hides the page and the progress bar and shows the empty panel; its retry button reloads
		 * the page through tryAgain.
		 */
		@Override public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			hideLoading();
			mTopProgressBar.setVisibility(View.INVISIBLE);
			mEmptyView.setVisibility(View.VISIBLE);
			mWebView.setVisibility(View.INVISIBLE);
			errorOccurred = true;
		}
	}

	/**
	 * 自定义Chrome Client
	 */
	class BrowserChromeClient extends WebChromeClient {

		private BrowserChromeClient() {}

		@Override public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			// A title passed in the intent wins. Only when it is null or empty does each page's
			// own title replace the top bar text.
			if (TextUtils.isEmpty(titleText)) {
				BrowserActivity.this.setPageTitle(title);
			}

		}

		@Override public void onProgressChanged(WebView view, int newProgress) {
			super.onProgressChanged(view, newProgress);
			mTopProgressBar.setProgress(newProgress);
		}

	}
}
