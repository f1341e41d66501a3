/*
 * Robolectric tests of door monitoring and intercom calls: outgoing monitor calls from the door
 * list, and incoming calls from a door station, driven through the Linphone core. @Config swaps in
 * an application class that clears the VoIP singletons, and for most tests also registers a front
 * camera, before the app starts. setUp grants audio and camera permissions and subscribes the test
 * to the event bus, so VoIP account states collect in order. A test usually signs in, waits for
 * the VoIP account to go online, places or receives a call, and then checks call state, audio
 * flags, toasts and the unlocks in the server store. Finished call screens must be passed to
 * destroy before the test waits for the call to be released.
 */
package com.fenvinex.ezhan.resident.ui.community;

import static com.fenvinex.ezhan.resident.Screens.find;
import static com.fenvinex.ezhan.resident.Screens.findText;
import static com.fenvinex.ezhan.resident.Screens.rows;
import static com.fenvinex.ezhan.resident.Screens.startedScreen;
import static com.fenvinex.ezhan.resident.Screens.string;
import static com.fenvinex.ezhan.resident.Screens.tapRow;
import static com.fenvinex.ezhan.resident.Screens.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.hardware.Camera;
import android.os.Vibrator;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.cynonex.o2o.resident.event.resident.VoipAccountStateEvent;
import com.fenvinex.ezhan.resident.AppHarness;
import com.fenvinex.ezhan.resident.MainApplication;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.Screens;
import com.fenvinex.ezhan.resident.ui.community.monitor.InComingCallActivity;
import com.fenvinex.ezhan.resident.ui.community.monitor.MonitorCallingActivity;
import com.fenvinex.ezhan.resident.ui.community.monitor.MonitorListActivity;
import com.fenvinex.ezhan.resident.ui.main.MainActivity;
import com.google.gson.JsonObject;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCore;
import org.linphone.sdk.LinphoneManager;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;
import unnamed.EventBusManager;
import unnamed.Navigator;
import unnamed.PushService2;
import unnamed.Subscribe;
import unnamed.VoipManager;

/**
 * Door monitor and intercom calls over VoIP, as the signed-in resident of Sunny Garden makes and
 * takes them, with the stand-in VoIP core (no media) and the server stand-in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = MonitorTest.PhoneWithCamera.class)
public class MonitorTest {

    /**
     * The app started on a phone with a front camera, which the VoIP core sets up at start.
     */
    public static class PhoneWithCamera extends PhoneWithoutCamera {
        @Override
        public void onCreate() {
            Camera.CameraInfo front = new Camera.CameraInfo();
            front.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
            ShadowCamera.addCameraInfo(0, front);
            super.onCreate();
        }
    }

    /**
     * The app started in a new process: without the VoIP singletons an earlier test's app left in
     * the sandbox.
     */
    public static class PhoneWithoutCamera extends MainApplication {
        @Override
        public void onCreate() {
            try {
                for (Field singleton : new Field[] {LinphoneManager.class.getDeclaredField("mInstance"),
                        VoipManager.class.getDeclaredField("instance")}) {
                    singleton.setAccessible(true);
                    singleton.set(null, null);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
            super.onCreate();
        }
    }

    private AppHarness app;
    /**
     * Filled on the main thread by accountState, in the order the bus delivers the states.
     */
    private final List<VoipAccountStateEvent.State> accountStates = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = new AppHarness(StubServer.start(0));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        // registerMain subscribes this test instance, so accountState receives every
        // VoipAccountStateEvent posted after sign-in.
        EventBusManager.getInstance().registerMain(this);
    }

    @After
    public void tearDown() {
        app.stop();
    }

    @Subscribe
    public void accountState(VoipAccountStateEvent event) {
        accountStates.add(event.getState());
    }

    /** Signs in and waits until the VoIP account is online. */
    private MainActivity signedInOnline() {
        // Waiting until the VoIP account is online makes later calls depend on a registered
        // account.
        MainActivity main = Screens.signedInMain(app);
        app.runUntil(() -> VoipManager.getInstance().isOnline());
        return main;
    }

    /** Ends a finished screen as Android does. */
    private static void destroy(Activity finished) {
        assertTrue(finished.isFinishing());
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(finished);
    }

    /**
     * Unlike a plain lookup, this fails the test with the missing text instead of returning null.
     */
    private static View row(ListView list, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (findText(row, text) != null) {
                return row;
            }
        }
        throw new AssertionError(text);
    }

    private static LinphoneCore core() {
        return LinphoneManager.getLc();
    }

    @Test
    public void signInRegistersTheVoipAccountAndTheAppHearsItGoOnline() {
        Screens.signedInMain(app);
        app.runUntil(() -> accountStates.contains(VoipAccountStateEvent.State.ONLINE));

        // PROCESS arrives before ONLINE, so the app reports the registration while it is still in
        // progress.
        assertEquals(VoipAccountStateEvent.State.PROCESS, accountStates.get(0));
        assertEquals("sip:r10010302@sip.sunny-garden.local", core().getDefaultProxyConfig().getIdentity());
        assertEquals(LinphoneCore.RegistrationState.RegistrationOk, core().getDefaultProxyConfig().getState());
        // A single proxy config shows that sign-in registered the account only once.
        assertEquals(1, core().getProxyConfigList().length);
    }

    @Test
    @Config(application = PhoneWithoutCamera.class)
    public void aPhoneWithoutCameraStillGoesOnline() {
        signedInOnline();
    }

    @Test
    public void monitorListsTheDoorsCallsOneUnlocksSnapsTogglesAudioAndHangsUp() {
        MainActivity main = signedInOnline();
        Navigator.openModule(main, "2004", "Monitor");
        Activity screen = app.followStartedActivity();
        assertTrue(String.valueOf(screen), screen instanceof MonitorListActivity);
        ListView list = find(screen.getWindow().getDecorView(), ListView.class);
        app.runUntil(() -> rows(list).contains("Gate Main gate"));
        // Only Sunny Garden's doors; the offline one is marked and does not call.
        assertFalse(rows(list), rows(list).contains("Lakeside"));
        assertEquals(View.GONE, row(list, "Gate Main gate").findViewById(R.id.offlineTextLayout).getVisibility());
        assertEquals(View.VISIBLE, row(list, "Building 3 Building 3 door").findViewById(R.id.offlineTextLayout).getVisibility());
        // A tap on an offline door only shows a toast and starts no screen.
        tapRow(list, "Building 3 Building 3 door");
        assertEquals(string(R.string.monitorListAct_not_on_line_failed), toast());
        assertNull(startedScreen());

        tapRow(list, "Gate Main gate");
        MonitorCallingActivity calling = (MonitorCallingActivity) app.followStartedActivity();
        // The call is ready once the core's current call reports StreamsRunning.
        app.runUntil(() -> core().getCurrentCall() != null
                && core().getCurrentCall().getState() == LinphoneCall.State.StreamsRunning);
        LinphoneCall call = core().getCurrentCall();
        assertEquals("sip:d1001gate@sip.sunny-garden.local", call.getRemoteAddress().asStringUriOnly());
        assertEquals("Gate Main gate", ((TextView) calling.findViewById(R.id.monitor_name)).getText().toString());
        TextView time = calling.findViewById(R.id.monitor_time);
        // The timer shows "00:ss" at first. Waiting for a change shows that the clock ticks while
        // the call is up.
        String started = time.getText().toString();
        assertTrue(started, started.matches("00:\\d\\d"));
        app.runUntil(() -> !started.equals(time.getText().toString()));
        // The call starts with the microphone on and on the speaker, and the boxes say so; one tap turns each off.
        CheckBox micro = calling.findViewById(R.id.monitor_micro);
        CheckBox speaker = calling.findViewById(R.id.monitor_speaker);
        // An outgoing monitor call starts with the microphone unmuted and the speaker on, and each
        // box click changes the core's state directly.
        assertFalse(core().isMicMuted());
        assertTrue(core().isSpeakerEnabled());
        assertTrue(micro.isChecked() && speaker.isChecked());
        micro.performClick();
        assertTrue(core().isMicMuted());
        speaker.performClick();
        assertFalse(core().isSpeakerEnabled());

        // view3 unlocks the door. The server must record the gate's device code and community.
        calling.findViewById(R.id.view3).performClick();
        app.runUntil(() -> string(R.string.general_success).equals(toast()));
        JsonObject unlock = app.server.store().getAsJsonArray("unlocks").get(0).getAsJsonObject();
        assertEquals("DC1001-01", unlock.get("deviceCode").getAsString());
        assertEquals("1001", unlock.get("communityId").getAsString());

        // view4 saves a snapshot, and the toast reports a .jpg path under a snapshot directory.
        calling.findViewById(R.id.view4).performClick();
        app.runUntil(() -> toast().startsWith(string(R.string.general_save_success_show_path)));
        assertTrue(toast(), toast().contains("/snapshot/") && toast().endsWith(".jpg"));

        // Leaving the screen ends the call. The call is only released after destroy, and it ends
        // in CallReleased.
        calling.findViewById(R.id.monitor_back).performClick();
        assertEquals(string(R.string.MonitorAct_call_finish), toast());
        destroy(calling);
        app.runUntil(() -> core().getCallsNb() == 0);
        assertEquals(LinphoneCall.State.CallReleased, call.getState());
    }

    @Test
    public void aFailedUnlockEndsTheMonitorCall() {
        MainActivity main = signedInOnline();
        Navigator.openModule(main, "2004", "Monitor");
        ListView list = find(app.followStartedActivity().getWindow().getDecorView(), ListView.class);
        app.runUntil(() -> rows(list).contains("Gate Main gate"));
        tapRow(list, "Gate Main gate");
        Activity calling = app.followStartedActivity();
        app.runUntil(() -> core().getCallsNb() == 1);
        // The door station is taken out of service meanwhile.
        app.server.store().getAsJsonArray("monitorDevices").remove(0);
        calling.findViewById(R.id.view3).performClick();
        app.runUntil(() -> string(R.string.general_error_not_fond_alarm_device).equals(toast()));
        destroy(calling);
        app.runUntil(() -> core().getCallsNb() == 0);
        assertEquals(0, app.server.store().getAsJsonArray("unlocks").size());
    }

    @Test
    public void aMonitorCallWithoutAVoipAccountIsRefused() {
        // With the resident's VoIP account removed before sign-in, the test does not wait to go
        // online. The calling screen refuses with a toast and opens no call.
        app.server.store().getAsJsonArray("voipAccounts").remove(0);
        MainActivity main = Screens.signedInMain(app);
        Navigator.openModule(main, "2004", "Monitor");
        ListView list = find(app.followStartedActivity().getWindow().getDecorView(), ListView.class);
        app.runUntil(() -> rows(list).contains("Gate Main gate"));
        tapRow(list, "Gate Main gate");
        app.followStartedActivity();
        app.runUntil(() -> string(R.string.monitor_error_voip_not_account).equals(toast()));
        assertEquals(0, core().getCallsNb());
    }

    /**
     * The JSON given with an incoming call. The incoming screen shows its name as the caller.
     */
    private static final String MAIN_GATE = "{\"name\":\"Main gate\",\"code\":\"DC1001-01\",\"cid\":1001}";

    @Test
    public void aCallFromTheDoorOpensTheCallScreenAndIsAnsweredUnlockedAndEnded() throws Exception {
        signedInOnline();
        LinphoneCall call = core().receiveCall("sip:d1001gate@sip.sunny-garden.local", MAIN_GATE, true);
        // The incoming call alone must start the call screen and make the phone vibrate, with the
        // video answer button visible.
        InComingCallActivity screen = (InComingCallActivity) Screens.awaitStartedActivity(app);
        assertEquals("Main gate", ((TextView) screen.findViewById(R.id.contactNameOrNumber)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.button_video_answer).getVisibility());
        Vibrator vibrator = (Vibrator) screen.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        // The call's details come by push too: they are kept for the screen and notified.
        PushService2.getInstance().onPushMessage(1, "{\"type\":602,\"title\":\"Visitor at Main gate\",\"desc\":\"Door call\","
                + "\"detail\":{\"deviceCode\":\"DC1001-01\",\"communityId\":\"1001\",\"area\":\"Gate\"}}", "Door call");
        app.run(100);
        assertEquals("Gate", PushService2.getInstance().getCachedCallDetail("DC1001-01").getArea());
        NotificationManager notifications = (NotificationManager) screen.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals("Visitor at Main gate", shadowOf(notifications).getAllNotifications().get(0).extras.getString(Notification.EXTRA_TITLE));

        // Answering swaps the answer button for the in-call menu, stops the vibration and runs the
        // call with video.
        screen.findViewById(R.id.button_video_answer).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.incall_operation_menu).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.button_video_answer).getVisibility());
        app.runUntil(() -> call.getState() == LinphoneCall.State.StreamsRunning);
        assertTrue(call.getCurrentParamsCopy().getVideoEnabled());
        assertFalse(shadowOf(vibrator).isVibrating());
        // Answered with the microphone off, until the Mic box is ticked, and on the speaker, until Speaker is unticked.
        CheckBox micro = screen.findViewById(R.id.incall_micro);
        CheckBox speaker = screen.findViewById(R.id.incall_speaker);
        // An answered door call starts muted, unlike an outgoing monitor call. Ticking the Mic box
        // unmutes it.
        assertTrue(core().isMicMuted());
        assertTrue(core().isSpeakerEnabled());
        assertTrue(!micro.isChecked() && speaker.isChecked());
        micro.performClick();
        assertFalse(core().isMicMuted());
        speaker.performClick();
        assertFalse(core().isSpeakerEnabled());
        TextView status = screen.findViewById(R.id.callStatus);
        String started = status.getText().toString();
        assertTrue(started, started.matches("00:\\d\\d"));
        app.runUntil(() -> !started.equals(status.getText().toString()));

        // The in-call unlock sends the calling door's device code and community, taken from the
        // call's JSON.
        screen.findViewById(R.id.incoming_unlock).performClick();
        app.runUntil(() -> string(R.string.general_success).equals(toast()));
        JsonObject unlock = app.server.store().getAsJsonArray("unlocks").get(0).getAsJsonObject();
        assertEquals("DC1001-01", unlock.get("deviceCode").getAsString());
        assertEquals("1001", unlock.get("communityId").getAsString());

        // Reject hangs up an answered call and finishes the screen. destroy then lets the call be
        // released.
        screen.findViewById(R.id.button_reject).performClick();
        app.runUntil(screen::isFinishing);
        destroy(screen);
        app.runUntil(() -> core().getCallsNb() == 0);
        assertEquals(LinphoneCall.State.CallReleased, call.getState());
    }

    @Test
    public void aSecondDoorCallDuringAnAnsweredCallIsHungUp() throws Exception {
        signedInOnline();
        LinphoneCall call = core().receiveCall("sip:d1001gate@sip.sunny-garden.local", MAIN_GATE, false);
        InComingCallActivity screen = (InComingCallActivity) Screens.awaitStartedActivity(app);
        screen.findViewById(R.id.button_video_answer).performClick();
        app.runUntil(() -> call.getState() == LinphoneCall.State.StreamsRunning);

        // A second call while one is streaming is released at once, the first call keeps
        // streaming, and no new screen starts.
        LinphoneCall second = core().receiveCall("sip:d1001gate@sip.sunny-garden.local", MAIN_GATE, false);
        app.runUntil(() -> second.getState() == LinphoneCall.State.CallReleased);
        assertEquals(LinphoneCall.State.StreamsRunning, call.getState());
        assertNull(startedScreen());
    }

    @Test
    public void aPhoneCallRingingEndsTheDoorCall() throws Exception {
        signedInOnline();
        LinphoneCall call = core().receiveCall("sip:d1001gate@sip.sunny-garden.local", MAIN_GATE, false);
        InComingCallActivity screen = (InComingCallActivity) Screens.awaitStartedActivity(app);
        screen.findViewById(R.id.button_video_answer).performClick();
        app.runUntil(() -> call.getState() == LinphoneCall.State.StreamsRunning);

        TelephonyManager phone = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
        // The app listens to the phone's call state. A ringing phone call releases the door call
        // and finishes its screen.
        shadowOf(phone).setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
        app.runUntil(() -> call.getState() == LinphoneCall.State.CallReleased);
        assertTrue(screen.isFinishing());
    }
}
