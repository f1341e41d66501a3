package com.fenvinex.ezhan.resident.ui.community.record;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.Calendar;

import unnamed.BaseFragment;

/**
 * First page of a record screen (alarms, arrivals, visits): a chart of this month's records drawn
 * by a local HTML page, with a prompt line at the bottom. The subclass names the page (getUrl),
 * requests the month's data in loadData, stores the response with setData and calls refresh; the
 * chart is then filled by running getJsCall in the page once it has loaded.
 */
public abstract class BaseRecordCountFragment<T> extends BaseFragment<T> {

    private WebView webView;
    private View loadingView;
    private boolean pageLoaded;
    private final long startTime;
    private final long endTime;

    public BaseRecordCountFragment() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        startTime = calendar.getTimeInMillis();
        calendar.add(Calendar.MONTH, 1);
        endTime = calendar.getTimeInMillis() - 1;
    }

    /**
     * Address of the chart page.
     */
    public abstract String getUrl();

    /**
     * "javascript:..." call that fills the chart with the current data, or "" without data.
     */
    public abstract String getJsCall();

    /**
     * Text of the prompt line under the chart.
     */
    protected abstract int getPromptResId();

    /**
     * Requests the records between getStartTime and getEndTime.
     */
    public abstract void loadData();

    /**
     * First moment of the current month.
     */
    public long getStartTime() {
        return startTime;
    }

    /**
     * Last moment of the current month.
     */
    public long getEndTime() {
        return endTime;
    }

    @Override
    public void beforeInit(Bundle savedInstanceState) {
    }

    /**
     * No layout resource: the view is built in createContentView.
     */
    @Override
    public int getLayoutResID() {
        return 0;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        FrameLayout root = new FrameLayout(getContext());
        LinearLayout content = new LinearLayout(getContext());
        content.setOrientation(LinearLayout.VERTICAL);

        webView = new WebView(getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                pageLoaded = true;
                refresh();
            }
        });
        content.addView(webView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        TextView promptView = new TextView(getContext());
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        promptView.setPadding(padding, padding, padding, padding);
        promptView.setGravity(Gravity.CENTER);
        promptView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        promptView.setTextColor(Color.GRAY);
        promptView.setText(getPromptResId());
        content.addView(promptView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        loadingView = new ProgressBar(getContext());
        loadingView.setVisibility(View.GONE);
        root.addView(loadingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        webView.loadUrl(getUrl());
    }

    @Override
    public void lazyLoad() {
        loadData();
    }

    /**
     * Fills the chart once both the page and the data are there; otherwise the page's load does it
     * later.
     */
    @Override
    protected void refresh() {
        if (pageLoaded && webView != null) {
            String jsCall = getJsCall();
            if (jsCall != null && jsCall.length() > 0) {
                webView.loadUrl(jsCall);
            }
        }
    }

    public void showLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        pageLoaded = false;
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
