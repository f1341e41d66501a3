/*
 * Drives the app's start under Robolectric against a stub server started with port 0. setUp first
 * records which services MainApplication asked to start, and only then builds the AppHarness. Each
 * test launches the splash or main screen through the harness, moves time on with run or runUntil,
 * and follows the activities the app starts. Signing in skips the screens: a login event goes to
 * ResidentManager, and the test waits until UserSession holds both an account and a house.
 * tearDown stops the harness, which also clears the app's singletons for the next test.
 */
package com.fenvinex.ezhan.resident;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.cynonex.o2o.resident.event.resident.AccountLoginEvent;
import com.fenvinex.ezhan.resident.ui.LauncherActivity;
import com.fenvinex.ezhan.resident.ui.account.LoginActivity;
import com.fenvinex.ezhan.resident.ui.account.RegisterActivity;
import com.fenvinex.ezhan.resident.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;
import unnamed.EventBusManager;
import unnamed.MessageHolder;
import unnamed.ResidentManager;
import unnamed.UserSession;

/**
 * The start as Android runs it: MainApplication from the manifest, the services it starts, the
 * splash screen, the main screen, and what an expired session does.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Fully qualified class names of the services the application asked to start, copied in setUp
     * from the started-service intents.
     */
    private final List<String> startedServices = new ArrayList<>();
    private AppHarness app;

    @Before
    public void setUp() throws Exception {
        ShadowApplication shadow = shadowOf(RuntimeEnvironment.getApplication());
        // This has to run before AppHarness is built, because its constructor takes each started
        // service off this same queue to create it, and the list would be empty afterwards.
        for (android.content.Intent intent : shadow.getAllStartedServices()) {
            startedServices.add(intent.getComponent().getClassName());
        }
        // The harness points RestApiUrl at whatever base URL this server reports, so the app's
        // requests reach it.
        app = new AppHarness(StubServer.start(0));
    }

    @After
    public void tearDown() {
        // stop ends with endProcess inside a finally block, so the app's singletons are dropped
        // even when a lifecycle step throws.
        app.stop();
    }

    /**
     * The wait covers both the account and the house, so no test begins while the session is only
     * partly filled.
     */
    private void signIn() {
        AccountLoginEvent login = AccountLoginEvent.createLogin(4L, "13800000000", "123456");
        ResidentManager.getInstance().postEvent(login);
        app.runUntil(() -> UserSession.getInstance().getAccount() != null && UserSession.getInstance().getHouse() != null);
    }

    @Test
    public void mainApplicationStartsItsServices() {
        // The application here is the one Robolectric built from the manifest, and the checks
        // below compare class names taken from the started intents.
        assertTrue(RuntimeEnvironment.getApplication() instanceof MainApplication);
        assertTrue(startedServices.contains("com.fenvinex.ezhan.resident.ui.services.ListenerService"));
        assertTrue(startedServices.contains("com.fenvinex.ezhan.resident.ui.services.PushService"));
        assertTrue(startedServices.contains("com.cynonex.o2o.resident.core.resident.BusinessService"));
    }

    @Test
    public void splashShowsTheLauncherAdCountsDownAndOpensLogin() {
        LauncherActivity launcher = app.launch(LauncherActivity.class, null);
        ImageView ad = launcher.findViewById(R.id.launcherActImageAD);
        View jump = launcher.findViewById(R.id.launcherActJump);

        // runUntil polls for up to ten seconds of clock time until the skip control shows.
        app.runUntil(() -> jump.getVisibility() == View.VISIBLE);
        assertTrue(ad.getDrawable() instanceof BitmapDrawable);
        // Once the ad has shown, no next screen has been started yet.
        assertNull(app.followStartedActivity());

        // Three and a half seconds of clock time lets the countdown finish, and without a session
        // the splash opens login.
        app.run(3500);
        assertTrue(app.followStartedActivity() instanceof LoginActivity);
    }

    @Test
    public void registerHoldsTheCountdownUntilTheSplashIsBackThenItOpensLogin() {
        LauncherActivity launcher = app.launch(LauncherActivity.class, null);
        app.runUntil(() -> launcher.findViewById(R.id.launcherActJump).getVisibility() == View.VISIBLE);

        launcher.findViewById(R.id.launcherActBtnRegister).performClick();
        assertTrue(app.followStartedActivity() instanceof RegisterActivity);
        // The same stretch of time passes while the register screen is on top, and the splash
        // starts nothing.
        app.run(3500);
        assertNull(app.followStartedActivity()); // nothing opens over the register screen

        // Back from the register screen, the countdown goes on.
        InstrumentationRegistry.getInstrumentation().callActivityOnRestart(launcher);
        // After callActivityOnRestart above brings the splash back, the countdown goes on and ends
        // in login.
        app.run(3500);
        assertTrue(app.followStartedActivity() instanceof LoginActivity);
    }

    @Test
    public void splashWithoutAdsShowsTheBundledBackground() {
        // Every change or read of the server's store takes the store's own monitor, which is the
        // lock all these tests use.
        synchronized (app.server.store()) {
            // The only ad is Lakeside Court's, and the launcher, with no community yet, asks for none.
            app.server.store().getAsJsonArray("startupAds").get(0).getAsJsonObject().addProperty("sdkCommunityId", "1002");
        }
        LauncherActivity launcher = app.launch(LauncherActivity.class, null);
        ImageView ad = launcher.findViewById(R.id.launcherActImageAD);

        app.runUntil(() -> launcher.findViewById(R.id.launcherActJump).getVisibility() == View.VISIBLE);
        // getCreatedFromResId shows that the image came from the bundled resource, not from a
        // downloaded bitmap.
        assertEquals(R.mipmap.ic_welcome_bg, shadowOf(ad.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void splashOpensTheMainScreenWhenSignedIn() {
        signIn();
        app.launch(LauncherActivity.class, null);

        // With a session already in place, the same countdown ends in the main screen instead of
        // login.
        app.run(4000);
        assertTrue(app.followStartedActivity() instanceof MainActivity);
    }

    @Test
    public void mainScreenBottomMenuSwitchesItsFourPages() {
        signIn();
        MainActivity main = app.launch(MainActivity.class, null);
        app.run(300);
        ViewPager pages = main.findViewById(R.id.mainActVPagerContent);
        assertEquals(4, pages.getAdapter().getCount());

        // The buttons and the page index each one should select go in pairs (MainActRBtn2 gives 1,
        // MainActRBtn4 gives 2, MainActRBtn5 gives 3, MainActRBtn1 gives 0), so every page is both
        // entered and left.
        int[] buttons = {R.id.MainActRBtn2, R.id.MainActRBtn4, R.id.MainActRBtn5, R.id.MainActRBtn1};
        int[] expected = {1, 2, 3, 0};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            app.run(100);
            assertEquals(expected[i], pages.getCurrentItem());
        }
    }

    @Test
    public void anExpiredSessionShowsOneDialogThenOpensLogin() {
        signIn();
        MainActivity main = app.launch(MainActivity.class, null);
        app.run(300);
        // Counted first, because ShadowDialog also keeps the dialogs shown earlier in the test.
        int dialogsBefore = ShadowDialog.getShownDialogs().size();

        // Two expiry messages are posted back to back, and the count below expects only one dialog
        // for both.
        EventBusManager.getInstance().postMain(new MessageHolder(""));
        EventBusManager.getInstance().postMain(new MessageHolder(""));
        app.runUntil(() -> UserSession.getInstance().getAccount() == null);

        assertEquals(dialogsBefore + 1, ShadowDialog.getShownDialogs().size());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog can't be cancelled, so only its button leads on.
        assertFalse(shadowOf(dialog).isCancelable());

        // The right button finishes the main screen and starts login.
        dialog.findViewById(R.id.rightTextView).performClick();
        app.run(100);
        assertTrue(main.isFinishing());
        Activity login = app.followStartedActivity();
        assertTrue(login instanceof LoginActivity);

        // Once signed out, a further expiry message opens no new dialog.
        EventBusManager.getInstance().postMain(new MessageHolder(""));
        app.run(200);
        assertEquals(dialogsBefore + 1, ShadowDialog.getShownDialogs().size());
    }
}
