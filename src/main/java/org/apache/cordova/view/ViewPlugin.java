/*
 * Serves as a Cordova plugin that maps action names sent from the web layer to native work:
 * reading stored bulletins and session data, opening screens, finishing or backgrounding the
 * activity, hiding the page's loading view, and sharing links. execute hands every call to
 * excuteActions, which picks a branch by exact string comparison and replies through the
 * CallbackContext only in some branches. The loading view is looked up once in initialize and
 * later toggled by setLoadingVisible on the UI thread. The share branches read positional string
 * arguments from the JSONArray and dispatch on the first one.
 */
package org.apache.cordova.view;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.allwell.xzj.resident.R;
import com.cynonex.o2o.resident.event.resident.bean.AppConfigBean;
import com.cynonex.o2o.resident.event.resident.bean.ModuleGroupBean;
import com.google.gson.Gson;
import com.fenvinex.ezhan.resident.ui.cordova.CordovaActivity;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.util.ArrayList;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.apache.cordova.bean.RequestArgs;
import org.chromium.base.ContextUtils;
import org.json.JSONArray;
import org.json.JSONException;

import unnamed.BulletinStore;
import unnamed.DeviceHelper;
import unnamed.HouseStore;
import unnamed.ImagePreviewLauncher;
import unnamed.JsonUtils;
import unnamed.Logger;
import unnamed.MessageHolder;
import unnamed.AppConfigHelper;
import unnamed.EventBusManager;
import unnamed.RestApiUrl;
import unnamed.ShareHelper;
import unnamed.StringLists;
import unnamed.ToastUtils;
import unnamed.UserSession;

public class ViewPlugin extends CordovaPlugin {

    public static final String INTENT_NEW_PAGE = "newPage";
    private static final String TAG = "ViewPlugin";
    /**
     * Looked up in initialize from the host activity's layout; it stays null when that activity
     * has no view with this id, and setLoadingVisible then does nothing.
     */
    private View loading;
    public static String pageData;
    private static ArrayList<Activity> activityList = new ArrayList<>();

    @Override
    public void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        // Must follow super.initialize, which sets the cordova field that this line reads.
        loading = cordova.getActivity().findViewById(R.id.cordova_web_loading);
    }

    @Override
    public boolean execute(final String action, final JSONArray args, final CallbackContext callbackContext) throws JSONException {
        // Cordova treats a false return as an action this plugin did not handle; true means
        // handled.
        return excuteActions(action, args, callbackContext);
    }

    /**
     * An action that matches no name returns false. Only fetchBulletinListFromDb, getRequestArgs
     * and hidingLoading send a result through callbackContext; the other branches return without
     * one.
     */
    private Boolean excuteActions(final String action, final JSONArray args, final CallbackContext callbackContext) throws JSONException {

        // Only prints the arguments; the chain below is a separate if, so this action matches none
        // of its branches and the method returns false.
        if ("refreshViewHeader".equals(action)) {
            System.out.println(args);
        }

        // 获取本地通告数据
        if ("fetchBulletinListFromDb".equals(action)) {
            // Bulletins are filtered by the session's current house id and sent back as a JSON
            // string, not as a JSON object.
            String re = new Gson().toJson(BulletinStore.listBulletins(UserSession.getInstance().getHouseId()));
            PluginResult result = new PluginResult(PluginResult.Status.OK, re);
            callbackContext.sendPluginResult(result);
        } else if ("getRequestArgs".equals(action)) {// 获取获取请求头部相关数据

            // Both stay empty when the session has no house, and constructionId also stays empty
            // when the house's construction has no id.
            String constructionId = "";
            String vid = "";
            if (UserSession.getInstance().getHouse() != null) {
                if (UserSession.getInstance().getHouse().getConstruction().getId() != null) {
                    constructionId = UserSession.getInstance().getHouse().getConstruction().getId();
                }
                vid = String.valueOf(UserSession.getInstance().getHouse().getVid());
            }

            String wemmalDomain = "";
            // Falls back to an empty domain when there is no share config or its webmall domain is
            // blank.
            if (AppConfigHelper.getShareConfig() != null &&!StringLists.isBlank(AppConfigHelper.getShareConfig().getWebmallDomain())) {
                wemmalDomain = AppConfigHelper.getShareConfig().getWebmallDomain();
            }

            // Positional constructor: the null and false in the fourth and fifth places are passed
            // as they are, and the device id is taken from the application context rather than the
            // activity.
            RequestArgs requestArgs = new RequestArgs(UserSession.getInstance().getCommunityCode(),
                    UserSession.getInstance().getToken(), RestApiUrl.baseUrl,
                    null, false,
                    UserSession.getInstance().getHouseCommunityId(),
                    UserSession.getInstance().getPhoneNumber(), DeviceHelper.forContext(ContextUtils.getApplicationContext()).getDeviceId(),
                    constructionId, wemmalDomain, vid, UserSession.getInstance().getAccount(),
                    HouseStore.findHouse(UserSession.getInstance().getHouseId()));
            String re = new Gson().toJson(requestArgs);
            PluginResult result = new PluginResult(PluginResult.Status.OK, re);
            callbackContext.sendPluginResult(result);
            return true;
        } else if ("toView".equals(action)) {//前往其他页面

            // toView expects [type, jsonString]; getString throws JSONException when either index
            // is missing, and that exception leaves execute.
            String type = args.getString(0);
            String object = args.getString(1);

            Gson gson = new Gson();
            // A type other than "brower" or "butlerView" opens nothing but still returns true.
            switch (type) {
                case "brower":
                    // Gson fills linkUrl and name from matching JSON keys; a key that is absent
                    // leaves its field null, and that null is passed on.
                    BrowerBean data = gson.fromJson(object, BrowerBean.class);
                    Log.d("view--", "go to brower ,name : " + data.name + " url : " + data.linkUrl);
                    ImagePreviewLauncher.openBrowser(cordova.getActivity(), data.linkUrl, data.name);
                    break;
                case "butlerView":
                    // Parsed with JsonUtils rather than the local gson; its sn and name choose the
                    // screen that is opened.
                    ModuleGroupBean moduleGroupBean = JsonUtils.fromJson(object, ModuleGroupBean.class);

                    Log.d("view--", "go to butlerView : " + moduleGroupBean.getName());
                    ImagePreviewLauncher.openButlerView(cordova.getActivity(), moduleGroupBean.getSn(), moduleGroupBean.getName());
                    break;
            }
            return true;

        } else if ("newView".equals(action)) {
            Log.d(TAG, "excuteActions: newView "+args.getString(0));
            // Starts a new CordovaActivity and hands it the first argument under the
            // INTENT_NEW_PAGE key.
            Intent intent = new Intent(cordova.getActivity(), CordovaActivity.class);
            intent.putExtra(INTENT_NEW_PAGE, args.getString(0));
            ImagePreviewLauncher.startActivity(cordova.getActivity(), intent);
            return true;
        } else if ("finishView".equals(action)) {
            // With "goDestop", a CordovaActivity host is finished, while any other host stays
            // alive and the home screen is brought to the front. With any other argument, only a
            // CordovaActivity host is finished and other hosts are left as they are.
            if (args.getString(0).equals("goDestop")) {
                if (cordova.getActivity() instanceof CordovaActivity) {
                    cordova.getActivity().finish();
                } else {
                    Intent home = new Intent(Intent.ACTION_MAIN);
                    home.addCategory(Intent.CATEGORY_HOME);
                    cordova.getActivity().startActivity(home);
                }
            } else {
                if (cordova.getActivity() instanceof CordovaActivity) {
                    cordova.getActivity().finish();
                }
            }
            return false;
        } else if ("authFail".equals(action)) {
            // Posts an empty MessageHolder on the main-thread event bus; no result is sent back to
            // the page.
            EventBusManager.getInstance().postMain(new MessageHolder(""));
        } else if ("hidingLoading".equals(action)) {
            // Success is reported first, and the hide itself is delayed inside setLoadingVisible.
            callbackContext.success();
            setLoadingVisible(View.INVISIBLE);
        }else if ("share".equals(action)){
            // share expects six strings: [type, a value read and discarded, title, desc, img,
            // url]. Index 0 is read before the length check, so an empty array raises
            // JSONException rather than returning false.
            String type = args.getString(0);

            if( args.length()<6){
                return false;
            }

            // String resource ids for the toasts shown by the listener; they are final so the
            // anonymous IUiListener can capture them.
            final int OK = R.string.discovery_invitation_errcode_success;
            final int CANCEL = R.string.discovery_invitation_errcode_cancel;
            final int UNKNOWN = R.string.discovery_invitation_errcode_unknown;

            args.getString(1);
            String title = args.getString(2);
            String desc = args.getString(3);
            String img = args.getString(4);
            String url = args.getString(5);

            // An unrecognised share type does nothing and still returns true.
            switch (type){
                case "wechat":
                    ShareHelper.shareWebToWeChat( cordova.getActivity(),title,desc,url,img);
                    break;
                case "moment":
                    ShareHelper.shareWebToWeChatTimeline( cordova.getActivity(),title,desc,url,img);
                    break;

                case "qq":

                    // Only this type reports an outcome to the user: completion, error and cancel
                    // each show a toast, and errors are also logged.
                    ShareHelper.shareImageToQq(cordova.getActivity(), title, desc,url,img, new IUiListener() {
                        @Override
                        public void onComplete(Object o) {
                            ToastUtils.showToast(cordova.getActivity(), OK);
                        }

                        @Override
                        public void onError(UiError uiError) {
                            Logger.error(uiError.errorMessage);
                            ToastUtils.showToast(cordova.getActivity(), UNKNOWN);
                        }

                        @Override
                        public void onCancel() {
                            ToastUtils.showToast(cordova.getActivity(), CANCEL);
                        }
                    });
                    break;
                case "message":
                    // The message and clipboard paths take no image.
                    ShareHelper.shareLinkText(cordova.getActivity(), title, desc,url);
                    break;
                case "clipboard":
                    ShareHelper.copyLinkToClipboard(cordova.getActivity(), title, desc,url);
                    break;

            }
            return true;
        } else if("shareGoods".equals(action)) {

            // shareGoods expects five strings: [type, goodsId, title, desc, img]. The url is built
            // from goodsId instead of being passed in.
            String type = args.getString(0);

            if( args.length()<5){
                return false;
            }

            final int OK = R.string.discovery_invitation_errcode_success;
            final int CANCEL = R.string.discovery_invitation_errcode_cancel;
            final int UNKNOWN = R.string.discovery_invitation_errcode_unknown;

            String goodsId = args.getString(1);
            String title = args.getString(2);
            String desc = args.getString(3);
            String img = args.getString(4);

            // The share_url resource is a format string, and the goods id is substituted into it.
            String url = String.format(cordova.getActivity().getString(com.nexhome.xzj.res.R.string.share_url),goodsId);

            AppConfigBean.Share shareInfo = AppConfigHelper.getShareConfig();

            // When a webmall domain is configured, the text before the first '?' is swapped for
            // it. For example, a formatted "A/goods?id=7" with domain "B" becomes "B?id=7".
            // replace swaps every occurrence of that prefix. A leading '?' gives an empty prefix,
            // which the blank check skips. With no '?' at all, indexOf returns -1 and substring
            // throws StringIndexOutOfBoundsException.
            if ((shareInfo != null) && !StringLists.isBlank(shareInfo.getWebmallDomain())) {
                String oldUrl = url.substring(0, url.indexOf("?"));
                if (!StringLists.isBlank(oldUrl)) {
                    url = url.replace(oldUrl, shareInfo.getWebmallDomain());
                }
            }

            // Same dispatch as the share action, applied to the rebuilt url.
            switch (type){
                case "wechat":
                    ShareHelper.shareWebToWeChat( cordova.getActivity(),title,desc,url,img);
                    break;
                case "moment":
                    ShareHelper.shareWebToWeChatTimeline( cordova.getActivity(),title,desc,url,img);
                    break;
                case "qq":

                    ShareHelper.shareImageToQq(cordova.getActivity(), title, desc,url,img, new IUiListener() {
                        @Override
                        public void onComplete(Object o) {
                            ToastUtils.showToast(cordova.getActivity(), OK);
                        }

                        @Override
                        public void onError(UiError uiError) {
                            Logger.error(uiError.errorMessage);
                            ToastUtils.showToast(cordova.getActivity(), UNKNOWN);
                        }

                        @Override
                        public void onCancel() {
                            ToastUtils.showToast(cordova.getActivity(), CANCEL);
                        }
                    });
                    break;
                case "message":
                    ShareHelper.shareLinkText(cordova.getActivity(), title, desc,url);
                    break;
                case "clipboard":
                    ShareHelper.copyLinkToClipboard(cordova.getActivity(), title, desc,url);
                    break;

            }
            return true;
        }
        return false;
    }

    /**
     * Any value other than View.VISIBLE is applied after 600 ms, so a quick hide-then-show keeps
     * the last call. A show that comes before a pending hide is still overwritten by that hide.
     * Nothing happens while this plugin's loading view is null.
     */
    public void setLoadingVisible(final int visible) {
        // Views may only be touched on the UI thread; a hide is then queued on the loading view's
        // own message queue.
        cordova.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loading != null) {
                    if (visible == View.VISIBLE) {
                        loading.setVisibility(View.VISIBLE);
                    } else {
                        // hide after a short delay
                        loading.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loading.setVisibility(visible);
                            }
                        }, 600);
                    }
                }
            }
        });
    }

    @Override
    public Object onMessage(String id, Object data) {

        return super.onMessage(id, data);
    }

    /**
     * Gson target for the "brower" case of toView; the field names must match the JSON keys.
     */
    class BrowerBean {
        String linkUrl;
        String name;
    }

}
