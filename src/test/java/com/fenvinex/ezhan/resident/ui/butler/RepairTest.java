/*
 * Drives the resident app's repair screens under Robolectric against a newly started StubServer
 * for each test, then checks both the views and the JSON the server stored. Each test starts from
 * openRepairs, which signs in, waits for the session's house and opens the module. The tab,
 * openForm, pickPictures, tapRow and tapCell helpers then act on the screens it leads to.
 * storedRepair and storedNewRepair read the server's store under the store's own monitor and
 * return deep copies, so assertions work on a snapshot the server cannot change midway. Waiting
 * goes through app.runUntil or app.run, which move the harness forward.
 */
package com.fenvinex.ezhan.resident.ui.butler;

import static com.fenvinex.ezhan.resident.Screens.signInThroughLogin;
import static com.fenvinex.ezhan.resident.Screens.find;
import static com.fenvinex.ezhan.resident.Screens.findText;
import static com.fenvinex.ezhan.resident.Screens.openModule;
import static com.fenvinex.ezhan.resident.Screens.pullDown;
import static com.fenvinex.ezhan.resident.Screens.startedScreen;
import static com.fenvinex.ezhan.resident.Screens.string;
import static com.fenvinex.ezhan.resident.Screens.text;
import static com.fenvinex.ezhan.resident.Screens.toast;
import static com.fenvinex.ezhan.resident.Screens.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.fenvinex.ezhan.resident.AppHarness;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.butler.repair.RepairActivity;
import com.fenvinex.ezhan.resident.ui.butler.repair.RepairAddActivity;
import com.fenvinex.ezhan.resident.ui.butler.repair.RepairDetailActivity;
import com.fenvinex.ezhan.resident.ui.butler.repair.layout.RepairSubmitDesc;
import com.fenvinex.ezhan.resident.ui.main.MainActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubserver.StubServer;
import unnamed.UserSession;

/**
 * Repairs, as the signed-in resident of Sunny Garden opens them from the main screen's Repairs
 * module, against the server stand-in: the two lists, urging, a new repair, and a repair's detail
 * with its rating.
 */
@RunWith(RobolectricTestRunner.class)
public class RepairTest {
    /**
     * Rebuilt for every test around its own server, so store changes made by one test never reach
     * the next.
     */
    private AppHarness app;

    @Before
    public void setUp() throws Exception {
        app = new AppHarness(StubServer.start(0));
    }

    @After
    public void tearDown() {
        // JUnit runs @After methods even after a failed test, so the harness is stopped every
        // time.
        app.stop();
    }

    /**
     * Signs in the seeded account on the sign-in screen (which also loads the app configuration,
     * with the picture storage keys), and from the main screen it opens, opens the Repairs module.
     */
    private RepairActivity openRepairs() {
        Activity main = signInThroughLogin(app);
        assertTrue(String.valueOf(main), main instanceof MainActivity);
        // Waits until the session holds a house, in case it is still being loaded after sign-in
        // returns.
        app.runUntil(() -> UserSession.getInstance().getHouse() != null);
        // The loop ends only when startedScreen() returns null, so each call must take one pending
        // screen off. Draining them here means openModule below sees the module's screen and not
        // an earlier one.
        while (startedScreen() != null) {
            // the permission request of the push setup
        }
        // The assertion message shows the actual activity through String.valueOf when some other
        // screen came up.
        Activity repairs = openModule(app, main, "1003", "Repairs");
        assertTrue(String.valueOf(repairs), repairs instanceof RepairActivity);
        return (RepairActivity) repairs;
    }

    /** The list of the tab's page (0 untreated, 1 finished). */
    private ListView tab(RepairActivity repairs, int index) {
        ViewPager pager = repairs.findViewById(R.id.repairActVPager);
        // Selecting the page and running the harness for 100 ms lets the pager lay out that page
        // before its child is read.
        pager.setCurrentItem(index);
        app.run(100);
        // Reads the page by child position, so index 0 and 1 must match the order in which the
        // pager holds its pages.
        View page = pager.getChildAt(index);
        return find(page, ListView.class);
    }

    /**
     * Returns a deep copy of the first stored repair whose base.id equals the id, or null. Any
     * item without base.id makes it throw. Locking on the store object keeps the server from
     * changing the array while it is walked.
     */
    private JsonObject storedRepair(String id) {
        synchronized (app.server.store()) {
            for (JsonElement item : app.server.store().getAsJsonArray("repairs")) {
                if (item.getAsJsonObject().getAsJsonObject("base").get("id").getAsString().equals(id)) {
                    return item.getAsJsonObject().deepCopy();
                }
            }
        }
        return null;
    }

    /** Taps the list's row that shows the text. */
    private static void tapRow(ListView list, String text) {
        // findText returns the innermost view carrying the text, often a TextView deep inside the
        // row.
        View row = findText(list, text);
        assertNotNull("no row shows " + text, row);
        // Climbing to the list's direct child gives the row view that getPositionForView can
        // place.
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        int position = list.getPositionForView(row);
        // performItemClick runs the list's item click listener as a real tap would, passing the
        // adapter's id for that position.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** An 8x8 picture in the app's files, as the album would give it. */
    private static String picture(String name) throws Exception {
        // Written to the app's files directory so the app can open the path the same way it opens
        // an album pick.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        try (OutputStream out = new FileOutputStream(file)) {
            // An 8x8 ARGB bitmap stored as PNG; PNG is lossless, so the quality value 100 has no
            // effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** Taps the form's add-picture slot and picks the pictures in the album. */
    private void pickPictures(Activity form, String... paths) {
        form.findViewById(R.id.life_repair_desc_addimg).performClick();
        // Clicking the add slot starts a picker screen. followStartedActivity brings it up so its
        // own request for the album can be answered.
        Activity picker = app.followStartedActivity();
        Intent album = shadowOf(picker).getNextStartedActivityForResult().intent;
        // The picker's pending startActivityForResult is answered directly with RESULT_OK and a
        // "urls" string list, so no album screen ever runs.
        shadowOf(picker).receiveResult(album, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("urls", new ArrayList<>(Arrays.asList(paths))));
        // Gives the picker and the form 100 ms to pass the paths back and place the thumbnails.
        app.run(100);
    }

    private RepairAddActivity openForm(RepairActivity repairs) {
        // The top bar's right view opens the new-repair form.
        repairs.findViewById(R.id.topbarRightView).performClick();
        Activity form = app.followStartedActivity();
        assertTrue(String.valueOf(form), form instanceof RepairAddActivity);
        // The type cells are filled in asynchronously, and waiting for "Other" makes sure tapCell
        // can find that cell.
        app.runUntil(() -> findText(form.findViewById(R.id.life_repair_submit_type), "Other") != null);
        return (RepairAddActivity) form;
    }

    @Test
    public void listsShowTheUntreatedAndFinishedRepairsAndAnUrgeIsCounted() {
        RepairActivity repairs = openRepairs();
        ListView untreated = tab(repairs, 0);
        // The list fills asynchronously, so both untreated rows must appear before the assertions.
        app.runUntil(() -> findText(untreated, "Plumbing") != null && findText(untreated, "Doors and locks") != null);
        assertNotNull(findText(untreated, string(R.string.life_repair_state_doing)));
        assertNull(findText(untreated, "Electrical")); // finished

        // Switching to page 1 leaves the first tab's list in place, and it is used again for the
        // urge below.
        ListView finished = tab(repairs, 1);
        app.runUntil(() -> findText(finished, "Electrical") != null);
        assertNotNull(findText(finished, string(R.string.life_repair_detail_eval)));
        assertNotNull(findText(finished, string(R.string.life_repair_detail_has_eval)));
        assertNull(findText(finished, "Doors and locks"));

        // The urge button is found by id inside the row, so the row is reached by climbing from
        // its text, as tapRow does.
        View row = findText(untreated, "Plumbing");
        while (row.getParent() != untreated) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.urgeTextView).performClick();
        app.runUntil(() -> string(R.string.repairDetailAct_urge).equals(toast()));
        // A single tap must leave r1001's stored urge count at exactly 1.
        assertEquals(1, storedRepair("r1001").get("urges").getAsInt());
    }

    @Test
    public void aNewRepairWithPhotosIsPostedAndShowsInTheUntreatedTab() throws Exception {
        RepairActivity repairs = openRepairs();
        ListView untreated = tab(repairs, 0);
        app.runUntil(() -> findText(untreated, "Plumbing") != null);
        RepairAddActivity form = openForm(repairs);
        // The contact fields arrive pre-filled from the signed-in account and its house.
        assertEquals("13800000000", text(form, R.id.life_repair_submit_phone_edi));
        assertEquals("Sunny Garden Building 3 Room 302", text(form, R.id.life_repair_submit_addr_edi));
        assertEquals("Resident 8000", text(form, R.id.life_repair_submit_name_edi));

        // Chooses the type before writing the description and picking pictures, as a user filling
        // the form would.
        tapCell(form, "Other");
        type(form, R.id.life_repair_desc_edi, "The window handle came off");
        pickPictures(form, picture("handle1.png"), picture("handle2.png"));
        form.findViewById(R.id.life_repair_submit).performClick();
        // Success is judged both by the toast and by the form finishing itself.
        app.runUntil(() -> string(R.string.repairAddAct_submit_success).equals(toast()));
        assertTrue(form.isFinishing());

        // storedNewRepair finds the added repair by its "rn" id prefix, so the seeded repairs are
        // never matched.
        JsonObject base = storedNewRepair().getAsJsonObject("base");
        assertEquals("The window handle came off", base.get("createInfo").getAsString());
        // 4 is the type id the seeded type list gives the "Other" cell.
        assertEquals(4, base.getAsJsonObject("type").get("id").getAsInt());
        assertEquals("13800000000", base.get("phone").getAsString());
        assertEquals("Sunny Garden Building 3 Room 302", base.get("address").getAsString());
        assertEquals(2, base.getAsJsonArray("createPics").size());
        synchronized (app.server.store()) {
            for (JsonElement url : base.getAsJsonArray("createPics")) {
                // Takes the last path segment of each picture URL: for "a/b/key.png",
                // lastIndexOf('/') is 3 and the substring is "key.png". Each such key must be in
                // the store's files.
                String key = url.getAsString().substring(url.getAsString().lastIndexOf('/') + 1);
                assertTrue(key, app.server.store().getAsJsonObject("files").has(key));
            }
        }
        // The untreated tab must show the new repair by its type once the form has closed.
        app.runUntil(() -> findText(untreated, "Other") != null);
    }

    @Test
    public void aFormMissingItsTypeOrDescriptionIsNotSent() {
        RepairActivity repairs = openRepairs();
        RepairAddActivity form = openForm(repairs);
        type(form, R.id.life_repair_desc_edi, "The window handle came off");
        form.findViewById(R.id.life_repair_submit).performClick();
        // Read at once, without running the harness, so the missing type is refused before any
        // wait.
        assertEquals(string(R.string.repairAddAct_input_type), toast());
        app.run(50); // a tap is taken once the last one was handled

        // Clears the description while a type gets picked, so the second rule is checked on its
        // own.
        type(form, R.id.life_repair_desc_edi, "");
        tapCell(form, "Other");
        form.findViewById(R.id.life_repair_submit).performClick();
        assertEquals(string(R.string.repairAddAct_input_desc), toast());
        // 300 ms gives a request, had one been sent, time to reach the store before it is checked
        // for a new repair.
        app.run(300);
        assertNull(storedNewRepair());
        assertFalse(form.isFinishing());
    }

    @Test
    public void aFormTakesNoMoreThanFourPhotos() throws Exception {
        RepairAddActivity form = openForm(openRepairs());
        pickPictures(form, picture("p1.png"), picture("p2.png"), picture("p3.png"), picture("p4.png"));
        // The slot with id image3 is visible once four pictures are placed.
        assertEquals(View.VISIBLE, form.findViewById(R.id.life_repair_desc_image3_content).getVisibility());
        // Drains started screens as openRepairs does, so the assertNull below only sees a start
        // caused by the next tap.
        while (startedScreen() != null) {
            // the album the picker opened
        }

        // A fifth tap on the add slot must be refused with the limit toast and must start nothing.
        form.findViewById(R.id.life_repair_desc_addimg).performClick();
        assertEquals(string(R.string.life_repair_submit_desc_max_pic), toast());
        assertNull(startedScreen()); // no album
        assertEquals(4, ((RepairSubmitDesc) form.findViewById(R.id.life_repair_submit_desc)).getPicPaths().size());
    }

    @Test
    public void aFinishedRepairsDetailRefreshesAndIsRatedOnce() {
        RepairActivity repairs = openRepairs();
        ListView finished = tab(repairs, 1);
        app.runUntil(() -> findText(finished, "Electrical") != null);
        tapRow(finished, "Electrical");
        Activity detail = app.followStartedActivity();
        assertTrue(String.valueOf(detail), detail instanceof RepairDetailActivity);
        // Gives the detail request 500 ms to fill the screen before its texts are read.
        app.run(500);
        assertEquals("The hall light flickers", text(detail, R.id.life_repair_detail_contents_desc));
        assertEquals("Replaced the lamp ballast", text(detail, R.id.life_repair_detail_result_text));
        assertEquals("Li Ming", text(detail, R.id.life_repair_detail_contents_workman_name));

        // Edits r0901's accept text straight in the store, under its lock, so only a refresh can
        // bring the new text onto the screen.
        synchronized (app.server.store()) {
            for (JsonElement item : app.server.store().getAsJsonArray("repairs")) {
                JsonObject repair = item.getAsJsonObject();
                if (repair.getAsJsonObject("base").get("id").getAsString().equals("r0901")) {
                    repair.getAsJsonObject("orders").addProperty("acceptInfo", "Replaced the lamp ballast and the switch");
                }
            }
        }
        // A pull on the scroller triggers the refresh. The runUntil below passes only once the
        // refreshed text is shown.
        pullDown(detail.findViewById(R.id.life_repair_detail_scroller));
        app.runUntil(() -> "Replaced the lamp ballast and the switch".equals(text(detail, R.id.life_repair_detail_result_text)));

        View form = detail.findViewById(R.id.life_repair_detail_eval_submit);
        assertEquals(View.VISIBLE, form.getVisibility());
        // Tapping the control with id star3 gives a stored commentStars of 5 and the result label
        // life_repair_state3, as asserted below.
        detail.findViewById(R.id.life_repair_detail_eval_submit_star3).performClick();
        type(detail, R.id.life_repair_detail_eval_submit_edi, "Bright again");
        detail.findViewById(R.id.life_repair_detail_eval_submit_btn).performClick();
        app.runUntil(() -> string(R.string.repairDetailAct_comment_success).equals(toast()));
        // After a successful rating, the form hides and the result shows in its place, so no
        // second rating can be entered.
        assertEquals(View.GONE, form.getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.life_repair_detail_eval_result).getVisibility());
        assertEquals(string(R.string.life_repair_state3), text(detail, R.id.life_repair_detail_eval_result_star));
        assertEquals("Bright again", text(detail, R.id.life_repair_detail_eval_result_text));
        JsonObject stored = storedRepair("r0901");
        assertEquals(5, stored.getAsJsonObject("comment").get("commentStars").getAsInt());
        assertEquals("Bright again", stored.getAsJsonObject("comment").get("commentInfo").getAsString());
        // The server marks the order as commented in addition to storing the comment.
        assertTrue(stored.getAsJsonObject("orders").get("commented").getAsBoolean());
    }

    /** Taps the repair type cell that shows the text. */
    private static void tapCell(Activity form, String text) {
        ((View) findText(form.findViewById(R.id.life_repair_submit_type), text).getParent()).performClick();
    }

    /** The repair the app added to the stand-in, or null. */
    private JsonObject storedNewRepair() {
        // Uses the same lock and deep copy as storedRepair and matches the first id starting with
        // "rn". Null means the app posted no repair.
        synchronized (app.server.store()) {
            for (JsonElement item : app.server.store().getAsJsonArray("repairs")) {
                if (item.getAsJsonObject().getAsJsonObject("base").get("id").getAsString().startsWith("rn")) {
                    return item.getAsJsonObject().deepCopy();
                }
            }
        }
        return null;
    }
}
