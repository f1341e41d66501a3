package org.apache.cordova;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Stand-in for Apache Cordova (Android framework): CordovaWebViewEngine, the browser a Cordova web
 * view draws with. Here it is Android's own android.webkit.WebView, with scripts and DOM storage on
 * and file access allowed, since the pages are files (in the app's assets or files folder).
 */
public class CordovaWebViewEngine {

    private final WebView webView;

    @SuppressLint("SetJavaScriptEnabled")
    public CordovaWebViewEngine(Context context) {
        webView = new WebView(context);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
    }

    public WebView getView() {
        return webView;
    }
}
