package org.apache.cordova;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.chromium.base.ContextUtils;
import org.json.JSONObject;

import java.util.List;

/**
 * Stand-in for Apache Cordova (Android framework): CordovaWebViewImpl, a small working replacement
 * over android.webkit.WebView.
 * <p>
 * The page calls a plugin through the object "_cordovaNative":
 * {@code _cordovaNative.exec(service, action, callbackId, argsJson)}, where service is a
 * &lt;feature&gt; name of res/xml/config.xml and argsJson a JSON array. The result comes back as
 * {@code cordova.callbackFromNative(callbackId, isSuccess, status, [message], keepCallback)}, run
 * in the page. When a page has finished loading, "onPageFinished" (with its url) is posted to the
 * plugins and then to the host.
 */
public class CordovaWebViewImpl implements CordovaWebView {

    public static final String BRIDGE_NAME = "_cordovaNative";

    private final CordovaWebViewEngine engine;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private PluginManager pluginManager;

    /**
     * Also sets Chromium's application context, as a Chromium web view engine does when it starts.
     */
    public static CordovaWebViewEngine createEngine(Context context, CordovaPreferences preferences) {
        ContextUtils.initApplicationContext(context.getApplicationContext());
        return new CordovaWebViewEngine(context);
    }

    public CordovaWebViewImpl(CordovaWebViewEngine cordovaWebViewEngine) {
        this.engine = cordovaWebViewEngine;
    }

    @Override
    public void init(CordovaInterface cordova, List<PluginEntry> pluginEntries, CordovaPreferences preferences) {
        // A second init here builds a fresh PluginManager, where Cordova throws
        // IllegalStateException.
        pluginManager = new PluginManager(this, cordova, pluginEntries);
        WebView webView = engine.getView();
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                pluginManager.postMessage("onPageFinished", url);
            }
        });
        webView.addJavascriptInterface(new Bridge(), BRIDGE_NAME);
        pluginManager.init();
    }

    @Override
    public PluginManager getPluginManager() {
        return pluginManager;
    }

    @Override
    public View getView() {
        return engine.getView();
    }

    @Override
    public void loadUrl(final String url) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                engine.getView().loadUrl(url);
            }
        });
    }

    @Override
    public void clearCache() {
        engine.getView().clearCache(true);
    }

    /**
     * A NO_RESULT that keeps the callback open is not sent, as in Cordova.
     */
    @Override
    public void sendPluginResult(PluginResult cr, String callbackId) {
        boolean noResult = cr.getStatus() == PluginResult.Status.NO_RESULT.ordinal();
        if (noResult && cr.getKeepCallback()) {
            return;
        }
        boolean success = noResult || cr.getStatus() == PluginResult.Status.OK.ordinal();
        final String script = "cordova.callbackFromNative(" + JSONObject.quote(callbackId) + ","
                + success + "," + cr.getStatus() + ",[" + cr.getMessage() + "]," + cr.getKeepCallback() + ");";
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                engine.getView().evaluateJavascript(script, null);
            }
        });
    }

    @Override
    public void handleStart() {
        pluginManager.onStart();
    }

    /**
     * keepRunning keeps the page's timers going while the host is in the background.
     */
    @Override
    public void handlePause(boolean keepRunning) {
        // No "pause" or "resume" event reaches the page here, unlike Cordova, which fires them on
        // the page.
        pluginManager.onPause(keepRunning);
        if (!keepRunning) {
            engine.getView().onPause();
            engine.getView().pauseTimers();
        }
    }

    @Override
    public void handleResume(boolean keepRunning) {
        engine.getView().onResume();
        engine.getView().resumeTimers();
        pluginManager.onResume(keepRunning);
    }

    @Override
    public void handleStop() {
        pluginManager.onStop();
    }

    @Override
    public void handleDestroy() {
        pluginManager.onDestroy();
        engine.getView().destroy();
    }

    /**
     * The web view may only be used on the main thread; calls from plugins (on the page's bridge
     * thread) are posted there.
     */
    private void runOnUiThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            mainHandler.post(r);
        }
    }

    /**
     * The object the page sees as "_cordovaNative". Its methods run on the web view's bridge
     * thread.
     */
    public class Bridge {

        @JavascriptInterface
        public void exec(String service, String action, String callbackId, String argsJson) {
            pluginManager.exec(service, action, callbackId, argsJson);
        }
    }
}
