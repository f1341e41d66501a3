/*
 * Robolectric tests drive the arming settings screen and the alarm screen against a StubServer
 * that setUp starts and tearDown stops for each test, so no stored mode carries over between
 * tests. Each test signs in through Screens, opens a screen, taps rows or dialog buttons, and
 * waits with app.runUntil for a toast or view state. It then checks both what the screen shows and
 * the alarm mode kept in the server's store. The helpers openSettings, selected, dialog and
 * enterPassword are shared by the tests and expect the screen passed in to be the one in front.
 */
package com.fenvinex.ezhan.resident.ui.butler;

import static com.fenvinex.ezhan.resident.Screens.find;
import static com.fenvinex.ezhan.resident.Screens.findText;
import static com.fenvinex.ezhan.resident.Screens.rows;
import static com.fenvinex.ezhan.resident.Screens.string;
import static com.fenvinex.ezhan.resident.Screens.tapRow;
import static com.fenvinex.ezhan.resident.Screens.texts;
import static com.fenvinex.ezhan.resident.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.fenvinex.ezhan.resident.AppHarness;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.Screens;
import com.fenvinex.ezhan.resident.ui.butler.armingsetting.ArmingSettingActivity;
import com.fenvinex.ezhan.resident.ui.butler.armingsetting.WarmingActivity;
import com.fenvinex.ezhan.resident.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;
import unnamed.Navigator;
import unnamed.PushService2;

/**
 * The house alarm of the signed-in resident of Sunny Garden: the arming settings screen and the
 * alarm screen of a pushed alarm, against the server stand-in (alarm password 2580).
 */
@RunWith(RobolectricTestRunner.class)
public class ArmingTest {
    private AppHarness app;

    @Before
    public void setUp() throws Exception {
        app = new AppHarness(StubServer.start(0));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    /**
     * Reads the mode of the first entry in the store's alarms array. The tests take it as the
     * resident's alarm: 1 when seeded, 2 after Away, 0 after Disarmed.
     */
    private int storedMode() {
        return app.server.store().getAsJsonArray("alarms").get(0).getAsJsonObject().get("mode").getAsInt();
    }

    /**
     * Opens module 2005 from the main screen and asserts that the started activity is
     * ArmingSettingActivity. It returns the first ListView in its window only after the list has
     * rows and the latest dialog is hidden.
     */
    private ListView openSettings(MainActivity main) {
        Navigator.openModule(main, "2005", "Arming settings");
        Activity screen = app.followStartedActivity();
        assertTrue(String.valueOf(screen), screen instanceof ArmingSettingActivity);
        ListView list = find(screen.getWindow().getDecorView(), ListView.class);
        // The wait dialog closes once the list and the mode that is set have both come back.
        app.runUntil(() -> list.getAdapter().getCount() > 0 && !ShadowDialog.getLatestDialog().isShowing());
        return list;
    }

    /** The name of the mode shown as set. */
    private static String selected(ListView list) {
        // Builds each row anew from the adapter instead of reading the list's children, so rows
        // scrolled out of view are checked too. It returns the joined texts of the first row whose
        // name view is selected, or null if none is.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row.findViewById(R.id.TViewName).isSelected()) {
                return texts(row);
            }
        }
        return null;
    }

    /** The view of the dialog the screen showed last. */
    private static View dialog(FragmentActivity screen) {
        // Keeps the last visible DialogFragment in the fragment manager's order, so if several are
        // visible the later one wins. The test fails when none is visible.
        View shown = null;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof DialogFragment && fragment.isVisible()) {
                shown = fragment.getView();
            }
        }
        assertNotNull(shown);
        return shown;
    }

    /** Types the password into the screen's password dialog and confirms it. */
    private void enterPassword(FragmentActivity screen, String password) {
        // Runs the app for 100 first so the password dialog has been shown before dialog() looks
        // for a visible one.
        app.run(100);
        View dialog = dialog(screen);
        find(dialog, EditText.class).setText(password);
        findText(dialog, string(R.string.general_ok)).performClick();
    }

    @Test
    public void settingsListTheModesAndTheModeSetStaysAfterReloading() {
        MainActivity main = Screens.signedInMain(app);
        ListView list = openSettings(main);
        // Newest mode number first, without the server's -1.
        assertEquals("All day;\nAt night;\nAway;\nAt home;\nDisarmed;\n", rows(list));
        // At home is the seeded mode, which matches the stored mode of 1 that the disarm test
        // asserts before changing it.
        assertEquals("At home;", selected(list));

        tapRow(list, "Away");
        app.runUntil(() -> string(R.string.alarmSettingSet_success).equals(toast()));
        assertEquals("Away;", selected(list));
        // Away is third of the five rows, which are numbered 4 down to 0, so its stored mode is 2.
        assertEquals(2, storedMode());

        ((Activity) list.getContext()).finish();
        ListView again = openSettings(main);
        // Polled rather than asserted, so it passes as soon as the reloaded selection shows.
        app.runUntil(() -> "Away;".equals(selected(again)));
    }

    @Test
    public void disarmingAsksForTheAlarmPasswordAndAWrongOneIsRefused() {
        ListView list = openSettings(Screens.signedInMain(app));
        FragmentActivity screen = (FragmentActivity) list.getContext();
        tapRow(list, "Disarmed");
        enterPassword(screen, "1111");
        app.runUntil(() -> string(R.string.alarmSettingSet_error_password).equals(toast()));
        // A refused password leaves the seeded mode 1 in the store.
        assertEquals(1, storedMode());

        tapRow(list, "Disarmed");
        enterPassword(screen, "2580");
        app.runUntil(() -> string(R.string.alarmSettingSet_success).equals(toast()));
        assertEquals("Disarmed;", selected(list));
        assertEquals(0, storedMode());
    }

    @Test
    public void aPushedAlarmShowsWhereAndWhatAndItsDialogDisarms() {
        Screens.signedInMain(app);
        // Push type 601 is what leads to WarmingActivity here, and its detail carries the type
        // name and area that the alarm dialog lists.
        PushService2.getInstance().onPushMessage(1, "{\"type\":601,\"title\":\"Alarm\",\"desc\":\"Smoke\","
                + "\"time\":\"2026-12-13 20:00:00\",\"detail\":{\"city\":\"Riverside City\",\"community\":\"Sunny Garden\","
                + "\"area\":\"Building 3 Room 302\",\"type\":{\"id\":1,\"name\":\"Smoke\"}}}", "Alarm");
        Activity screen = Screens.awaitStartedActivity(app);
        assertTrue(String.valueOf(screen), screen instanceof WarmingActivity);
        app.run(100);
        View alarm = dialog((FragmentActivity) screen);
        // The dialog's texts in order are the type name, the area, then the cancel and OK buttons,
        // each ending in ';' as texts() joins them.
        assertEquals("Smoke;Building 3 Room 302;" + string(R.string.general_cancel) + ";" + string(R.string.general_ok) + ";",
                texts(alarm));

        // OK on the alarm dialog opens the password dialog. The right password then disarms, shows
        // the unset toast and finishes the alarm screen.
        findText(alarm, string(R.string.general_ok)).performClick();
        enterPassword((FragmentActivity) screen, "2580");
        app.runUntil(() -> string(R.string.alarmSettingSet_unset_success).equals(toast()));
        assertTrue(screen.isFinishing());
        assertEquals(0, storedMode());
    }

    @Test
    public void theAlarmScreenWithoutAnAlarmCloses() {
        Screens.signedInMain(app);
        // Launched with only the push type and no alarm detail, the screen finishes itself without
        // adding any fragment.
        Activity screen = app.launch(WarmingActivity.class, new Intent().putExtra("pushType", 601));
        assertTrue(screen.isFinishing());
        assertTrue(((FragmentActivity) screen).getSupportFragmentManager().getFragments().isEmpty());
    }
}
