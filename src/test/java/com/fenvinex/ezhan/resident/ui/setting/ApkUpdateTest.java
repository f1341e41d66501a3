package com.fenvinex.ezhan.resident.ui.setting;

import static com.fenvinex.ezhan.resident.Screens.installerReads;
import static com.fenvinex.ezhan.resident.Screens.startedScreen;
import static com.fenvinex.ezhan.resident.Screens.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.fenvinex.ezhan.resident.AppHarness;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.account.LoginActivity;
import com.fenvinex.ezhan.resident.ui.dialog.ConfirmDialog;
import com.fenvinex.ezhan.resident.ui.dialog.ConfirmWithTitleDialog;
import com.fenvinex.ezhan.resident.ui.dialog.DownProgressDialog;
import com.fenvinex.ezhan.resident.ui.dialog.ShowMsgDialogWithTitle;
import com.fenvinex.ezhan.resident.ui.main.MainActivity;
import com.google.gson.JsonObject;

import java.io.InputStream;
import java.util.function.Predicate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/**
 * The APK update as a user meets it: the main screen asks the stand-in for a newer version, the
 * update screen offers it, downloads the package from the stand-in and hands it to the installer.
 */
@RunWith(RobolectricTestRunner.class)
public class ApkUpdateTest {
    private static final String APK = "resident-2.0.apk";

    private AppHarness app;

    @Before
    public void setUp() throws Exception {
        app = new AppHarness(StubServer.start(0));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /** Replaces the stand-in's newest version with version 2, served as a seeded file. */
    private void announceVersion2(boolean forced) {
        synchronized (app.server.store()) {
            JsonObject version = app.server.store().getAsJsonObject("appVersion");
            version.addProperty("versionCode", 2);
            version.addProperty("versionName", "2.0");
            version.addProperty("title", "Resident 2.0");
            version.addProperty("url", "/files/" + APK);
            version.addProperty("forceUpdate", forced);
        }
    }

    /**
     * Waits for the app to start an activity whose intent passes the test, passing over the others
     * it starts meanwhile (such as the main screen's permission request).
     */
    private Intent awaitStarted(Predicate<Intent> wanted) {
        Intent[] found = new Intent[1];
        app.runUntil(() -> {
            Intent next;
            while (found[0] == null && (next = startedScreen()) != null) {
                found[0] = wanted.test(next) ? next : null;
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static Predicate<Intent> opens(Class<? extends Activity> type) {
        return intent -> intent.getComponent() != null && intent.getComponent().getClassName().equals(type.getName());
    }

    /** Signs in with the seeded account, as the user does, and opens the main screen the app starts. */
    private void signIn() {
        LoginActivity login = app.launch(LoginActivity.class, null);
        type(login, R.id.loginActETextAccount, "13800000000");
        type(login, R.id.loginActETextPwd, "123456");
        login.findViewById(R.id.loginActBtnLogin).performClick();
        app.launch(MainActivity.class, awaitStarted(opens(MainActivity.class)));
    }

    private ApkUpdateActivity signInAndAwaitTheUpdateScreen() {
        signIn();
        return app.launch(ApkUpdateActivity.class, awaitStarted(opens(ApkUpdateActivity.class)));
    }

    private static <T extends Dialog> T shownDialog(Class<T> type) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("latest dialog: " + dialog, type.isInstance(dialog) && dialog.isShowing());
        return type.cast(dialog);
    }

    /** Waits for the installer's intent and checks it names the downloaded copy of the served file. */
    private void assertInstallerOpensTheDownload() throws Exception {
        Intent install = awaitStarted(intent -> Intent.ACTION_VIEW.equals(intent.getAction()));
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(APK, install.getData().getLastPathSegment());
        try (InputStream served = StubServer.class.getResourceAsStream("/files/" + APK)) {
            assertArrayEquals(served.readAllBytes(), installerReads(install));
        }
    }

    @Test
    public void aNewerVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        announceVersion2(false);
        signInAndAwaitTheUpdateScreen();
        shownDialog(ConfirmWithTitleDialog.class).findViewById(R.id.rightTextView).performClick();

        assertInstallerOpensTheDownload();
    }

    @Test
    public void aForcedUpdateShowsTheProgressOnTheScreenAndOffersToInstall() throws Exception {
        announceVersion2(true);
        signInAndAwaitTheUpdateScreen();
        synchronized (app.server.store()) {
            // The stand-in answers nothing while the store is held, so the download stays in flight.
            shownDialog(ShowMsgDialogWithTitle.class).findViewById(R.id.rightTextView).performClick();
            app.runUntil(() -> ShadowDialog.getLatestDialog() instanceof DownProgressDialog
                    && ShadowDialog.getLatestDialog().isShowing());
        }
        assertInstallerOpensTheDownload();

        // The screen stays with the offer to install: its OK hands the package to the installer again.
        app.run(300);
        while (startedScreen() != null) {
            // passed over: the installer was already asked once
        }
        shownDialog(ConfirmDialog.class).findViewById(R.id.rightTextView).performClick();
        assertInstallerOpensTheDownload();
    }

    @Test
    public void theSameVersionOffersNothing() {
        signIn();
        app.run(1500); // the stand-in answers the version check within milliseconds

        Intent started;
        while ((started = startedScreen()) != null) {
            assertFalse(started.toString(), started.getComponent() != null
                    && started.getComponent().getClassName().equals(ApkUpdateActivity.class.getName()));
        }
    }
}
