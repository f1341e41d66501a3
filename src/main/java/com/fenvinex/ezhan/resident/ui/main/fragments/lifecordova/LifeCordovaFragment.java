/*
 * Hosts a Cordova web view as the content of a topbar fragment whose title shows the current
 * community name. After init it posts a last-visited-community request, and the subscribed handler
 * loads the page and sets the title. On failure it falls back to the current house's community and
 * posts a city-access event. A successful city-access event or a RefreshWebEvent sends the
 * session's request arguments as JSON to the page's updateRequestArgs action. Lifecycle callbacks
 * go to the web view, and a SuccessEvent makes the next onResume reload fresh content.
 */
package com.fenvinex.ezhan.resident.ui.main.fragments.lifecordova;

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

import unnamed.AppConfigHelper;
import unnamed.DeviceInfoHelper;
import unnamed.HouseStore;
import unnamed.Logger;
import unnamed.Navigator;
import unnamed.RefreshWebEvent;
import unnamed.RestApiUrl;
import unnamed.ResidentManager;
import unnamed.StringLists;
import unnamed.SuccessEvent;
import unnamed.Subscribe;
import unnamed.UserSession;

public class LifeCordovaFragment extends BaseTopbarFragment {

    private ViewGroup webParent;
    public CordovaInterfaceEx cordovaInterfaceEx;
    public CordovaWebView cordovaWebView;

    /**
     * Last title accepted by updateTitle; null means none has been set yet, which houseDetailEvent
     * checks before asking again.
     */
    private String mTitle;//页签

    /**
     * Set when the page reports onPageFinished and cleared when onResume reloads new content;
     * while it is true each onResume asks MainActivity to check for a web update.
     */
    private boolean webPageFinished = false;//web加载完成
    /**
     * Set by UnzipWebContentEvent and consumed by the next onResume.
     */
    private boolean neadUpdateWebPage = false;

    @Override
    public void beforeInit(Bundle savedInstanceState) {
        setWhiteTheme(true);
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void initView(LayoutInflater inflater) {
        super.initView(inflater);
        //扫一扫
        ImageView mIViewScan = new ImageView(getContext());
        mIViewScan.setImageResource(R.mipmap.ic_scan_xzj);
        mIViewScan.setId(R.id.mIViewScan);
        int padding = getResources().getDimensionPixelSize(R.dimen.topbar_button_padding);
        mIViewScan.setPadding(padding, padding, padding, padding);
        addBaseView(mIViewScan);
        //展示内容部分
        addWebViewToContent(inflater);
    }

    private void addWebViewToContent(LayoutInflater inflater) {
        // This guard gives each fragment instance at most one Cordova web view and interface.
        if (cordovaWebView ==null){
            //通过view加载cordovaWebView，使他可以嵌入的Fragment里面
            webParent = (ViewGroup) inflater.inflate(R.layout.cordova_web_parent,null);
            cordovaInterfaceEx = new CordovaInterfaceEx(getActivity());

            cordovaWebView = CordovaUtils.getCordovaWebView(cordovaInterfaceEx);

            //放入指定父类
            webParent.addView(cordovaWebView.getView(), 0, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            addContent(webParent);
        }

    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null && webParent != null) {
            View viewWeb = webParent.findViewById(R.id.cordova_web_loading);
            viewWeb.setVisibility(View.INVISIBLE);
        }

    }

    public void updateTitle(String title) {
        // Null titles are ignored, so a missing name never blanks the topbar or mTitle.
        if (null != title) {
            mTitle = title;
            setTitle(title);
        }
    }

    @Override
    public void afterInit(Bundle savedInstanceState) {
        setTitle(R.string.mainAct_buttomBar_text_1);
        hideBackBtn();
        setTitleDrawableRight(R.mipmap.ic_pull_down_gray);
        //初始化内容
        ResidentManager.getInstance().postEvent(GetLastVisitedCommunityEvent.create(133L));
    }

    @OnClick(R.id.titleTextView)
    public void titleClick() {
        //切换城市
        Intent intent = new Intent(getContext(), SelectCityActivity.class);
        // Started through the activity, so the result for request code 1 goes to the activity's
        // onActivityResult, not this fragment's; request code 2 below works the same way.
        getActivity().startActivityForResult(intent,1);
    }

    //二维码扫描
    @OnClick(R.id.mIViewScan)
    public void startCustomCaptureAcitivty() {
        Intent intent = new Intent(getContext(), CustomCaptureActivity.class);
        getActivity().startActivityForResult(intent, 2);
    }

    @Subscribe
    public void lastVistedCity(GetLastVisitedCommunityEvent event) {
        //0.加载web
        cordovaWebView.loadUrl(CordovaUtils.getUrl());
        //1.根据返回值更新小区
        if (!event.isSuccess() || event.response() == null || event.response().getResult() == null) {
            String communityName = "";
            if (UserSession.getInstance().getHouseCommunityId() != null) {
                //已有当前房子,用当前的房子的小区名字..
                long cityId = UserSession.getInstance().getHouse().getCommunity().getAreaId();
                communityName = UserSession.getInstance().getHouse().getCommunity().getName();

                //同步更新小区数据
                CityAcceseEvent cityAcceseEvent = CityAcceseEvent.create(132L, cityId, UserSession.getInstance().getCommunityCode(), communityName, UserSession.getInstance().getCommunityId2());
                ResidentManager.getInstance().postEvent(cityAcceseEvent);
            }else {
                //没有当前房子
                if (ResidentManager.getInstance().getEventById(260L) == null) {
                    //1.没有房子,回到登录入口
                    Navigator.navigateToEntry(getActivity());
                }
                return;
            }
            updateTitle(communityName);
        } else {
            //有小区信息，直接更新
            String title = event.response().getResult().getName();
            updateTitle(title);
        }

    }

    public void updateWebPage() {
        //更新webPage
        //1.基础数据准备
        String constructionId ="" ;
        String vid="";
        if (UserSession.getInstance().getHouse() != null) {
            if (UserSession.getInstance().getHouse().getConstruction().getId()!=null)
            {
                constructionId = UserSession.getInstance().getHouse().getConstruction().getId();
            }
            vid =String.valueOf( UserSession.getInstance().getHouse().getVid());
        }
        String webmallDomain ="";
        if (AppConfigHelper.getShareConfig() != null
                && !StringLists.isBlank(AppConfigHelper.getShareConfig().getWebmallDomain())) {
            webmallDomain = AppConfigHelper.getShareConfig().getWebmallDomain();
        }
        RequestArgs requestArgs = new RequestArgs(UserSession.getInstance().getCommunityCode(), UserSession.getInstance().getToken(), RestApiUrl.BASE_URL, null, false, UserSession.getInstance().getHouseCommunityId(), UserSession.getInstance().getPhoneNumber(),
                DeviceInfoHelper.getInstance(ContextUtils.getApplicationContext()).getDeviceId(), constructionId, webmallDomain,vid, UserSession.getInstance().getAccount(),
                HouseStore.findHouse(UserSession.getInstance().getHouseId()));
        //2.转成Json串,更新web
        String argsString = new Gson().toJson(requestArgs);
        String method = "updateRequestArgs";
        CordovaUtils.excJSAction(cordovaWebView, method, argsString);
    }

    //更新城市回调
    @Subscribe
    public void cityAcceseEvent(CityAcceseEvent event) {
        // Only a successful city change updates the title and the page; a failure leaves both
        // unchanged.
        if (event.isSuccess()) {
            //更新小区名字
            updateTitle(event.request().getCommunityName());
            //更新本地参数并通知到js
            updateWebPage();
        }
    }

    @Subscribe
    public void refreshWebPart(RefreshWebEvent event) {
        updateWebPage();
    }

    @Subscribe
    public void houseDetailEvent(HouseDetailEvent event) {
        // A house-detail event requests the community again only while no title has been set.
        if (mTitle == null) {
            requestLastVisitedCommunity();
        }
    }

    //请求网络
    private void requestLastVisitedCommunity() {
        ResidentManager.getInstance().postEvent(GetLastVisitedCommunityEvent.create(133L));
    }

    @Override
    public void onStart() {
        super.onStart();
        if (cordovaWebView != null) {
            cordovaWebView.handleStart();
        }

    }

    @Subscribe
    public void UnzipWebContentEvent(SuccessEvent unzipWebEvent) {
        Logger.info("web更新--新的web资源已解压成功", new Object[0]);
        // Only a flag is set here; the reload waits for onResume.
        neadUpdateWebPage = true;

    }

    @Override
    public void onResume() {
        super.onResume();
        if (cordovaWebView != null) {
            cordovaWebView.handleResume(true);
        }

        Logger.info("web更新--检查是否需要更新页面", new Object[0]);
        // On reload the loading view is shown, the newly created URL is loaded and the cache
        // cleared. Because webPageFinished is reset, checkWebUpdate waits until onMessage sees
        // onPageFinished.
        if (neadUpdateWebPage) {
            Logger.info("web更新--加载新的web页面", new Object[0]);
            //加载loading
            View viewWeb = webParent.findViewById(R.id.cordova_web_loading);
            viewWeb.setVisibility(View.VISIBLE);
            cordovaWebView.loadUrl(CordovaUtils.createUrl());
            cordovaWebView.clearCache();
            neadUpdateWebPage = false;
            webPageFinished = false;
        }

        if (webPageFinished) {
            // The host activity must be a MainActivity, or this cast fails.
            MainActivity mainActivity = (MainActivity) getActivity();
            mainActivity.checkWebUpdate();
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

    @Override
    public void onDestroy() {
        // The web view is torn down before the fragment's own onDestroy runs.
        if (cordovaWebView != null) {
            cordovaWebView.handleDestroy();
        }
        super.onDestroy();
    }

    /**
     * Handles messages by id; only onPageFinished is acted on, and id must not be null.
     */
    public void onMessage(String id, Object data) {
        if (id.equals("onPageFinished")) {
            Logger.info("web更新--页面加载完成", new Object[0]);
            if (webParent != null) {
                //加载loading
                View viewWeb = webParent.findViewById(R.id.cordova_web_loading);
                viewWeb.setVisibility(View.INVISIBLE);
            }

            MainActivity mainActivity = (MainActivity) getActivity();
            // getActivity can return null here if the fragment is already detached when the
            // message arrives.
            if (mainActivity != null) {
                mainActivity.checkWebUpdate();
            }
            webPageFinished = true;
        }

    }
}
