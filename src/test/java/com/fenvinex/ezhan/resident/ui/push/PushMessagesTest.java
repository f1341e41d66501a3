/*
 * Signs in with READ_PHONE_STATE granted, then brings push messages into the app by three routes.
 * These are PushServer.send to the client id the app reported, a Huawei registration broadcast,
 * and a Xiaomi message-arrived broadcast. The app's report on its push channels is read from the
 * StubServer store's pushClients array, and posted notifications are read through Robolectric's
 * NotificationManager shadow. A notification is followed by sending its content intent and taking
 * the next started activity. The Huawei and Xiaomi tests set the manufacturer through ShadowBuild
 * before signing in.
 */
package com.fenvinex.ezhan.resident.ui.push;

import static com.fenvinex.ezhan.resident.Screens.signInThroughLogin;
import static com.fenvinex.ezhan.resident.Screens.awaitStartedActivity;
import static com.fenvinex.ezhan.resident.Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.fenvinex.ezhan.resident.AppHarness;
import com.fenvinex.ezhan.resident.R;
import com.fenvinex.ezhan.resident.ui.butler.armingsetting.WarmingActivity;
import com.fenvinex.ezhan.resident.ui.butler.repair.RepairDetailActivity;
import com.fenvinex.ezhan.resident.ui.community.bulletin.BulletinDetialActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.util.List;

import stubserver.PushServer;
import stubserver.StubServer;
import unnamed.MiPushMessage;

/**
 * Push messages as the app meets them: the token of the channel in use reaches the stand-in, a
 * message from the push stand-in (or the Xiaomi or Huawei push service) becomes a notification
 * that opens the screen for its type, and an alarm or an incoming call is handled as such.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {
    private AppHarness app;
    private PushServer push;
    /**
     * The application context is shared by the setup, the broadcasts and the notification lookups.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        app = new AppHarness(StubServer.start(0));
        // PushServer is started with the harness's server, and tearDown stops it after the
        // harness.
        push = PushServer.start(app.server);
        // a device has an Android id, which the push channels know it by; Robolectric's has none
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "5a1d0e9c3b7f2468");
    }

    @After
    public void tearDown() {
        app.stop();
        push.stop();
    }

    /** Signs in on the sign-in screen (which fetches the app configuration), the user allowing the push setup. */
    private Activity signIn() {
        // Granted before sign-in, so the push setup that follows sign-in finds the permission in
        // place.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        Activity main = signInThroughLogin(app);
        // Creates the services started during sign-in, so push handling can run before any message
        // is sent.
        app.createStartedServices();
        return main;
    }

    /** What the app reported to the stand-in about this device's push channels. */
    private JsonObject pushClient() {
        // Returns the first reported client, or null while the array is still empty. Each test
        // signs in only one device.
        synchronized (app.server.store()) {
            for (JsonElement client : app.server.store().getAsJsonArray("pushClients")) {
                return client.getAsJsonObject();
            }
        }
        return null;
    }

    /** The client id the private push channel reported, once it is connected to the push stand-in. */
    private String connectedClient() {
        // Waits until the app has reported a ddPush client id and PushServer knows that id, so
        // that a send can reach the app.
        app.runUntil(() -> pushClient() != null && push.knows(pushClient().getAsJsonObject("ddPush").get("cid").getAsString()));
        return pushClient().getAsJsonObject("ddPush").get("cid").getAsString();
    }

    private List<Notification> notifications() {
        return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
    }

    private Notification awaitNotification(String title) {
        // A one-element array lets the lambda hand the match out. If several notifications share
        // the title, the last one in the list is kept.
        Notification[] found = new Notification[1];
        app.runUntil(() -> {
            for (Notification notification : notifications()) {
                if (title.equals(notification.extras.getString(Notification.EXTRA_TITLE))) {
                    found[0] = notification;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private Activity tap(Notification notification) throws Exception {
        // Sending the content PendingIntent starts its screen the way a tap on the notification
        // would.
        notification.contentIntent.send();
        return awaitStartedActivity(app);
    }

    @Test
    public void theTokenOfTheChannelInUseReachesTheServer() {
        // Set before sign-in, so the push setup sees a Huawei device.
        ShadowBuild.setManufacturer("HUAWEI");
        signIn();
        // the Huawei push service hands the app its token
        context.sendBroadcast(new Intent("com.huawei.android.push.intent.REGISTRATION")
                .setPackage(context.getPackageName()).putExtra("device_token", "hw-token-1".getBytes()));

        // Waits for the client report to carry an hwPush entry holding the broadcast token.
        app.runUntil(() -> pushClient() != null && pushClient().has("hwPush"));
        JsonObject client = pushClient();
        assertEquals("hw-token-1", client.getAsJsonObject("hwPush").get("token").getAsString());
        assertEquals("13800000000", client.get("phone").getAsString());
        // The ddPush client id equals the uuid the app reports for the device.
        assertEquals(client.get("uuid").getAsString(), client.getAsJsonObject("ddPush").get("cid").getAsString());
    }

    @Test
    public void aRepairPushIsNotifiedAndOpensTheRepair() throws Exception {
        signIn();
        push.send(connectedClient(), "Repair", "{\"type\":402,\"title\":\"Repair update\",\"detail\":{\"id\":\"r1001\"}}");

        Notification notification = awaitNotification("Repair update");
        // The text is the push_content_repair format filled with the detail id, which here gives
        // the text for r1001.
        assertEquals(String.format(context.getString(R.string.push_content_repair), "r1001"),
                notification.extras.getString(Notification.EXTRA_TEXT));
        Activity repair = tap(notification);
        assertTrue(repair instanceof RepairDetailActivity);
        // The detail screen shows the repair's description once it has loaded r1001.
        app.runUntil(() -> texts(repair.getWindow().getDecorView()).contains("The kitchen tap drips all night"));
    }

    @Test
    public void anAlarmOpensTheAlarmScreenInsteadOfANotification() throws Exception {
        signIn();
        push.send(connectedClient(), "Alarm", "{\"type\":601,\"title\":\"Smoke alarm\",\"detail\":{\"city\":\"Riverside City\","
                + "\"community\":\"Sunny Garden\",\"area\":\"Kitchen\",\"type\":{\"id\":1,\"name\":\"Smoke\"}}}");

        assertTrue(awaitStartedActivity(app) instanceof WarmingActivity);
        // The alarm must start WarmingActivity and post no notification at all.
        assertTrue(notifications().isEmpty());
    }

    @Test
    public void anIncomingCallIsNotifiedAsACall() throws Exception {
        signIn();
        push.send(connectedClient(), "Call", "{\"type\":602,\"title\":\"Visitor at the gate\",\"desc\":\"Gate 1 calls\","
                + "\"detail\":{\"deviceCode\":\"gate-1\",\"community\":\"Sunny Garden\"}}");

        Notification call = awaitNotification("Visitor at the gate");
        assertEquals("Gate 1 calls", call.extras.getString(Notification.EXTRA_TEXT));
        // Exactly one notification is posted, stored under the notification_hangup_call id, and it
        // is the same object as the one found by its title.
        assertEquals(1, notifications().size());
        assertTrue(shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(R.id.notification_hangup_call) == call);
    }

    @Test
    public void aXiaomiPushTakesTheSamePath() throws Exception {
        // Set before sign-in, so the push setup sees a Xiaomi device.
        ShadowBuild.setManufacturer("Xiaomi");
        signIn();
        MiPushMessage message = new MiPushMessage();
        message.setTitle("Notice");
        // The content carries the same JSON shape as the messages sent through PushServer in the
        // other tests.
        message.setContent("{\"type\":501,\"title\":\"New bulletin\",\"desc\":\"Water supply pause\",\"detail\":{\"id\":\"b014\"}}");
        // the Xiaomi push service tells the app a message arrived
        context.sendBroadcast(new Intent("com.xiaomi.mipush.MESSAGE_ARRIVED")
                .setPackage(context.getPackageName()).putExtra("key_message", message));

        Activity bulletin = tap(awaitNotification("New bulletin"));
        assertTrue(bulletin instanceof BulletinDetialActivity);
        // The bulletin screen must show the desc text from the message's payload.
        app.runUntil(() -> texts(bulletin.getWindow().getDecorView()).contains("Water supply pause"));
    }
}
