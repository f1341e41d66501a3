/*
 * Hosts a Cordova web UI on Android: it builds a Cordova WebView from config.xml, sends named
 * actions into the page's JavaScript through javascript: URLs, and opens CordovaActivity on a
 * given page route. The start URL is worked out once and cached in the static URL field. It points
 * at app files or at bundled assets, depending on whether a local index.html exists and how the
 * two version.txt files compare. Page names are appended after the "#/" route of that URL.
 */
package com.fenvinex.ezhan.resident.utils;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.fenvinex.ezhan.resident.MainApplication;
import com.fenvinex.ezhan.resident.ui.cordova.CordovaActivity;
import com.fenvinex.ezhan.resident.ui.cordova.CordovaInterfaceEx;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.ConfigXmlParser;
import org.apache.cordova.CordovaPreferences;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.PluginEntry;
import org.apache.cordova.bean.NewPage;
import org.apache.cordova.bean.WebModule;
import org.apache.cordova.bean.WebVersion;

import unnamed.PathUtils;
import unnamed.StreamUtils;

public class CordovaUtils {

	private static String TAG = CordovaUtils.class.getSimpleName();

	/**
	 * Reads the activity's config.xml for preferences and plugin entries, then builds the engine
	 * and view from them.
	 */
	public static CordovaWebView getCordovaWebView(CordovaInterfaceEx cdvInterface) {
		ConfigXmlParser parser = new ConfigXmlParser();
		parser.parse(cdvInterface.getActivity());
		CordovaPreferences preferences = parser.getPreferences();
		ArrayList<PluginEntry> entries = parser.getPluginEntries();
		// Build the WebView
		CordovaWebView cdvWebView = new CordovaWebViewImpl(CordovaWebViewImpl.createEngine(cdvInterface.getActivity(), preferences));
		cdvWebView.init(cdvInterface, entries, preferences);
		// Runs after init, which is where the view sets up its plugin manager, so the interface
		// gets a ready manager.
		cdvInterface.onCordovaInit(cdvWebView.getPluginManager());
		return cdvWebView;
	}

	/*
	*   execute "javascript:excJSAction('goToPage', args)" and pass json string arg
	* */
	public static final String ACTION_GO_TO_PAGE = "goToPage";

	/**
	 * Like goToPage, these names are passed as the action argument of excJSAction.
	 */
	public static final String ACTION_ON_PAY_RESULT = "onPayResult";

	public static final String ACTION_ON_PUSH_RECEIVER = "onPushReceive";

	public static final String ACTION_ON_REFRESH = "onRefresh";

	public static final String ACTION_UPDATE_REQUEST_ARGS = "updateRequestArgs";

	/**
	 * Only the first character is checked, and a null arg throws NullPointerException here.
	 */
	private static boolean isJosnStr(String arg) {
		return arg.startsWith("{") || arg.startsWith("[");
	}

	private static String toJsArgument(String arg) {
		if (isJosnStr(arg)) {
			try {
				// Reparsing embeds the text as a JavaScript object or array literal in compact
				// form, e.g. { "a" : 1 } becomes {"a":1}.
				return new JsonParser().parse(arg).toString();
			} catch (JsonParseException e) {
				// not valid json, pass it as a string literal
			}
		}
		// Anything else is quoted and escaped as a JSON string, e.g. hello becomes "hello".
		return new Gson().toJson(arg);
	}

	public static void excJSAction(CordovaWebView webView, String action, String args) {
		// E.g. action goToPage with args {"id":3} gives
		// javascript:excJSAction("goToPage",{"id":3}).
		String cmd = String.format("javascript:excJSAction(%s,%s)", new Gson().toJson(action), toJsArgument(args));
		Log.e(TAG, "excJSAction: " + cmd);
		webView.loadUrl(cmd);
	}

	/**
	 * -------------------- web url --------------------------- *
	 */
	public static String URL;

	public static final String WEB_DIRECTORY = "/www";

	public static final String DEFAULT_URL = "file:///android_asset/www/views/index.html#/";

	/**
	 * Later calls return the cached value even if the web files change; only createUrl recomputes
	 * it.
	 */
	public static String getUrl() {
		if (null == URL)
			createUrl();
		return URL;
	}

	public static String createUrl() {
		File fileDir = MainApplication.getInstance().getFilesDir();
		// The local copy is used only if its index.html exists and needUseAssetsWeb returns false;
		// otherwise the bundled assets are used.
		if (new File(fileDir + "/www/views/index.html").exists() && !needUseAssetsWeb()) {
			Log.d(TAG, "use webresouce in file");
			URL = "file:///" + fileDir + "/www/views/index.html#/";
		} else {
			Log.d(TAG, "use webresouce in assets");
			URL = DEFAULT_URL;
		}
		return URL;
	}

	/**
	 * Returns true (use assets) if the local version.txt is absent or cannot be opened, or if it
	 * has no matching module. Otherwise the result comes from the version comparison.
	 */
	public static boolean needUseAssetsWeb() {
		boolean ret = true;
		String path = PathUtils.getBaseDir(MainApplication.getInstance()) + WEB_DIRECTORY + "/version.txt";
		File versionTxt = new File(path);
		if (versionTxt.exists() || versionTxt.isFile()) {
			InputStream in = null;
			try {
				in = new FileInputStream(versionTxt);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return ret;
			}
			String fileVersionStr = StreamUtils.readToString(in);
			WebModule finVersion = getWebModule(fileVersionStr);
			if (null != finVersion) {
				try {
					in = MainApplication.getInstance().getAssets().open("www/version.txt");
				} catch (IOException e) {
					e.printStackTrace();
				}
				String assetsVersionStr = StreamUtils.readToString(in);
				WebModule assetsVersion = getWebModule(assetsVersionStr);
				try {
					// True when the assets' version is equal to or newer than the local one, so a
					// tie also picks assets.
					ret = compareVersionNum(assetsVersion, finVersion);
				} catch (Exception e) {
					e.printStackTrace();
					// Any failure in the comparison selects the local files, including a null
					// assets module, which throws NullPointerException inside compareVersionNum.
					ret = false;
				}
			}

		}
		return ret;
	}

	/**
	 * Returns null when the text is empty, not valid JSON or has no versions list; otherwise picks the first entry whose moduleId
	 * is 6, or null if none matches.
	 */
	private static WebModule getWebModule(String versionStr) {
		WebVersion version;
		try {
			version = new Gson().fromJson(versionStr, WebVersion.class);
		} catch (Exception e) {
			return null;
		}
		if (null == version || null == version.versions)
			return null;
		int moduleCid = 6;
		WebModule finalVersion = null;
		for (int i = 0; i < version.versions.size(); i++) {
			if (version.versions.get(i).moduleId == moduleCid) {
				finalVersion = version.versions.get(i);
				break;
			}
		}
		return finalVersion;
	}

	/**
	 * Walks the segments of module and stops at the first one that differs. Only module's segment
	 * count is walked, so extra segments in finModule are ignored, e.g. v1.2 against v1.2.5
	 * returns true. Example: v1.2.0 against v1.3 gives 1=1, then 2<3, so it returns false.
	 */
	private static boolean compareVersionNum(WebModule module, WebModule finModule) throws Exception {
		boolean ret = true;
		String[] s1 = module.versionName.split("\\.");
		String[] s2 = finModule.versionName.split("\\.");
		for (int i = 0; i < s1.length; i++) {
			int version1;
			int version2;
			if (i == 0) {
				try {
					// The first segment is taken with its first character dropped, so "v2"
					// compares as 2.
					version1 = Integer.parseInt(s1[0].substring(1, s1[0].length()));
					version2 = Integer.parseInt(s2[0].substring(1, s2[0].length()));
				} catch (Exception e) {
					throw new Exception();
				}
			} else {
				try {
					version1 = Integer.parseInt(s1[i]);
					version2 = Integer.parseInt(s2[i]);
				} catch (Exception e) {
					// A non-numeric segment, or finModule having fewer segments (index out of
					// bounds), both end up as a plain Exception.
					throw new Exception();
				}
			}
			if (version1 > version2)
				break;
			else if (version1 < version2) {
				ret = false;
				break;
			}
		}
		return ret;
	}

	/**
	 * E.g. "coupon" gives the cached URL ending in index.html#/coupon.
	 */
	public static String getUrl(String page) {
		return getUrl() + page;
	}

	/**
	 * Route names for pages, meant to be passed to getUrl(page) or newPage.
	 */
	public static final String PAGE_WEB_MANAGE_ADDRESS_PATH = "manageAddress";

	public static final String PAGE_WEB_HOUSE_RENT_PATH = "houseRent";

	public static final String PAGE_WEB_ARTICLES_FOUND_LIST_PATH = "articlesFoundList";

	public static final String PAGE_WEB_ARTICLES_FOUND_DETAIL_PATH = "articlesFoundDetailForApp";

	public static final String PAGE_WEB_MY_CREDIT_PATH = "credit";

	public static final String PAGE_WEB_MY_COUPON_PATH = "coupon";

	public static final String PAGE_WEB_MY_DEVICE_ROOM_PATH = "chamberList";

	public static final String PAGE_WEB_MY_YELLOW_PAGE_PATH = "yellowPage";

	public static final String PAGE_WEB_MY_ORDER_PATH = "myOrder";

	public static final String PAGE_WEB_FACILITY_LIST_PATH = "facilityList";

	public static final String PAGE_WEB_MY_ACTIVITY_MAIN_PATH = "activityMain";

	public static final String PAGE_WEB_MY_ACTIVITY_DETAIL_PATH = "activityDetail";

	public static final String PAGE_WEB_MY_WALLET = "wallet";

	public static final String PAGE_WEB_BUTLER_MENU = "butler";

	public static void newPage(Context context, String page) {
		Intent intent = new Intent(context, CordovaActivity.class);
		NewPage p = new NewPage();
		p.url = getUrl(page);
		// The target URL travels as NewPage JSON in the "newPage" extra.
		intent.putExtra("newPage", new Gson().toJson(p));
		// FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the application, start the
		// activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}
