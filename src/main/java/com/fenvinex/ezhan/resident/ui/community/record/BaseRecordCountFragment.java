package com.fenvinex.ezhan.resident.ui.community.record;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvinex.ezhan.resident.R;

import java.util.Calendar;

import unnamed.BaseFragment;

/**
 * First page of a record screen (alarms, arrivals, visits): a chart of this month's records drawn
 * by a local HTML page, with a prompt line at the bottom. The subclass names the page (getUrl),
 * requests the month's data in loadData, stores the response with setData and calls refresh; the
 * chart is then filled by running getJsCall in the page once it has loaded.
 */
public abstract class BaseRecordCountFragment<T> extends BaseFragment<T> {

    @BindView(R.id.recordCountFragWebView)
    WebView mWebView;
    @BindView(R.id.recordCountFragTViewPrompt)
    TextView mTViewPrompt;
    @BindView(R.id.loading)
    View mViewLoading;

    private boolean pageLoaded;
    private final long startTime;
    private final long endTime;

    /**
     * The bounds are fixed when the fragment is built. A fragment still alive after the month ends
     * keeps the old month.
     */
    public BaseRecordCountFragment() {
        Calendar calendar = Calendar.getInstance();
        // Made on 15 March at 10:30, this gives a start of 1 March 00:00:00.000 local time.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        startTime = calendar.getTimeInMillis();
        calendar.add(Calendar.MONTH, 1);
        // Adding a month gives 1 April 00:00:00.000, and minus 1 ms that is 31 March 23:59:59.999.
        // This works for months of any length.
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

    @Override
    public int getLayoutResID() {
        return R.layout.record_count_fragment;
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void afterInit(Bundle savedInstanceState) {
        mTViewPrompt.setText(getPromptResId());
        // getJsCall runs as script in the page, so JavaScript must be on.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Set before refresh, so data that arrived before the page finished is drawn now.
                pageLoaded = true;
                refresh();
            }
        });
        mWebView.loadUrl(getUrl());
    }

    @Override
    public void lazyLoad() {
        // Data is asked for here. Whichever of the data and the page load comes last triggers the
        // drawing through refresh.
        loadData();
    }

    /**
     * Fills the chart once both the page and the data are there; otherwise the page's load does it
     * later.
     */
    @Override
    protected void refresh() {
        // mWebView is null after onDestroyView, so a late data answer draws nothing.
        if (pageLoaded && mWebView != null) {
            String jsCall = getJsCall();
            // An empty call means there is no data yet; nothing is loaded then.
            if (jsCall != null && jsCall.length() > 0) {
                mWebView.loadUrl(jsCall);
            }
        }
    }

    public void showLoading() {
        if (mViewLoading != null) {
            mViewLoading.setVisibility(View.VISIBLE);
        }
    }

    public void hideLoading() {
        if (mViewLoading != null) {
            mViewLoading.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        // Reset so a re-created view waits for its own page load before drawing.
        pageLoaded = false;
        if (mWebView != null) {
            // The field is nulled after destroy, so refresh and later calls skip the dead WebView.
            mWebView.destroy();
            mWebView = null;
        }
        super.onDestroyView();
    }
}
