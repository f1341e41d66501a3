/*
 * Robolectric tests that bind and unbind a smart watch through a signed-in MainActivity, checking
 * both the screen and the JSON store of a local StubServer after each step. setUp starts the
 * server, grants the camera permission and signs in; tearDown stops the app. The helpers chain:
 * confirm accepts the latest dialog, scan answers the pending capture activity with a code,
 * awaitStarted waits for the next started activity, and devices snapshots the server's device
 * list.
 */
package com.fenvinex.ezhan.resident.ui.user;

import static com.fenvinex.ezhan.resident.Screens.signedInMain;
import static com.fenvinex.ezhan.resident.Screens.startedScreen;
import static com.fenvinex.ezhan.resident.Screens.string;
import static com.fenvinex.ezhan.resident.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.fenvinex.ezhan.resident.AppHarness;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.album.CustomCaptureActivity;
import com.fenvinex.ezhan.resident.ui.browser.BrowserActivity;
import com.fenvinex.ezhan.resident.ui.cordova.CordovaActivity;
import com.fenvinex.ezhan.resident.ui.main.MainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import unnamed.Navigator;

/**
 * The smart watch of the house: bound from the user page by scanning its code, shown with its
 * family and as the house's master device, and unbound, all through the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartDevicesTest {
    private AppHarness app;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        app = new AppHarness(StubServer.start(0));
        // Granted before sign-in, so the scan flow reaches the capture activity that scan()
        // expects.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        main = signedInMain(app);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private void confirm() {
        app.run(100); // a tap is taken once the last one was handled
        // Asserting the dialog is showing before the click makes a missing or dismissed dialog
        // fail here rather than as a silent no-op.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.rightTextView).performClick();
    }

    /** The scanner the app opened reads the watch's code and hands it back. */
    private void scan(String code) {
        ShadowActivity.IntentForResult scanner = shadowOf(main).getNextStartedActivityForResult();
        // Started-for-result intents without a component are skipped; if the queue empties first,
        // getNextStartedActivityForResult yields null and the loop fails with a
        // NullPointerException.
        while (scanner.intent.getComponent() == null) {
            scanner = shadowOf(main).getNextStartedActivityForResult(); // the push setup's permission request
        }
        assertEquals(CustomCaptureActivity.class.getName(), scanner.intent.getComponent().getClassName());
        // The extras "type" and "str" are the fields the app reads from the capture activity's
        // result.
        shadowOf(main).receiveResult(scanner.intent, Activity.RESULT_OK,
                new Intent().putExtra("type", "4").putExtra("str", code));
        while (startedScreen() != null) {
            // the scanner, now closed
        }
    }

    private Intent awaitStarted() {
        // Peeks without consuming, so the same intent is still there for the
        // getNextStartedActivity call that follows.
        app.runUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private JsonArray devices() {
        // Holds the store's lock while copying; deepCopy gives the caller a snapshot that later
        // changes to the store do not alter.
        synchronized (app.server.store()) {
            return app.server.store().getAsJsonArray("smartDevices").deepCopy();
        }
    }

    @Test
    public void aWatchIsBoundShownWithItsFamilyAndUnbound() {
        main.findViewById(R.id.MainActRBtn5).performClick();
        app.run(100); // a tap is taken once the last one was handled
        TextView bind = main.findViewById(R.id.userFrgViewSmartHouseBindText);
        // With no watch bound, tapping this row asks for confirmation and then opens the scanner.
        main.findViewById(R.id.userFrgViewSmartHouse).performClick();
        confirm();
        scan("watch-0001");
        // Waits for the label to switch to the bound text; the toast is only checked after that.
        app.runUntil(() -> string(R.string.userFrg_item_text_house_isbind).equals(bind.getText().toString()));
        assertEquals(string(R.string.device_bind_success), toast());
        // The single stored device must carry the signed-in user's apartment and the scanned code.
        JsonObject device = devices().get(0).getAsJsonObject();
        assertEquals("c1001-0302", device.get("apartmentId").getAsString());
        assertEquals("watch-0001", device.get("bindStr").getAsString());

        Navigator.openModule(main, "6013", "Elderly care");
        Intent family = awaitStarted();
        assertEquals(BrowserActivity.class.getName(), family.getComponent().getClassName());
        // The family page URL ends with the bound watch's code as its device parameter.
        assertTrue(family.getStringExtra("browser_url").endsWith("/files/smartwatch.html?device=watch-0001"));

        Navigator.openModule(main, "3004", "Smart home");
        Intent chambers = awaitStarted();
        assertEquals(CordovaActivity.class.getName(), chambers.getComponent().getClassName());
        assertTrue(chambers.getStringExtra("newPage").contains("chamberList"));

        // The same row now unbinds once confirmed, without any scan.
        main.findViewById(R.id.userFrgViewSmartHouse).performClick();
        confirm();
        // Unbinding must clear both the device list and the house's smartHomeBind flag.
        app.runUntil(() -> devices().size() == 0);
        synchronized (app.server.store()) {
            assertFalse(app.server.store().getAsJsonArray("houses").get(0).getAsJsonObject().get("smartHomeBind").getAsBoolean());
        }
        app.runUntil(() -> string(R.string.userFrg_item_text_house).equals(bind.getText().toString()));
        assertEquals(string(R.string.device_unbind_success), toast());
    }

    @Test
    public void withoutAMasterDeviceTheSmartHomeOffersToScanOne() {
        Navigator.openModule(main, "3004", "Smart home");
        // Waits for a showing dialog that has the right button, so confirm() acts on the scan
        // offer and not on some earlier dialog.
        app.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.rightTextView) != null);
        confirm();
        scan("watch-0002");
        // Binding from the smart home module must still update the user page's label.
        TextView bind = main.findViewById(R.id.userFrgViewSmartHouseBindText);
        app.runUntil(() -> string(R.string.userFrg_item_text_house_isbind).equals(bind.getText().toString()));
        assertEquals("watch-0002", devices().get(0).getAsJsonObject().get("bindStr").getAsString());
    }
}
