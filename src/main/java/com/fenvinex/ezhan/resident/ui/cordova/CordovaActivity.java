/*
 * Hosts a full-screen Cordova web view and opens the page named in the launching intent, and it
 * finishes at once if the intent names none. A push detail id opens the order detail page with
 * that id as page data. Otherwise a JSON newPage extra is parsed into the page to load. Web view
 * messages reach onMessage through the interface wrapper. The first page-finished message hides
 * the loading view and sends the session's request arguments to the page. Those arguments are also
 * sent again on each WebPageEvent. Lifecycle and activity result callbacks are passed on to the
 * web view and the wrapper.
 */
package com.fenvinex.ezhan.resident.ui.cordova;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.utils.CordovaUtils;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.bean.NewPage;
import org.apache.cordova.bean.RequestArgs;
import org.apache.cordova.view.ViewPlugin;

import unnamed.ActivityStack;
import unnamed.AppConfigHelper;
import unnamed.DeviceInfoHelper;
import unnamed.HouseStore;
import unnamed.JsonUtils;
import unnamed.ResidentManager;
import unnamed.RestApiUrl;
import unnamed.StatusBarConfig;
import unnamed.StatusBarUtils;
import unnamed.StringLists;
import unnamed.Subscribe;
import unnamed.UserSession;
import unnamed.WebPageEvent;

/**
 * 承载cordova web的activity
 */
public class CordovaActivity extends Activity implements CordovaInterface {
    private static final String TAG = "CordovaActivity";
    /**
     * Starts true and is cleared after the first page-finished message, so that message sends the
     * session arguments once. Later page-finished messages only hide the loading view.
     */
    public boolean isNeedRefreshPage = true;
    private CordovaWebView cordovaWebView;
    private CordovaInterfaceEx cordovaInterfaceEx;

    private ViewGroup webParent;

    @TargetApi(21)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarConfig.with(this).setTranslucent(true).setLightMode(false).setColor(R.color.transparent).setFullScreen(true).apply();
        ResidentManager.getInstance().registerOnMainThread(this);
        // The wrapper must exist before the web view is built from it. It holds this activity so
        // that web messages reach onMessage here.
        cordovaInterfaceEx = new CordovaInterfaceEx(this);
        cordovaWebView = CordovaUtils.getCordovaWebView(cordovaInterfaceEx);
        StatusBarUtils.setTransparentStatusBar(this, true);
        StatusBarUtils.setLightStatusBar(this, true);
        webParent = (ViewGroup) getLayoutInflater().inflate(R.layout.cordova_web_parent, null);
        // Index 0 places the web view before the layout's other children, such as the loading view
        // that is hidden on page finish. The -1 by -1 parameters mean match_parent in both
        // directions.
        webParent.addView(cordovaWebView.getView(), 0, new ViewGroup.LayoutParams(-1, -1));
        setContentView(webParent);
        // Calls finish when the intent names no page to load.
        handleIntent(getIntent());
        StatusBarConfig.with(this).setDefault().setFullScreen(true).apply();
    }

    @Override
    protected void onDestroy() {
        // Unregisters first so that no WebPageEvent is delivered to this activity while it is
        // being destroyed.
        ResidentManager.getInstance().unregisterOnMainThread(this);
        super.onDestroy();
        StatusBarConfig.with(this).recycle();
        cordovaWebView.handleDestroy();
    }

    @Override
    public void onMessage(String action, Object object) {
        if (action.equals("onPageFinished")) {
            webParent.findViewById(R.id.cordova_web_loading).setVisibility(View.INVISIBLE);
            if (isNeedRefreshPage) {
                updateWebPage(null);
                isNeedRefreshPage = false;
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        String pushDetialId = intent.getStringExtra("pushDetialId");
        // A push id takes priority over a newPage extra. Unlike handleIntent, no URL is loaded
        // here: the current page receives the id, or the raw JSON, through a JavaScript action,
        // and that extra is then removed from the intent.
        if (!TextUtils.isEmpty(pushDetialId)) {
            CordovaUtils.excJSAction(cordovaWebView, "onPushReceive", pushDetialId);
            intent.removeExtra("pushDetialId");
        } else if (!TextUtils.isEmpty(intent.getStringExtra("newPage"))) {
            String newPageStr = intent.getStringExtra("newPage");
            Log.e(TAG, "onNewIntent: " + newPageStr);
            CordovaUtils.excJSAction(cordovaWebView, "onRefresh", newPageStr);
            intent.removeExtra("newPage");
        }
    }

    private void handleIntent(Intent intent) {
        NewPage newPage = null;
        if (!TextUtils.isEmpty(intent.getStringExtra("pushDetialId"))) {
            newPage = new NewPage();
            newPage.url = CordovaUtils.getUrl("orderDetail");
            newPage.pageData = intent.getStringExtra("pushDetialId");
            intent.removeExtra("pushDetialId");
        } else if (!TextUtils.isEmpty(intent.getStringExtra("newPage"))) {
            String newPageStr = intent.getStringExtra("newPage");
            Log.e(TAG, "newPage: " + newPageStr);
            newPage = JsonUtils.fromJson(newPageStr, NewPage.class);
            intent.removeExtra("newPage");
        }
        // ViewPlugin.pageData is static, so it is shared by every instance of this activity and
        // holds the most recently set page data.
        if (newPage != null) {
            cordovaWebView.loadUrl(newPage.url);
            ViewPlugin.pageData = newPage.pageData;
        } else
            finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Results go only to the wrapper, which passes them to the Cordova plugin that is waiting
        // for them.
        cordovaInterfaceEx.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onStart() {
        super.onStart();

        if (cordovaWebView != null) {
            cordovaWebView.handleStart();
        }
    }

    @Override
    public void onResume() {
        // Pushed on every resume, not only when the activity is created.
        ActivityStack.getInstance().push(this);
        super.onResume();
        if (cordovaWebView != null) {
            cordovaWebView.handleResume(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (cordovaWebView != null) {
            cordovaWebView.handlePause(true);
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        if (cordovaWebView != null) {
            cordovaWebView.handleStop();
        }
    }

    @Subscribe
    public void updateWebPage(WebPageEvent webPageEvent) {
        // Empty strings are sent for the community id, vid and merchant URL when the house, its
        // construction id or the share config's mall domain is missing.
        String communityId = "";
        String vid = "";

        if (UserSession.getInstance().getHouse() != null) {
            if (UserSession.getInstance().getHouse().getConstruction().getId() != null) {
                communityId = UserSession.getInstance().getHouse().getConstruction().getId();
            }
            vid = String.valueOf(UserSession.getInstance().getHouse().getVid());
        }

        String merchantUrl = "";
        if (AppConfigHelper.getShareConfig() != null && !StringLists.isBlank(AppConfigHelper.getShareConfig().getWebmallDomain())) {
            merchantUrl = AppConfigHelper.getShareConfig().getWebmallDomain();
        }
        // Values are read from the session on each call, so a WebPageEvent sent after the session
        // changes delivers current data. They are serialized as one JSON object and passed to the
        // page's updateRequestArgs action.
        String args = new Gson().toJson(new RequestArgs(UserSession.getInstance().getCommunityCode(),
                UserSession.getInstance().getToken(), RestApiUrl.baseUrl, null, false, UserSession.getInstance().getHouseCommunityId(), UserSession.getInstance().getPhoneNumber(),
                DeviceInfoHelper.getInstance(getApplicationContext()).getDeviceId(), communityId, merchantUrl, vid, UserSession.getInstance().getAccount(), HouseStore.findHouse(UserSession.getInstance().getHouseId())));
        CordovaUtils.excJSAction(cordovaWebView, "updateRequestArgs", args);
    }
}
