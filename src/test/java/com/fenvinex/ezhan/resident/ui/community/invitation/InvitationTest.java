package com.fenvinex.ezhan.resident.ui.community.invitation;

import static com.fenvinex.ezhan.resident.Screens.find;
import static com.fenvinex.ezhan.resident.Screens.signedInMain;
import static com.fenvinex.ezhan.resident.Screens.string;
import static com.fenvinex.ezhan.resident.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;

import com.fenvinex.ezhan.resident.AppHarness;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.main.MainActivity;
import com.fenvinex.ezhan.resident.ui.widget.WaveVisualizer;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import stubserver.StubServer;
import unnamed.InvitationDialog;
import unnamed.Navigator;

/**
 * Visitor invitations and door unlocking as the signed-in resident of Sunny Garden does them:
 * sound-wave invitations, the dynamic password, the invite QR code, scanning a door code and the
 * unlock shortcut, against the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class InvitationTest {
    private AppHarness app;

    @Before
    public void setUp() throws Exception {
        app = new AppHarness(StubServer.start(0));
        // the resident has allowed storage, microphone and camera; the device plays any sound file
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    @After
    public void tearDown() {
        app.stop();
    }

    private static <T extends Fragment> T shownFragment(android.support.v4.app.FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.isAdded()) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    @Test
    public void soundWaveInvitationIsCreatedPlayedAndDeleted() {
        MainActivity main = signedInMain(app);
        Navigator.openModule(main, "3001", "Sound invitation");
        InvitationWaveActivity waves = (InvitationWaveActivity) app.followStartedActivity();
        app.run(500);
        waves.findViewById(R.id.tryTextView).performClick();
        app.runUntil(() -> shownFragment(waves, InvitationDialog.class) != null);
        GridView grid = find(waves.findViewById(R.id.refreshListView), GridView.class);
        assertEquals(2, grid.getAdapter().getCount());
        JsonObject stored = app.server.store().getAsJsonArray("invitations").get(0).getAsJsonObject();

        InvitationDialog detail = shownFragment(waves, InvitationDialog.class);
        assertEquals(stored.get("id").getAsString(), detail.getInvitation().getId());
        detail.getView().findViewById(R.id.iconImageView).performClick();
        WaveVisualizer visualizer = detail.getView().findViewById(R.id.visualizer);
        app.runUntil(() -> visualizer.getVisibility() == View.VISIBLE || toast() != null);
        assertEquals(null, toast());
        assertEquals(View.INVISIBLE, detail.getView().findViewById(R.id.iconImageView).getVisibility());
        assertNotNull(detail.getInvitation().getFilePath());

        detail.dismiss();
        grid.getOnItemLongClickListener().onItemLongClick(grid, grid.getAdapter().getView(1, null, grid), 1, 1);
        Dialog confirm = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.rightTextView).performClick();
        app.runUntil(() -> string(R.string.addrMangerAct_del_success).equals(toast()));
        assertEquals(0, app.server.store().getAsJsonArray("invitations").size());
    }
}
