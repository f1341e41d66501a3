/*
 * Signs in through signedInMain and checks each page of MainActivity's ViewPager: what it shows
 * from the StubServer's JSON store, and which screen each tap starts. Tests edit the store under
 * its lock before or during a run to shape the data, then run the harness until the expected texts
 * appear. A tap is checked by reading the next started intent from startedScreen. That intent is
 * matched either as a screen class or, for the CordovaActivity web screen, by the page address in
 * its newPage extra. Helpers reach a page through its bottom button and the adapter's current
 * fragment, and find rows by their text.
 */
package com.fenvinex.ezhan.resident.ui.main;

import static com.fenvinex.ezhan.resident.Screens.find;
import static com.fenvinex.ezhan.resident.Screens.findText;
import static com.fenvinex.ezhan.resident.Screens.pullDown;
import static com.fenvinex.ezhan.resident.Screens.signedInMain;
import static com.fenvinex.ezhan.resident.Screens.startedScreen;
import static com.fenvinex.ezhan.resident.Screens.string;
import static com.fenvinex.ezhan.resident.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.convenientbanner.ConvenientBanner;
import com.fenvinex.ezhan.resident.AppHarness;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.account.AccountInfoActivity;
import com.fenvinex.ezhan.resident.ui.browser.BrowserActivity;
import com.fenvinex.ezhan.resident.ui.butler.armingsetting.ArmingSettingActivity;
import com.fenvinex.ezhan.resident.ui.butler.repair.RepairActivity;
import com.fenvinex.ezhan.resident.ui.community.invitation.InvitationWaveActivity;
import com.fenvinex.ezhan.resident.ui.community.record.visite.VisiteActivity;
import com.fenvinex.ezhan.resident.ui.cordova.CordovaActivity;
import com.fenvinex.ezhan.resident.ui.setting.SettingActivity;
import com.fenvinex.ezhan.resident.ui.user.HouseListActivity;
import com.fenvinex.ezhan.resident.ui.user.InviteQRcodeActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubserver.StubServer;

/**
 * The four pages of the main screen, as a signed-in resident of Sunny Garden sees and taps them,
 * against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class MainPagesTest {
    /**
     * Set anew for each test by setUp and stopped in tearDown. The server, its store and the run
     * loop are all reached through it.
     */
    private AppHarness app;

    @Before
    public void setUp() throws Exception {
        app = new AppHarness(StubServer.start(0));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Shows a page through its bottom button and returns the page's view. */
    private View showPage(MainActivity main, int button) {
        // The bottom button moves the pager's current item. After a short run, the adapter's
        // fragment for that item supplies the page view, so this relies on the click having moved
        // the pager.
        main.findViewById(button).performClick();
        app.run(100);
        ViewPager pages = main.findViewById(R.id.mainActVPagerContent);
        return ((MainActivity.MainPagerAdapter) pages.getAdapter()).getItem(pages.getCurrentItem()).getView();
    }

    /** Taps the list row (of a RecyclerView or a GridView) that shows the text. */
    private static void tapRow(View page, String text) {
        View row = findText(page, text);
        assertNotNull("no row shows " + text, row);
        // Climbs from the view that shows the text up to the row that is a direct child of the
        // list, because list taps are taken by the row and not by the text inside it.
        while (!(row.getParent() instanceof RecyclerView) && !(row.getParent() instanceof GridView)) {
            row = (View) row.getParent();
        }
        // A GridView item goes through performItemClick with its position and id, which calls the
        // grid's item click listener. A RecyclerView row is clicked directly instead.
        if (row.getParent() instanceof GridView) {
            GridView grid = (GridView) row.getParent();
            int position = grid.getPositionForView(row);
            grid.performItemClick(row, position, grid.getItemIdAtPosition(position));
        } else {
            row.performClick();
        }
    }

    private static void assertOpened(Class<?> screen, Intent intent) {
        assertNotNull("nothing opened, expected " + screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /** Asserts that the web screen opened on the page (the page address ends with it). */
    private static void assertWebPage(String page, Intent intent) {
        assertOpened(CordovaActivity.class, intent);
        // The newPage extra holds a JSON object whose url is matched by its ending only. So a url
        // ending in activityDetail/act1002 passes for page activityDetail/act1002, whatever host
        // or path comes before it.
        JsonObject newPage = JsonParser.parseString(intent.getStringExtra("newPage")).getAsJsonObject();
        assertTrue(newPage.get("url").getAsString(), newPage.get("url").getAsString().endsWith(page));
    }

    @Test
    public void homePageShowsTheAdsActivitiesAndRecommendationsAndOpensThem() {
        // Titles of the store's first three ads, in store order. Index i also picks the link given
        // to ad i below.
        String[] ads = {"Summer market", "Fresh groceries delivered", "Home cleaning offer"};
        synchronized (app.server.store()) {
            for (int i = 0; i < ads.length; i++) {
                // Gives each ad a link ending in its index, so the tapped ad can be told apart by
                // the intent's browser_url.
                app.server.store().getAsJsonArray("advertisements").get(i).getAsJsonObject()
                        .addProperty("adLinkUrl", "http://127.0.0.1/ad" + i);
            }
            // Adds a copy of the first ad for community 1002. The banner must leave it out and
            // show only the signed-in community's three ads.
            JsonObject lakesideAd = app.server.store().getAsJsonArray("advertisements").get(0).getAsJsonObject().deepCopy();
            lakesideAd.addProperty("sdkCommunityId", "1002");
            app.server.store().getAsJsonArray("advertisements").add(lakesideAd);
        }
        MainActivity main = signedInMain(app);
        View home = showPage(main, R.id.MainActRBtn1);
        app.runUntil(() -> findText(home, "Summer garden party") != null && findText(home, "Repairs") != null);

        ConvenientBanner<?> banner = main.findViewById(R.id.banner);
        RecyclerView adPages = (RecyclerView) banner.getChildAt(0);
        // 9 is three ads times three, because the banner's adapter counts its pages over the loop.
        assertEquals(9, adPages.getAdapter().getItemCount()); // the community's three ads, looping
        assertNotNull(findText(home, "Children's drawing contest"));
        assertNotNull(findText(home, "Sound invitation"));
        assertNull(findText(home, "智慧养老")); // the fixed modules are gone

        // The banner turns by itself: the tap opens the ad of the page shown at the time.
        View adPage = adPages.getChildAt(0);
        // Adapter positions run over the looped copies, so the position modulo 3 maps back to the
        // ad index. For example, position 4 is ad 1, with link ad1 and title Fresh groceries
        // delivered.
        int shown = adPages.getChildAdapterPosition(adPage) % ads.length;
        find(adPage, ImageView.class).performClick();
        Intent ad = startedScreen();
        assertOpened(BrowserActivity.class, ad);
        assertEquals("http://127.0.0.1/ad" + shown, ad.getStringExtra("browser_url"));
        assertEquals(ads[shown], ad.getStringExtra("browser_title"));

        tapRow(home, "Summer garden party");
        assertWebPage("activityDetail/act1002", startedScreen());

        tapRow(home, "Repairs");
        Intent module = startedScreen();
        assertOpened(RepairActivity.class, module);
        assertEquals("Repairs", module.getStringExtra("title"));
    }

    @Test
    public void communityPageShowsTheFixedMenuUntilTheServersModulesArriveUnderTheBanner() {
        // Keeps the store's modules array and puts an empty one in its place. The first load then
        // gets no modules and the page shows its fixed menu. The kept array is put back below with
        // one module added.
        JsonArray modules;
        synchronized (app.server.store()) {
            modules = app.server.store().getAsJsonArray("modules");
            app.server.store().add("modules", new JsonArray()); // none yet
        }
        MainActivity main = signedInMain(app);
        View community = showPage(main, R.id.MainActRBtn2);
        app.run(1000);
        String fixedBill = string(R.string.butlerFrg_item_title_5);
        // The page's texts serve as the failure message, showing what was on screen instead.
        assertNotNull(texts(community), findText(community, fixedBill));

        synchronized (app.server.store()) {
            // The module is added to the kept array under the lock, and that array then replaces
            // the empty one. The pull-down's request therefore sees the original modules plus
            // Visitor records.
            modules.add(JsonParser.parseString("{\"communityId\":\"1001\",\"id\":\"m14\",\"name\":\"Visitor records\",\"sn\":\"2002\","
                    + "\"featuresClass\":{\"id\":2,\"name\":\"Community\"},\"sort\":14,\"commend\":false}"));
            app.server.store().add("modules", modules);
        }
        // A pull-down on the page's list makes it request again. The test then waits for server
        // modules to show.
        pullDown(community.findViewById(R.id.xzjCommunityRViewCity));
        app.runUntil(() -> findText(community, "Property bill") != null && findText(community, "Sound invitation") != null);
        // Once server modules arrive, the fixed menu's bill item is no longer shown.
        assertNull(findText(community, fixedBill));
        RecyclerView menus = find(community, RecyclerView.class);
        // The banner sits inside the first row of the page's RecyclerView, above the module rows.
        ConvenientBanner<?> banner = find(menus.getChildAt(0), ConvenientBanner.class);
        RecyclerView bannerPages = (RecyclerView) banner.getChildAt(0);
        assertEquals(6, bannerPages.getAdapter().getItemCount()); // two activities, looping

        // The banner turns by itself: the tap opens the activity of the page shown at the time.
        View page = bannerPages.getChildAt(0);
        // With two activities repeated over the looped pages, even positions are one activity and
        // odd positions the other. Position 0 or 2 expects act1002, and 1 or 3 expects act1001.
        boolean first = bannerPages.getChildAdapterPosition(page) % 2 == 0;
        find(page, ImageView.class).performClick();
        assertWebPage(first ? "activityDetail/act1002" : "activityDetail/act1001", startedScreen());

        tapRow(community, "Sound invitation");
        Intent module = startedScreen();
        assertOpened(InvitationWaveActivity.class, module);
        assertEquals("Sound invitation", module.getStringExtra("title"));
        // The group's fifth module, on the grid's second row, shows and opens too.
        tapRow(community, "Visitor records");
        assertOpened(VisiteActivity.class, startedScreen());
    }

    @Test
    public void smartPageListsTheHouseCommunitysSmartModulesAndRefreshesOnPullDown() {
        MainActivity main = signedInMain(app);
        // The pages' module requests share one local module table: let the home and community
        // pages' requests end first, as they do while a user looks at the home page.
        app.run(1000);
        View smart = showPage(main, R.id.MainActRBtn4);
        app.runUntil(() -> findText(smart, "Parking gate") != null);
        assertNotNull(findText(smart, "Smart home"));
        assertNotNull(findText(smart, "Arming settings"));
        assertNull(findText(smart, "Repairs")); // another group's module

        // Builds a group 6 module for community 1001. It has to show after the pull-down, so the
        // page must fetch again rather than keep its first list.
        JsonObject inbox = new JsonObject();
        inbox.addProperty("communityId", "1001");
        inbox.addProperty("id", "m14");
        inbox.addProperty("name", "Parcel box");
        inbox.addProperty("sn", "6011");
        JsonObject group = new JsonObject();
        group.addProperty("id", 6);
        group.addProperty("name", "Smart living");
        inbox.add("featuresClass", group);
        inbox.addProperty("sort", 14);
        inbox.addProperty("commend", false);
        synchronized (app.server.store()) {
            app.server.store().getAsJsonArray("modules").add(inbox);
        }
        pullDown(smart.findViewById(R.id.smartRView));
        app.runUntil(() -> findText(smart, "Parcel box") != null);

        // Arming settings is a module already in the store; its screen gets the module name as the
        // title extra.
        tapRow(smart, "Arming settings");
        Intent module = startedScreen();
        assertOpened(ArmingSettingActivity.class, module);
        assertEquals("Arming settings", module.getStringExtra("title"));
    }

    @Test
    public void userPageShowsTheAccountAndHouseAndOpensEachEntry() {
        MainActivity main = signedInMain(app);
        View user = showPage(main, R.id.MainActRBtn5);
        app.run(300);
        // The name and address are read from the user page after the short run above, with no wait
        // for a particular text.
        assertEquals("Resident 8000", ((TextView) user.findViewById(R.id.userFrgTViewUserName)).getText().toString());
        assertEquals("Sunny Garden Building 3 Room 302",
                ((TextView) user.findViewById(R.id.userFrgTViewHouseAddress)).getText().toString());

        // Each entry pairs a view id with either the screen class it must start or the page its
        // CordovaActivity address must end with.
        Object[][] entries = {
                {R.id.userFrgViewUserInfo, AccountInfoActivity.class},
                {R.id.UserFrgViewHouseSwitch, HouseListActivity.class},
                {R.id.UserFrgViewQRCode, InviteQRcodeActivity.class},
                {R.id.userFrgViewSetting, SettingActivity.class},
                {R.id.userFrgViewUserGood, "myOrder"},
                {R.id.userFrgViewDiscountCoupon, "coupon"},
                {R.id.userFrgViewDiscountCredit, "credit"},
                {R.id.userFrgViewWalletCredits, "wallet"},
        };
        for (Object[] entry : entries) {
            user.findViewById((Integer) entry[0]).performClick();
            app.run(50); // a tap is taken once the last one was handled
            // A Class entry is checked as a started screen. A String entry is checked as a web
            // page.
            if (entry[1] instanceof Class) {
                assertOpened((Class<?>) entry[1], startedScreen());
            } else {
                assertWebPage((String) entry[1], startedScreen());
            }
        }
    }
}
