/*
 * Signs in and drives the app in Robolectric against a StubServer. One path goes from the home
 * page's title through SelectCityActivity and SelectCommunityActivity. The other opens
 * SettingActivity from the user page. Each test gets a fresh AppHarness in setUp and stops it in
 * tearDown, so no server or session state carries over between tests. Before anything is asserted,
 * app.runUntil or app.run advances the app, and helpers read screens by collecting the TextView
 * texts in a view tree. The city tests check the pick both on screen and in UserSession and
 * CommunityStore.
 */
package com.fenvinex.ezhan.resident.ui.life.area;

import static com.fenvinex.ezhan.resident.Screens.awaitStartedActivity;
import static com.fenvinex.ezhan.resident.Screens.clickText;
import static com.fenvinex.ezhan.resident.Screens.signInThroughLogin;
import static com.fenvinex.ezhan.resident.Screens.string;
import static com.fenvinex.ezhan.resident.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.fenvinex.ezhan.resident.AppHarness;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.account.LoginActivity;
import com.fenvinex.ezhan.resident.ui.main.MainActivity;
import com.fenvinex.ezhan.resident.ui.main.fragments.home.HomePageFragment;
import com.fenvinex.ezhan.resident.ui.setting.AbountActivity;
import com.fenvinex.ezhan.resident.ui.setting.SettingActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import unnamed.AppConfig;
import unnamed.CommunityStore;
import unnamed.UserSession;

/**
 * Choosing the city and community from the home page's title, and the settings screen opened from
 * the user page, as a user drives them against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class AreaAndSettingsTest {
    /**
     * Set anew for each test by setUp. Every helper and test reaches the server, the started
     * activities and the run loop through it.
     */
    private AppHarness app;

    @Before
    public void setUp() throws Exception {
        app = new AppHarness(StubServer.start(0));
    }

    @After
    public void tearDown() {
        // JUnit runs this after every test, whether it passed or failed, so a failing test still
        // stops its harness.
        app.stop();
    }

    /** The texts of the view's TextViews, in layout order. */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // A TextView adds its own text and the walk ends there. A ViewGroup recurses into each
        // child in index order, and any other view adds nothing. So a list with a header and two
        // rows gives [header, row1, row2].
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    private static TextView homeTitle(MainActivity main) {
        // Looks through the fragments the support manager holds for the HomePageFragment and fails
        // the test if none is there.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomePageFragment) {
                return fragment.getView().findViewById(R.id.titleTextView);
            }
        }
        throw new AssertionError("no home page");
    }

    /** Taps the home page's community title and returns the city list once it shows. */
    private SelectCityActivity openCityList(MainActivity main) {
        homeTitle(main).performClick();
        SelectCityActivity cities = (SelectCityActivity) app.followStartedActivity();
        View list = cities.findViewById(R.id.selectCityActRViewCity);
        // Waiting for the selectCityAct_title_3 header keeps callers from reading the list before
        // its rows are in place.
        app.runUntil(() -> texts(list).contains(string(R.string.selectCityAct_title_3)));
        return cities;
    }

    @Test
    public void theCityAndCommunityPickedFromTheHomeTitleAreSavedAndShown() {
        MainActivity main = signInThroughLogin(app);
        // Waits for the starting community, Sunny Garden, so that the later switch to Pine Hill
        // shows up as a real change of title.
        app.runUntil(() -> "Sunny Garden".equals(homeTitle(main).getText().toString()));

        SelectCityActivity cities = openCityList(main);
        // On the first open, only the title_3 section shows, followed by the two cities in the
        // order the server lists them.
        assertEquals(Arrays.asList(string(R.string.selectCityAct_title_3), "Riverside City", "Harbor Town"),
                texts(cities.findViewById(R.id.selectCityActRViewCity)));
        clickText(cities.findViewById(R.id.selectCityActRViewCity), "Harbor Town");
        // Taken before followStartedActivity so that the same intent can be handed to
        // receiveResult further down.
        Intent toCommunities = shadowOf(cities).peekNextStartedActivityForResult().intent;
        SelectCommunityActivity communities = (SelectCommunityActivity) app.followStartedActivity();
        ExpandableListView list = communities.findViewById(R.id.selectCommunityActELViewCommunity);
        app.runUntil(() -> texts(list).contains("Pine Hill"));
        assertEquals(Arrays.asList(string(R.string.selectCommunityAct_community_all), "Pine Hill"), texts(list));

        // Child 0 of group 0 is packed and turned into a flat position, which counts group header
        // rows too. Subtracting the first visible position turns it into an index among the list's
        // shown children. For example, with the all-communities header at flat 0 and Pine Hill at
        // 1, and nothing scrolled, Pine Hill is child 1.
        int row = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0));
        list.performItemClick(list.getChildAt(row - list.getFirstVisiblePosition()), row, 0);
        app.runUntil(communities::isFinishing);
        // The community screen's result is delivered to the city screen by hand through its
        // shadow, matched by the intent kept above. On RESULT_OK the city screen has to finish as
        // well.
        shadowOf(cities).receiveResult(toCommunities, Activity.RESULT_OK, null);
        assertTrue(cities.isFinishing());

        app.runUntil(() -> "Pine Hill".equals(homeTitle(main).getText().toString()));
        // The pick is also checked where it is kept: the session's community code and the last
        // visited community in CommunityStore.
        assertEquals("PH1003", UserSession.getInstance().getCommunityCode());
        assertEquals("Pine Hill", CommunityStore.findLastVisitedCommunity().getName());
        SelectCityActivity again = openCityList(main);
        app.runUntil(() -> texts(again.findViewById(R.id.selectCityActRViewCity)).contains(string(R.string.selectCityAct_title_2)));
        // On the second open, a title_2 section comes first, holding the city just picked. It is
        // followed by the full title_3 list, which still includes Harbor Town.
        assertEquals(Arrays.asList(string(R.string.selectCityAct_title_2), "Harbor Town",
                        string(R.string.selectCityAct_title_3), "Riverside City", "Harbor Town"),
                texts(again.findViewById(R.id.selectCityActRViewCity)));
    }

    @Test
    public void lookingAtAnotherCitysCommunitiesKeepsTheCommunityInUse() {
        MainActivity main = signInThroughLogin(app);
        // Records the community in use once sign-in has stored one. Browsing Harbor Town's
        // communities without picking any must leave it unchanged.
        app.runUntil(() -> CommunityStore.findLastVisitedCommunity() != null);
        String inUse = CommunityStore.findLastVisitedCommunity().getName();

        SelectCityActivity cities = openCityList(main);
        clickText(cities.findViewById(R.id.selectCityActRViewCity), "Harbor Town");
        SelectCommunityActivity communities = (SelectCommunityActivity) app.followStartedActivity();
        app.runUntil(() -> texts(communities.findViewById(R.id.selectCommunityActELViewCommunity)).contains("Pine Hill"));
        assertEquals(inUse, CommunityStore.findLastVisitedCommunity().getName());
    }

    private SettingActivity openSettings(MainActivity main) {
        // Shows the user page through MainActRBtn5 and runs the harness a little, so the page's
        // settings entry exists before it is tapped.
        main.findViewById(R.id.MainActRBtn5).performClick();
        app.run(300);
        main.findViewById(R.id.userFrgViewSetting).performClick();
        return (SettingActivity) app.followStartedActivity();
    }

    @Test
    public void clearCacheEmptiesTheCacheAndSaysSo() throws Exception {
        SettingActivity settings = openSettings(signInThroughLogin(app));
        // Puts an empty file inside a subfolder of the cache directory, so the check covers both
        // files and folders: after clearing, the file and its content folder must both be gone.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "content/page.html");
        cached.getParentFile().mkdirs();
        new FileOutputStream(cached).close();

        clickText(settings.getWindow().getDecorView(), string(R.string.settingAct_clear_cache));

        // The files are checked only after the success toast shows, so the clearing has had its
        // run.
        app.runUntil(() -> string(R.string.settingAct_clear_cache_success).equals(toast()));
        assertFalse(cached.exists());
        assertFalse(cached.getParentFile().exists());
    }

    @Test
    public void aboutShowsTheAppVersion() {
        SettingActivity settings = openSettings(signInThroughLogin(app));

        clickText(settings.getWindow().getDecorView(), string(R.string.settignAct_about));

        Activity about = app.followStartedActivity();
        assertTrue(about instanceof AbountActivity);
        assertEquals("1.0", ((TextView) about.findViewById(R.id.abountActSubTitle)).getText().toString());
    }

    @Test
    public void signOutReturnsToSignInWithTheSessionCleared() {
        MainActivity main = signInThroughLogin(app);
        SettingActivity settings = openSettings(main);

        clickText(settings.getWindow().getDecorView(), string(R.string.settingAct_logout));
        // Lets the confirmation dialog show before ShadowDialog fetches the latest one. Its
        // rightTextView is the button that goes on with signing out.
        app.run(100);
        ShadowDialog.getLatestDialog().findViewById(R.id.rightTextView).performClick();

        // Signed out once the server has answered; the login screen is then the last one started.
        app.runUntil(() -> UserSession.getInstance().getAccount() == null);
        assertTrue(awaitStartedActivity(app) instanceof LoginActivity);
        // The stored token must be the empty string, not null.
        assertEquals("", AppConfig.getInstance().getToken());
        // The store is read under its lock, as everywhere in these tests, because the server may
        // change it at the same time.
        synchronized (app.server.store()) {
            assertEquals(0, app.server.store().getAsJsonObject("sessions").size()); // signed out there too
        }
        // Signing out finishes both screens that were under the login screen.
        assertTrue(main.isFinishing());
        assertTrue(settings.isFinishing());
    }
}
