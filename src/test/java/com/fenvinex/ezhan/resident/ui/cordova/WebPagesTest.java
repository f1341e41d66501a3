/*
 * Exercises the resident app's Cordova-hosted pages under Robolectric against a StubServer, with
 * one AppHarness per test. Because no script runs, a test imitates a page's call by invoking the
 * Cordova bridge's exec with callback id "cb" and then reads the JavaScript the app evaluated or
 * the javascript: URL it loaded in reply. The helpers show, openOrders and call put pages on
 * screen, open the orders web screen from the user page and issue plugin calls. The static
 * CordovaUtils.URL holds the chosen page address between screens, so setUp clears it and a test
 * clears it again to act as a fresh app start. Module version tests write files under the app's
 * files dir to choose between the bundled assets and a downloaded module.
 */
package com.fenvinex.ezhan.resident.ui.cordova;

import static com.fenvinex.ezhan.resident.Screens.awaitStartedActivity;
import static com.fenvinex.ezhan.resident.Screens.find;
import static com.fenvinex.ezhan.resident.Screens.signedInMain;
import static com.fenvinex.ezhan.resident.Screens.startedScreen;
import static com.fenvinex.ezhan.resident.Screens.string;
import static com.fenvinex.ezhan.resident.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cynonex.o2o.resident.event.resident.AccountLoginEvent;
import com.cynonex.o2o.resident.event.resident.AppConfigEvent;
import com.fenvinex.ezhan.resident.AppHarness;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.Screens;
import com.fenvinex.ezhan.resident.ui.browser.BrowserActivity;
import com.fenvinex.ezhan.resident.ui.main.MainActivity;
import com.fenvinex.ezhan.resident.ui.main.fragments.butler.ButlerCordovaFragment;
import com.fenvinex.ezhan.resident.ui.main.fragments.lifecordova.LifeCordovaFragment;
import com.fenvinex.ezhan.resident.utils.CordovaUtils;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.apache.cordova.CordovaWebView;
import org.apache.cordova.CordovaWebViewImpl;
import org.apache.cordova.image.ImagePlugin;
import org.apache.cordova.pay.PayPlugin;
import org.apache.cordova.view.ViewPlugin;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import stubserver.StubServer;
import unnamed.AppConfigHelper;
import unnamed.BulletinStore;
import unnamed.CommunityStore;
import unnamed.ResidentManager;
import unnamed.RestApiUrl;
import unnamed.UserSession;

/**
 * The web pages hosted in Cordova as the signed-in resident of Sunny Garden uses them: the life and
 * butler pages, the web module update, the pages' calls to the app's plugins, the web screen and
 * the browser, against the server stand-in. Robolectric's WebView runs no script, so the page's
 * calls arrive the way its exec call does, through the bridge object, and what goes back to the
 * page is the script the app runs in it.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {
    /**
     * Created per test in setUp and stopped in tearDown, which JUnit runs even when a test fails.
     */
    private AppHarness app;

    @Before
    public void setUp() throws Exception {
        app = new AppHarness(StubServer.start(0));
        // the page address the app keeps for its process
        CordovaUtils.URL = null;
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Puts a page into the main screen, as its pager puts its pages. */
    private static <T extends Fragment> T show(MainActivity main, T page) {
        // commitNow adds the fragment synchronously, so its view and web view exist as soon as
        // this returns.
        main.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return page;
    }

    private static String title(Fragment page) {
        // Both web pages use a titleTextView header, which shows the community name once it is
        // loaded.
        return ((TextView) page.getView().findViewById(R.id.titleTextView)).getText().toString();
    }

    private static WebView web(CordovaWebView view) {
        // The Cordova view wraps an Android WebView; the cast lets shadowOf read the URLs it
        // loaded and the scripts it evaluated.
        return (WebView) view.getView();
    }

    /** The web screen that the "My orders" entry of the user page opens. */
    private Activity openOrders(MainActivity main) {
        // MainActRBtn5 opens the user page, and 100 ms lets it be laid out before its orders entry
        // is clicked.
        main.findViewById(R.id.MainActRBtn5).performClick();
        app.run(100);
        main.findViewById(R.id.userFrgViewUserGood).performClick();
        return awaitStartedActivity(app);
    }

    /** The page calls a plugin, and the script that answers it in the page is returned. */
    private String call(WebView web, String service, String action, String args) {
        ((CordovaWebViewImpl.Bridge) shadowOf(web).getJavascriptInterface(CordovaWebViewImpl.BRIDGE_NAME))
                .exec(service, action, "cb", args);
        app.run(100);
        // Returns the last script the web view evaluated. If the call answered nothing this is
        // null in a new view, or an older answer.
        return shadowOf(web).getLastEvaluatedJavascript();
    }

    /** The page's arguments: a JSON array of strings. */
    private static String args(String... values) {
        // Example: args("a", "b") gives the text ["a","b"]; args(args(p)) gives a one-element
        // array holding that array's text.
        JsonArray array = new JsonArray();
        for (String value : values) {
            array.add(value);
        }
        return array.toString();
    }

    @Test
    public void lifeTabAndButlerPageLoadTheirWebModuleWithThePluginsOfConfigXml() {
        MainActivity main = signedInMain(app);
        // the home page stores the house's community as the last visited before the web tabs ask for it
        app.runUntil(() -> CommunityStore.findLastVisitedCommunity() != null);
        LifeCordovaFragment life = show(main, new LifeCordovaFragment());
        ButlerCordovaFragment butler = show(main, new ButlerCordovaFragment());
        // Both titles reach the community name only after each page has read the last visited
        // community.
        app.runUntil(() -> "Sunny Garden".equals(title(life)) && "Sunny Garden".equals(title(butler)));

        // With no downloaded module, both pages load the bundled index.html; the butler page adds
        // the "#/butler" route.
        assertEquals("file:///android_asset/www/views/index.html#/", shadowOf(web(life.cordovaWebView)).getLastLoadedUrl());
        assertEquals("file:///android_asset/www/views/index.html#/butler", shadowOf(web(butler.webView)).getLastLoadedUrl());
        for (CordovaWebView view : new CordovaWebView[] {life.cordovaWebView, butler.webView}) {
            // Each page has the plugins that config.xml declares, and each PayPlugin's webView is
            // the very view it serves.
            assertTrue(view.getPluginManager().getPlugin("ViewPlugin") instanceof ViewPlugin);
            assertTrue(view.getPluginManager().getPlugin("ImagePlugin") instanceof ImagePlugin);
            assertTrue(view.getPluginManager().getPlugin("PayPlugin") instanceof PayPlugin);
            assertEquals(view, view.getPluginManager().getPlugin("PayPlugin").webView);
        }
    }

    @Test
    public void webModuleUpdateUnpacksTheNewerModuleWhereThePagesLoadFromAndOnlyOnce() throws IOException {
        // Signs in by posting the login event directly and waiting for the house. MainActivity is
        // built through a controller so the test can later pause, resume and destroy it.
        ResidentManager.getInstance().postEvent(AccountLoginEvent.createLogin(4L, "13800000000", "123456"));
        app.runUntil(() -> UserSession.getInstance().getHouse() != null);
        ActivityController<MainActivity> screen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = screen.get();
        // startedScreen returns null once no started intent is left, so the empty loop drains
        // every pending start.
        while (startedScreen() != null) {
            // the permission request of the push setup
        }
        LifeCordovaFragment life = show(main, new LifeCordovaFragment());
        app.run(300);
        // the page has loaded; the main screen hands this on to its life tab
        life.onMessage("onPageFinished", CordovaUtils.DEFAULT_URL);
        // After unpacking, version.txt and the pages live under files/www, and the downloaded zip
        // is named after its version.
        File version = new File(main.getFilesDir(), "www/version.txt");
        File zip = new File(main.getFilesDir(), "www-v1.1.0.zip");
        // unpacked, and the zip deleted
        app.runUntil(() -> version.exists() && !zip.exists());
        // Extra time so the version report sent after the load can reach the server.
        app.run(300);
        assertTrue(new String(Files.readAllBytes(version.toPath()), StandardCharsets.UTF_8).contains("\"v1.1.0\""));
        JsonArray reports = app.server.store().getAsJsonArray("webModuleReports");
        // The first report names the module loaded when the page finished, the bundled v1.0.0, not
        // the update.
        assertEquals("v1.0.0", reports.get(0).getAsJsonArray().get(0).getAsJsonObject().get("versionName").getAsString());

        // back in front, the tab loads the new module
        screen.pause().resume();
        File page = new File(main.getFilesDir(), "www/views/index.html");
        assertEquals("file:///" + page + "#/", shadowOf(web(life.cordovaWebView)).getLastLoadedUrl());

        // The unpacked page is deleted and a second page finish reported; the page must stay
        // deleted, so the update is not unpacked a second time.
        page.delete();
        life.onMessage("onPageFinished", "file:///" + page + "#/");
        app.runUntil(() -> reports.size() == 2);
        app.run(500);
        // The second report names the unpacked version, v1.1.0.
        assertEquals("v1.1.0", reports.get(1).getAsJsonArray().get(0).getAsJsonObject().get("versionName").getAsString());
        assertFalse(page.exists());
        // Takes the hand-built activity through its remaining lifecycle.
        screen.pause().stop().destroy();
    }

    @Test
    public void aDownloadedModuleIsUsedOnlyWhenNewerThanTheAssetsOne() throws IOException {
        // Writes a downloaded module whose version.txt gives moduleId 6 the version v10.0.0, newer
        // than the bundled one.
        File www = new File(RuntimeEnvironment.getApplication().getFilesDir(), "www");
        new File(www, "views").mkdirs();
        Files.write(new File(www, "views/index.html").toPath(), "<html></html>".getBytes(StandardCharsets.UTF_8));
        Files.write(new File(www, "version.txt").toPath(),
                "{\"versions\":[{\"moduleId\":6,\"versionName\":\"v10.0.0\"}]}".getBytes(StandardCharsets.UTF_8));
        MainActivity main = signedInMain(app);
        WebView web = find(openOrders(main).getWindow().getDecorView(), WebView.class);
        // The newer download is chosen, so the orders route loads from the files dir.
        assertEquals("file:///" + www + "/views/index.html#/myOrder", shadowOf(web).getLastLoadedUrl());

        // An older version in version.txt must make the app fall back to the bundled assets.
        Files.write(new File(www, "version.txt").toPath(),
                "{\"versions\":[{\"moduleId\":6,\"versionName\":\"v0.9.0\"}]}".getBytes(StandardCharsets.UTF_8));
        // the next start of the app
        CordovaUtils.URL = null;
        web = find(openOrders(main).getWindow().getDecorView(), WebView.class);
        assertEquals("file:///android_asset/www/views/index.html#/myOrder", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void cordovaScreenOpensItsPageAndHandsItTheRequestArgs() {
        Activity orders = openOrders(signedInMain(app));
        WebView web = find(orders.getWindow().getDecorView(), WebView.class);
        assertEquals("file:///android_asset/www/views/index.html#/myOrder", shadowOf(web).getLastLoadedUrl());
        // The loading view stays visible until the page reports that it has finished.
        assertEquals(View.VISIBLE, orders.findViewById(R.id.cordova_web_loading).getVisibility());

        // Robolectric loads no page, so the finish callback is fired by hand with the URL that was
        // last loaded.
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        app.run(100);
        assertEquals(View.INVISIBLE, orders.findViewById(R.id.cordova_web_loading).getVisibility());
        String script = shadowOf(web).getLastLoadedUrl();
        // After the finish the app loads a javascript: URL that hands the page its request
        // arguments as a JSON object.
        assertTrue(script, script.startsWith("javascript:excJSAction(\"updateRequestArgs\",{"));
        // Cuts from the first '{' up to the closing ')', which leaves just the JSON object to
        // parse.
        JsonObject args = JsonParser.parseString(script.substring(script.indexOf('{'), script.length() - 1)).getAsJsonObject();
        assertEquals(UserSession.getInstance().getToken(), args.get("token").getAsString());
        assertEquals(RestApiUrl.baseUrl, args.get("server").getAsString());
        // The arguments carry the session token, the API base URL and the current house.
        assertEquals("h1001-0302", args.getAsJsonObject("house").get("id").getAsString());
    }

    @Test
    public void viewPluginAnswersThePageAndNavigates() {
        MainActivity main = signedInMain(app);
        // the bulletins the home page keeps
        app.runUntil(() -> BulletinStore.countBulletins(UserSession.getInstance().getHouseId()) > 0);
        Activity orders = openOrders(main);
        WebView web = find(orders.getWindow().getDecorView(), WebView.class);

        // The answer calls back "cb" with success true and status 1 (OK in Cordova's
        // PluginResult), and the array holds the stored bulletins.
        String bulletins = call(web, "ViewPlugin", "fetchBulletinListFromDb", "[]");
        assertTrue(bulletins, bulletins.startsWith("cordova.callbackFromNative(\"cb\",true,1,[") && bulletins.contains("Water supply pause"));
        String args = call(web, "ViewPlugin", "getRequestArgs", "[]");
        assertTrue(args, args.contains(UserSession.getInstance().getToken()));

        // The last argument is keepCallback; false ends the call once "OK" is returned.
        assertEquals("cordova.callbackFromNative(\"cb\",true,1,[\"OK\"],false);", call(web, "ViewPlugin", "hidingLoading", "[]"));
        app.runUntil(() -> orders.findViewById(R.id.cordova_web_loading).getVisibility() == View.INVISIBLE);

        // The first argument picks the clipboard channel, and the last is the link that gets
        // copied.
        call(web, "ViewPlugin", "share", args("clipboard", "", "Garden party", "Join us", "", "http://127.0.0.1/party"));
        ClipboardManager clipboard = (ClipboardManager) orders.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://127.0.0.1/party", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals(string(R.string.shareToClipboard_success), toast());

        // newView opens another web screen at the URL given in its JSON argument.
        call(web, "ViewPlugin", "newView", args("{\"url\":\"file:///android_asset/www/views/index.html#/coupon\"}"));
        Activity coupon = app.followStartedActivity();
        assertEquals("file:///android_asset/www/views/index.html#/coupon",
                shadowOf(find(coupon.getWindow().getDecorView(), WebView.class)).getLastLoadedUrl());
        // finishView with "back" finishes the screen the call came from.
        call(web, "ViewPlugin", "finishView", args("back"));
        assertTrue(orders.isFinishing());
    }

    @Test
    public void browserOpensTheLinkOfAPageAddingHttpWhenItHasNoScheme() {
        Activity orders = openOrders(signedInMain(app));
        WebView web = find(orders.getWindow().getDecorView(), WebView.class);
        // The channel name "brower" is used as written. The link has no scheme and the name
        // becomes the browser's visible title.
        call(web, "ViewPlugin", "toView", args("brower", "{\"linkUrl\":\"127.0.0.1/notice\",\"name\":\"Notice\"}"));
        Activity browser = app.followStartedActivity();
        assertTrue(browser instanceof BrowserActivity);
        assertEquals("http://127.0.0.1/notice", shadowOf((WebView) browser.findViewById(R.id.browser_webview)).getLastLoadedUrl());
        assertNotNull(Screens.findText(browser.getWindow().getDecorView(), "Notice"));
    }

    @Test
    public void imagePluginPicksUploadsAndDownloadsForThePage() throws IOException {
        MainActivity main = signedInMain(app);
        // the storage settings, which the sign-in screen asks for after signing in
        ResidentManager.getInstance().postEvent(AppConfigEvent.createEvent(1537));
        // The upload below needs the storage settings, so the test waits until they are loaded.
        app.runUntil(() -> AppConfigHelper.getQiniuConfig() != null);
        Activity orders = openOrders(main);
        WebView web = find(orders.getWindow().getDecorView(), WebView.class);

        // getImages opens a picker screen, which in turn starts the album for a result.
        call(web, "ImagePlugin", "getImages", args("2"));
        Activity picker = app.followStartedActivity();
        Intent album = shadowOf(picker).getNextStartedActivityForResult().intent;
        File picture = new File(orders.getFilesDir(), "door.png");
        // A small file on disk, whose path the album result then returns.
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        ArrayList<String> urls = new ArrayList<>();
        urls.add(picture.getPath());
        // The album answers with the picked paths in the "urls" list extra.
        shadowOf(picker).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("urls", urls));
        app.run(100);
        // The picker hands the chosen paths to the page through excJSAction("images", ...).
        assertEquals("javascript:excJSAction(\"images\",[\"" + picture.getPath() + "\"])", shadowOf(web).getLastLoadedUrl());

        ((CordovaWebViewImpl.Bridge) shadowOf(web).getJavascriptInterface(CordovaWebViewImpl.BRIDGE_NAME))
                .exec("ImagePlugin", "uploadImages", "cb", args(args(picture.getPath())));
        app.runUntil(() -> shadowOf(web).getLastEvaluatedJavascript() != null);
        String uploaded = shadowOf(web).getLastEvaluatedJavascript();
        assertTrue(uploaded, uploaded.startsWith("cordova.callbackFromNative(\"cb\",true,1,"));
        // the one picture, besides the sound key made for the house at sign-in
        assertEquals(1, app.server.store().getAsJsonObject("files").keySet().stream().filter(key -> !key.startsWith("files/waves/")).count());

        call(web, "ImagePlugin", "downloadImages", args(app.server.baseUrl() + "files/activity1.png"));
        app.runUntil(() -> string(R.string.imageDown_success).equals(toast()));
        assertTrue(new File(orders.getFilesDir(), "download/activity1.png").length() > 0);
    }

    @Test
    public void imagePluginDownloadWithoutAFileNameSavesNothing() {
        Activity orders = openOrders(signedInMain(app));
        WebView web = find(orders.getWindow().getDecorView(), WebView.class);
        // The URL ends in "/", so no file name can be taken from it.
        call(web, "ImagePlugin", "downloadImages", args(app.server.baseUrl() + "files/"));
        assertEquals(string(R.string.imageDown_error), toast());
        String[] saved = new File(orders.getFilesDir(), "download").list();
        // list() returns null when the directory was never made, so both null and empty mean
        // nothing was saved.
        assertTrue(saved == null || saved.length == 0);
    }

    @Test
    public void payPluginPaysThroughAlipayWhichAnswersUnpaid() {
        Activity orders = openOrders(signedInMain(app));
        WebView web = find(orders.getWindow().getDecorView(), WebView.class);
        // The charge JSON carries the trade number, the payment type and a chargeInfo form.
        String charge = "{\"tradingSn\":\"T100\",\"type\":2,\"debug\":false,\"chargeInfo\":{\"form\":\"order=T100\"}}";
        // the call is taken, and its callback kept for the outcome
        assertEquals("cordova.callbackFromNative(\"cb\",true,1,[\"OK\"],true);", call(web, "PayPlugin", "pay", args(charge)));
        app.runUntil(() -> shadowOf(web).getLastLoadedUrl().contains("onPayResult"));
        // The payment answers with ret -1 and "cancel", passed to the page through onPayResult.
        assertEquals("javascript:excJSAction(\"onPayResult\",{\"ret\":-1,\"result\":\"cancel\"})", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void payPluginRefreshesAnOrderAlreadyPaid() {
        Activity orders = openOrders(signedInMain(app));
        WebView web = find(orders.getWindow().getDecorView(), WebView.class);
        // no callback: the page hears of it through onPayResult alone
        assertNull(call(web, "PayPlugin", "pay", args("{\"chargeInfo\":\"PAYED\"}")));
        app.runUntil(() -> shadowOf(web).getLastLoadedUrl().contains("onPayResult"));
        // The page is only told to refresh through onPayResult.
        assertEquals("javascript:excJSAction(\"onPayResult\",{\"result\":\"refresh\"})", shadowOf(web).getLastLoadedUrl());
    }
}
