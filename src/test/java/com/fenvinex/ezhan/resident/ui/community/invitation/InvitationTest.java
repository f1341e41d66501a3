/*
 * Drives the resident app's invitation and door-unlock screens under Robolectric and checks them
 * against the JSON store that the StubServer keeps. Each test gets its own AppHarness in setUp,
 * and tearDown stops it. A test clicks through real activities, advances the harness with run or
 * runUntil, and then compares what the views, toasts or media player show with the entries the
 * server recorded. The shownFragment helper finds dialogs, decoded reads QR bitmaps back with
 * ZXing, and scan feeds text into the capture screen and returns the result to MainActivity the
 * way the platform would. Some tests seed or change the store before sign-in, so the first
 * requests already see that data.
 */
package com.fenvinex.ezhan.resident.ui.community.invitation;

import static com.fenvinex.ezhan.resident.Screens.awaitStartedActivity;
import static com.fenvinex.ezhan.resident.Screens.find;
import static com.fenvinex.ezhan.resident.Screens.signedInMain;
import static com.fenvinex.ezhan.resident.Screens.startedScreen;
import static com.fenvinex.ezhan.resident.Screens.string;
import static com.fenvinex.ezhan.resident.Screens.texts;
import static com.fenvinex.ezhan.resident.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.cynonex.o2o.resident.event.resident.AppConfigEvent;
import com.cynonex.o2o.resident.event.resident.bean.WaveBean;
import com.fenvinex.ezhan.resident.AppHarness;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.album.CustomCaptureActivity;
import com.fenvinex.ezhan.resident.ui.credits.CreditsRedPacketActivity;
import com.fenvinex.ezhan.resident.ui.dialog.CreditsReadPacketDialog;
import com.fenvinex.ezhan.resident.ui.main.MainActivity;
import com.fenvinex.ezhan.resident.ui.main.fragments.user.UserFragment;
import com.fenvinex.ezhan.resident.ui.user.UnlockShortCutActivity;
import com.fenvinex.ezhan.resident.ui.widget.WaveVisualizer;
import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubserver.StubServer;
import unnamed.AppConfigHelper;
import unnamed.BusinessScheduler;
import unnamed.InvitationDialog;
import unnamed.Navigator;
import unnamed.PushService2;
import unnamed.ResidentManager;
import unnamed.UserSession;

/**
 * Visitor invitations and door unlocking as the signed-in resident of Sunny Garden does them:
 * sound-wave invitations, the dynamic password, the invite QR code, scanning a door code and the
 * unlock shortcut, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class InvitationTest {
    /**
     * Created fresh in setUp and stopped in tearDown, so no screen, server or clock state carries
     * from one test to the next.
     */
    private AppHarness app;

    @Before
    public void setUp() throws Exception {
        // The harness wraps the newly started server; every later store() and baseUrl() call in
        // the tests reads this instance.
        app = new AppHarness(StubServer.start(0));
        // the resident has allowed storage, microphone and camera; the device plays any sound file
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        // MediaInfo takes a duration of 60000 ms and a preparation delay of 0, so prepare
        // completes at once and playback can start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @After
    public void tearDown() {
        // JUnit runs this even after a failed assertion, so a failing test still releases its
        // harness and server.
        app.stop();
    }

    /**
     * Returns the first fragment of the given type that is currently added, or null. Callers poll
     * it inside runUntil until a dialog appears.
     */
    private static <T extends Fragment> T shownFragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // getFragments can still list fragments that are no longer attached, so isAdded keeps
            // a dismissed dialog from counting as shown.
            if (type.isInstance(fragment) && fragment.isAdded()) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    @Test
    public void soundWaveInvitationIsCreatedPlayedAndDeleted() {
        MainActivity main = signedInMain(app);
        // The module code selects the screen. The activity it starts is taken from the harness,
        // not created by the test.
        Navigator.openModule(main, "3001", "Sound invitation");
        InvitationWaveActivity waves = (InvitationWaveActivity) app.followStartedActivity();
        // Gives the screen 500 ms for its first list load before an invitation is added.
        app.run(500);
        waves.findViewById(R.id.tryTextView).performClick();
        // The detail dialog appears only after the server has created the invitation, so this wait
        // also covers that request.
        app.runUntil(() -> shownFragment(waves, InvitationDialog.class) != null);
        GridView grid = find(waves.findViewById(R.id.refreshListView), GridView.class);
        // Two cells: cell 0 is the create cell (see the next test) and cell 1 is the invitation
        // just made.
        assertEquals(2, grid.getAdapter().getCount());
        // The server puts the newest invitation first in its array, so index 0 is the one created
        // above.
        JsonObject stored = app.server.store().getAsJsonArray("invitations").get(0).getAsJsonObject();

        InvitationDialog detail = shownFragment(waves, InvitationDialog.class);
        assertEquals(stored.get("id").getAsString(), detail.getInvitation().getId());
        detail.getView().findViewById(R.id.iconImageView).performClick();
        WaveVisualizer visualizer = detail.getView().findViewById(R.id.visualizer);
        // Stops on either playback (the visualizer turns visible) or a failure toast, so the
        // assertNull next can tell the two cases apart.
        app.runUntil(() -> visualizer.getVisibility() == View.VISIBLE || toast() != null);
        assertNull(toast());
        assertEquals(View.INVISIBLE, detail.getView().findViewById(R.id.iconImageView).getVisibility());
        // the sound the stand-in made for it, downloaded to play
        assertEquals(app.server.store().getAsJsonObject("files").getAsJsonObject("files/waves/" + stored.get("id").getAsString() + ".wav")
                .get("size").getAsLong(), new File(detail.getInvitation().getFilePath()).length());

        detail.dismiss();
        // The long-press listener is called directly on position 1 with id 1, the invitation cell,
        // to bring up the delete confirmation.
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getAdapter().getView(1, null, grid), 1, 1);
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.rightTextView).performClick();
        app.runUntil(() -> string(R.string.addrMangerAct_del_success).equals(toast()));
        // The invitation created above was the only stored one, so a successful delete leaves the
        // array empty.
        assertEquals(0, app.server.store().getAsJsonArray("invitations").size());
    }

    @Test
    public void expiredInvitationOnlyTellsThatItExpiredAndCellZeroCreatesOne() {
        // Appended to the store before sign-in so that the first list load already includes it.
        // Its expiredTime is the value the cell shows.
        JsonObject expired = new JsonObject();
        expired.addProperty("id", "w-old");
        expired.addProperty("audioUrl", "/files/waves/w-old.wav");
        expired.addProperty("createTime", "2026-01-01 08:00:00");
        expired.addProperty("expiredTime", "2026-01-02 08:00:00");
        expired.addProperty("houseId", "h1001-0302");
        app.server.store().getAsJsonArray("invitations").add(expired);
        MainActivity main = signedInMain(app);
        Navigator.openModule(main, "3001", "Sound invitation");
        InvitationWaveActivity waves = (InvitationWaveActivity) app.followStartedActivity();
        GridView grid = find(waves.findViewById(R.id.refreshListView), GridView.class);
        // Two cells: the create cell plus this seeded invitation.
        app.runUntil(() -> grid.getAdapter().getCount() == 2);
        // the cell's date, and the time under it
        assertEquals("01-02\n08:00:00", ((TextView) grid.getAdapter().getView(1, null, grid)
                .findViewById(com.pelvetra.R.id.titleTextView)).getText().toString());
        // A click on the expired cell leads only to the toast; no detail dialog is opened.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        assertEquals(string(R.string.discovery_invitation_expired), toast());
        // Waits 200 ms so that a dialog opened late would still be caught by the next assertion.
        app.run(200);
        assertNull(shownFragment(waves, InvitationDialog.class));

        // cell 0 creates a new one, which goes first
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        // Three cells: create, the new invitation and the expired one.
        app.runUntil(() -> grid.getAdapter().getCount() == 3);
        // The adapter's item 0 must be the newest invitation, which the server also stores first.
        assertEquals(app.server.store().getAsJsonArray("invitations").get(0).getAsJsonObject().get("id").getAsString(),
                ((WaveBean) grid.getAdapter().getItem(0)).getId());
    }

    @Test
    public void dynamicPasswordIsHandedToTheMessageChannel() {
        MainActivity main = signedInMain(app);
        // This module opens a dialog fragment on the main screen itself, not a new activity, so
        // the wait looks in main.
        Navigator.openModule(main, "1007", "Dynamic password");
        app.runUntil(() -> shownFragment(main, InvitationDynamicPwdDialog.class) != null);
        InvitationDynamicPwdDialog dialog = shownFragment(main, InvitationDynamicPwdDialog.class);
        // The dialog must show the first password the server issued for the doors.
        String password = app.server.store().getAsJsonArray("doorPasswords").get(0).getAsJsonObject().get("password").getAsString();
        assertEquals(password, dialog.mTextViewPwd.getText().toString());

        dialog.mTextViewRight.performClick();
        RecyclerView channels = dialog.mRecyclerViewShareChannel;
        // Waits until both channel rows have been laid out. texts then joins their labels, each
        // followed by a semicolon.
        app.runUntil(() -> channels.getChildCount() == 2);
        assertEquals(string(R.string.discovery_invitation_share_message) + ";" + string(R.string.discovery_invitation_share_wechat_friend) + ";",
                texts(channels));
        channels.getChildAt(0).performClick();
        // The first channel starts a chooser whose EXTRA_INTENT is the actual send intent carrying
        // the message text.
        Intent send = startedScreen().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(password));
    }

    @Test
    public void inviteQrCodeShowsTheHouseCode() {
        MainActivity main = signedInMain(app);
        // MainActRBtn5 switches to the user page, which holds the QR code entry.
        main.findViewById(R.id.MainActRBtn5).performClick();
        app.run(300);
        ImageView image;
        // the code changed on the server after sign-in; held, so the screen first shows the phone's own
        synchronized (app.server.store()) {
            app.server.store().getAsJsonArray("houses").get(0).getAsJsonObject().getAsJsonObject("deviceInfo").addProperty("qrcodeContent", "house:h1001-0302:2");
            main.findViewById(R.id.UserFrgViewQRCode).performClick();
            image = awaitStartedActivity(app).findViewById(R.id.apartment_invite_qrcode_img);
            // While the store lock is held the server cannot answer the refresh, so the code shown
            // here comes from the house data the app already had.
            app.runUntil(() -> "house:h1001-0302".equals(decoded(image)));
        }
        // the screen's refresh reaches the server and shows the new code
        app.runUntil(() -> "house:h1001-0302:2".equals(decoded(image)));
    }

    /** The text of the QR code the image shows, or null while it shows none. */
    private static String decoded(ImageView image) {
        // Returns null, not an error, while the image has no bitmap yet, so runUntil keeps
        // polling.
        if (!(image.getDrawable() instanceof BitmapDrawable)) {
            return null;
        }
        Bitmap bitmap = ((BitmapDrawable) image.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // The pixels are copied row by row with a stride equal to the width, the layout that
        // RGBLuminanceSource expects.
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        try {
            // PURE_BARCODE tells ZXing that the image holds only the code, without finder search
            // on a photographed scene.
            return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels))),
                    Map.of(DecodeHintType.PURE_BARCODE, true)).getText();
        } catch (ReaderException e) {
            // A bitmap that is present but not readable as a code fails the test at once instead
            // of being polled again.
            throw new AssertionError(e);
        }
    }

    /** Opens the scanner from the user page, hands it the decoded text, and the result back to the main screen. */
    private void scan(MainActivity main, String text) {
        main.findViewById(R.id.MainActRBtn5).performClick();
        app.run(300);
        // The scan icon starts the capture screen for a result. Robolectric records that start but
        // does not launch it.
        shownFragment(main, UserFragment.class).getView().findViewById(R.id.mIViewScan).performClick();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        startedScreen();
        // The capture activity is launched by hand with the recorded intent, and its caller is set
        // so that finishing yields a result.
        CustomCaptureActivity capture = app.launch(CustomCaptureActivity.class, started.intent);
        shadowOf(capture).setCallingActivity(main.getComponentName());
        // Acts as if the camera had decoded this text. The capture screen must then finish with
        // its result.
        capture.handleDecode(text);
        assertTrue(capture.isFinishing());
        // Delivers the capture's result code and intent to main as onActivityResult, matched by
        // the original request intent.
        shadowOf(main).receiveResult(started.intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
    }

    @Test
    public void scannedDoorCodeUnlocksAndTheRedPacketIsShown() {
        // Turns on the unlock red packet in the server's app config before sign-in reads it.
        app.server.store().getAsJsonObject("appConfig").getAsJsonObject("credits").addProperty("unlockRedPacket", 1);
        MainActivity main = signedInMain(app);
        // the configuration the sign-in screen asks for once signed in
        ResidentManager.getInstance().postEvent(AppConfigEvent.createEvent(1537));
        // The red packet flow below needs the credits config loaded, so the scan waits for it.
        app.runUntil(() -> AppConfigHelper.getCreditsConfig() != null);
        scan(main, "type=2&str=SG1001-GATE-N");
        app.runUntil(() -> string(R.string.unlock_success).equals(toast()));
        // The server records the value after str= as the unlocked door.
        assertEquals("SG1001-GATE-N", app.server.store().getAsJsonArray("unlocks").get(0).getAsJsonObject().get("door").getAsString());

        // the door's report of the unlock arrives as a push message
        PushService2.getInstance().onPushMessage(1,
                app.server.store().getAsJsonArray("pushes").get(0).getAsJsonObject().get("message").getAsString(), "");
        CreditsRedPacketActivity packet = (CreditsRedPacketActivity) awaitStartedActivity(app);
        app.runUntil(() -> shownFragment(packet, CreditsReadPacketDialog.class) != null);
        View dialog = shownFragment(packet, CreditsReadPacketDialog.class).getView();
        // Amount, seller name and reward visibility come from the server's red packet data, shown
        // in the dialog the push opened.
        assertEquals("2.50", ((TextView) dialog.findViewById(R.id.creditDialogMoney)).getText().toString());
        assertEquals("Corner Bakery", ((TextView) dialog.findViewById(R.id.creditDialogSellerName)).getText().toString());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.creditDialogReward).getVisibility());
        dialog.findViewById(R.id.creditDialogCancel).performClick();
        // Cancelling the dialog also finishes the red packet activity.
        app.runUntil(packet::isFinishing);
    }

    @Test
    public void unknownScannedCodeIsReportedAndNotSent() {
        MainActivity main = signedInMain(app);
        // Text in no format the app recognises as a door code.
        scan(main, "hello door");
        assertEquals(string(R.string.common_error_rcode), toast());
        // Waits 300 ms so that any late unlock request would have reached the server before the
        // check.
        app.run(300);
        assertEquals(0, app.server.store().getAsJsonArray("unlocks").size());
    }

    @Test
    public void unlockShortcutForwardsItsExtrasToTheMainScreen() {
        List<DataSource> played = new ArrayList<>();
        // Records each data source handed to the media player, so the test can count plays and
        // compare files.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            played.add(source);
            return new ShadowMediaPlayer.MediaInfo(60000, 0);
        });
        MainActivity main = signedInMain(app);
        // the house's own request for its sound key (id 17) has been answered before the tap
        app.runUntil(() -> UserSession.getInstance().getWave() != null && BusinessScheduler.getInstance().findEvent(17L) == null);
        // one-key unlock: the sound key the stand-in made for the current house is played
        main.findViewById(R.id.MainActRBtn3).performClick();
        // Stops on the first play or on a failure toast, so the assertNull tells which one
        // happened.
        app.runUntil(() -> !played.isEmpty() || toast() != null);
        assertNull(toast());
        JsonObject key = app.server.store().getAsJsonArray("ownerWaves").get(0).getAsJsonObject();
        assertEquals("h1001-0302", key.get("houseId").getAsString());
        // The file played must be the house's sound key that the session holds.
        assertEquals(DataSource.toDataSource(UserSession.getInstance().getWave().getFilePath()), played.get(0));
        main.findViewById(R.id.MainActRBtn5).performClick();
        app.run(300);
        // This entry pins the unlock shortcut; the first pinned shortcut is the one it created.
        main.findViewById(R.id.userFrgViewShortCut).performClick();
        ShortcutManager shortcuts = RuntimeEnvironment.getApplication().getSystemService(ShortcutManager.class);
        ShortcutInfo shortcut = shortcuts.getPinnedShortcuts().get(0);

        UnlockShortCutActivity trampoline = app.launch(UnlockShortCutActivity.class, shortcut.getIntent());
        // The shortcut's activity only forwards its intent and finishes at once.
        assertTrue(trampoline.isFinishing());
        Intent forwarded = startedScreen();
        assertEquals(MainActivity.class.getName(), forwarded.getComponent().getClassName());
        // The forwarded intent carries the action extra "unclock" exactly as written.
        assertEquals("unclock", forwarded.getStringExtra("action"));
        // the main screen it opens, in a new process that reads its house again, unlocks with the sound key
        UserSession.getInstance().setHouse(null);
        app.launch(MainActivity.class, forwarded);
        // A second recorded play means the relaunched main screen unlocked again after reloading
        // the house.
        app.runUntil(() -> played.size() == 2 || toast() != null);
        assertNull(toast());
    }
}
