/*
 * Shows the butler tab as a Cordova web page, with a scan button in the top bar and the current
 * community name as the title. afterInit asks for the last visited community; lastVistedCity then
 * loads the butler page and sets the title from that result, or from the bound house, or may
 * prompt the user to pick a city. Successful city-access events and refresh events serialize
 * session data into the page through the "updateRequestArgs" JS action. Lifecycle callbacks are
 * forwarded to the web view, and a web-content success event makes the next onResume reload the
 * page.
 */
package com.fenvinex.ezhan.resident.ui.main.fragments.butler;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.OnClick;

import com.cynonex.o2o.resident.event.resident.CityAcceseEvent;
import com.cynonex.o2o.resident.event.resident.GetLastVisitedCommunityEvent;
import com.cynonex.o2o.resident.event.resident.HouseDetailEvent;
import com.google.gson.Gson;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.album.CustomCaptureActivity;
import com.fenvinex.ezhan.resident.ui.base.BaseTopbarFragment;
import com.fenvinex.ezhan.resident.ui.cordova.CordovaInterfaceEx;
import com.fenvinex.ezhan.resident.ui.life.area.SelectCityActivity;
import com.fenvinex.ezhan.resident.ui.main.MainActivity;
import com.fenvinex.ezhan.resident.utils.CordovaUtils;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.bean.RequestArgs;
import org.chromium.base.ContextUtils;

import unnamed.Logger;
import unnamed.Subscribe;
import unnamed.ResidentManager;
import unnamed.UserSession;
import unnamed.HouseStore;
import unnamed.RefreshWebPartEvent;
import unnamed.SuccessEvent;
import unnamed.RestApiUrl;
import unnamed.AppConfigHelper;
import unnamed.StringLists;
import unnamed.Navigator;
import unnamed.DeviceInfo;

/**
 * 智能管家-webview
 */

public class ButlerCordovaFragment extends BaseTopbarFragment {
    /**
     * Created once in initCordovaView and null until then, so every lifecycle forwarder checks it
     * before use.
     */
    public CordovaWebView webView;

    public CordovaInterfaceEx cordovaInterface;

    private ViewGroup container;
    /**
     * Set by UnzipWebContentEvent and consumed by the next onResume, which reloads the page and
     * clears the flag.
     */
    private boolean webUpdated;
    /**
     * Cleared whenever a reload happens in onResume; while it is true, each onResume asks
     * MainActivity to check for web updates.
     */
    private boolean pendingMainRefresh;

    /**
     * Holds the last non-null name passed to showCommunityName; while it is still null,
     * houseDetailEvent asks for the last visited community again.
     */
    private String communityName;

    @Override
    public void beforeInit(Bundle savedInstanceState) {
        setWhiteTheme(true);
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void initView(LayoutInflater inflater) {
        super.initView(inflater);
        ImageView mIViewScan;
        mIViewScan = new ImageView(getContext());
        mIViewScan.setImageResource(R.mipmap.ic_scan_xzj);
        mIViewScan.setId(R.id.mIViewScan);
        int padding = getResources().getDimensionPixelSize(R.dimen.topbar_button_padding);
        mIViewScan.setPadding(padding, padding, padding, padding);
        // The id R.id.mIViewScan is what the binding class looks up to attach the click that calls
        // startCustomCaptureAcitivty.
        addBaseView(mIViewScan);

        initCordovaView(inflater);
    }

    private void initCordovaView(LayoutInflater inflater) {
        // The guard keeps the web view, its interface and the container to one instance per
        // fragment, and addContent runs only on that first pass.
        if (webView == null) {
            container = (ViewGroup) inflater.inflate(R.layout.cordova_web_parent, null);
            cordovaInterface = new CordovaInterfaceEx(getActivity());
            webView = CordovaUtils.getCordovaWebView(cordovaInterface);
            // Index 0 places the web view beneath the other children of the parent layout, such as
            // the loading view that onResume and onViewStateRestored toggle.
            container.addView(webView.getView(), 0, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            addContent(container);
        }
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        // The loading view is hidden only when state is being restored; on a first start it keeps
        // whatever visibility the layout gives it.
        if (savedInstanceState != null) {
            if (container != null) {
                container.findViewById(R.id.cordova_web_loading).setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        setTitle(R.string.mainAct_buttomBar_text_1);
        hideBackBtn();
        setTitleDrawableRight(R.mipmap.ic_pull_down_gray);
        // The answer to this request arrives in lastVistedCity, which is also where the page is
        // first loaded.
        ResidentManager.getInstance().postEvent(GetLastVisitedCommunityEvent.create(133L));
    }

    @OnClick(R.id.titleTextView)
    public void titleClick() {
        Intent intent = new Intent(getContext(), SelectCityActivity.class);
        // Started through the activity, so the result with request code 1 goes to the activity's
        // onActivityResult, not to this fragment.
        getActivity().startActivityForResult(intent, 1);
    }

    @OnClick(R.id.mIViewScan)
    public void startCustomCaptureAcitivty() {
        Intent intent = new Intent(getContext(), CustomCaptureActivity.class);
        // Request code 2; as with the title click, the result goes to the hosting activity.
        getActivity().startActivityForResult(intent, 2);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void lastVistedCity(GetLastVisitedCommunityEvent event) {
        // 加载web
        webView.loadUrl(CordovaUtils.getUrl("butler"));
        // A successful response with a non-null result takes priority over the bound-house data.
        // The page URL above is loaded whichever branch runs.
        if (event.isSuccess() && event.response() != null && event.response().getResult() != null) {
            // 获取最后一次到访城市和小区:优先
            showCommunityName(event.response().getResult().getName());
        } else if (UserSession.getInstance().getHouseCommunityId() != null) {
            // 绑房数据
            long cityId = UserSession.getInstance().getHouse().getCommunity().getAreaId();
            // This local shadows the field; the field is updated only through showCommunityName.
            String communityName = UserSession.getInstance().getHouse().getCommunity().getName();
            // A successful reply comes back to cityAcceseEvent, which sets the title again and
            // pushes the request args into the page.
            ResidentManager.getInstance().postEvent(CityAcceseEvent.create(132L, cityId, UserSession.getInstance().getCommunityCode(), communityName, UserSession.getInstance().getCommunityId2()));
            showCommunityName(communityName);
        } else if (ResidentManager.getInstance().getEventById(260L) == null) {
            Navigator.promptSelectCity(getActivity());
        }
    }

    public void showCommunityName(String name) {
        // A null name is ignored, so the title and the field keep their previous values.
        if (name != null) {
            communityName = name;
            setTitle(name);
        }
    }

    public void pushRequestArgs() {
        // houseId and vid stay empty strings when no house is bound; houseId also stays empty when
        // the construction id is null.
        String houseId = "";
        String vid = "";
        if (UserSession.getInstance().getHouse() != null) {
            if (UserSession.getInstance().getHouse().getConstruction().getId() != null) {
                houseId = UserSession.getInstance().getHouse().getConstruction().getId();
            }
            vid = String.valueOf(UserSession.getInstance().getHouse().getVid());
        }

        String shareDoUrl = "";
        // The webmall domain is used only when a share config exists and its domain is not blank;
        // otherwise an empty string is sent.
        if (AppConfigHelper.getShareConfig() != null && !StringLists.isBlank(AppConfigHelper.getShareConfig().getWebmallDomain())) {
            shareDoUrl = AppConfigHelper.getShareConfig().getWebmallDomain();
        }
        // The values are passed by position to the RequestArgs constructor, so their order must
        // match it; the fourth and fifth arguments are always null and false.
        String jsonArgs = new Gson().toJson(new RequestArgs(
                UserSession.getInstance().getCommunityCode(),
                UserSession.getInstance().getToken(),
                RestApiUrl.baseUrl,
                null,
                false,
                UserSession.getInstance().getHouseCommunityId(),
                UserSession.getInstance().getPhoneNumber(),
                DeviceInfo.getInstance(ContextUtils.getApplicationContext()).getDeviceId(),
                houseId,
                shareDoUrl,
                vid,
                UserSession.getInstance().getAccount(),
                HouseStore.findHouse(UserSession.getInstance().getHouseId())));

        // The JSON string goes to the page's "updateRequestArgs" action, so the page receives it
        // only after it has loaded.
        CordovaUtils.excJSAction(webView, "updateRequestArgs", jsonArgs);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void cityAcceseEvent(CityAcceseEvent event) {
        if (event.isSuccess()) {
            // The name is taken from the original request, not from the response.
            showCommunityName(event.request().getCommunityName());
            pushRequestArgs();
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void refreshWebPart(RefreshWebPartEvent event) {
        pushRequestArgs();
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void houseDetailEvent(HouseDetailEvent event) {
        // Only re-requests while no community name has been shown yet, so later house details do
        // not reset the title.
        if (communityName == null) {
            requestLastVisitedCommunity();
        }
    }

    private void requestLastVisitedCommunity() {
        ResidentManager.getInstance().postEvent(GetLastVisitedCommunityEvent.create(133L));
    }

    @Override
    public void onStart() {
        super.onStart();
        if (webView != null) {
            webView.handleStart();
        }
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void UnzipWebContentEvent(SuccessEvent unzipWebEvent) {
        Logger.debug("web更新--新的web资源已解压成功", new Object[0]);
        webUpdated = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (webView != null) {
            // The web view is resumed before the update check, so a reload runs against an active
            // web view.
            webView.handleResume(true);
        }
        Logger.debug("web更新--检查是否需要更新页面", new Object[0]);
        if (webUpdated) {
            Logger.debug("web更新--加载新的web页面", new Object[0]);
            // The loading view is shown before the new URL is loaded, so the old page is covered
            // while the new content comes in.
            container.findViewById(R.id.cordova_web_loading).setVisibility(View.VISIBLE);
            webView.loadUrl(CordovaUtils.createUrl());
            webView.clearCache();
            webUpdated = false;
            // A reload also clears the pending main refresh, so the check below does not run in
            // that same onResume.
            pendingMainRefresh = false;
        }
        if (pendingMainRefresh) {
            ((MainActivity) getActivity()).checkWebUpdate();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (webView != null) {
            webView.handlePause(true);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (webView != null) {
            webView.handleStop();
        }
    }

    @Override
    public void onDestroy() {
        if (webView != null) {
            // The web view is destroyed before super.onDestroy, while the fragment is still fully
            // attached.
            webView.handleDestroy();
        }
        super.onDestroy();
    }
}
