package com.fenvinex.ezhan.resident;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;
import unnamed.ActivityStack;
import unnamed.AppConfig;
import unnamed.BusinessScheduler;
import unnamed.DbManager;
import unnamed.EventBusManager;
import unnamed.PushConfig;
import unnamed.PushService2;
import unnamed.ResidentManager;
import unnamed.RestApiUrl;
import unnamed.UserSession;

/**
 * Plays Android for the tests and the start command: Robolectric has already created
 * MainApplication from the manifest; this points the app at a server stand-in, creates each
 * service the app started, launches activities and follows the ones the app starts.
 */
public class AppHarness {
    public final StubServer server;
    private final List<ServiceController<?>> services = new ArrayList<>();
    private final List<ActivityController<?>> activities = new ArrayList<>();

    public AppHarness(StubServer server) {
        this.server = server;
        RestApiUrl.setBaseUrl(server.baseUrl());
        createStartedServices();
    }

    /** Creates, as Android would, every service the app has asked to start so far. */
    @SuppressWarnings("unchecked")
    public void createStartedServices() {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        Intent intent;
        while ((intent = app.getNextStartedService()) != null) {
            try {
                Class<? extends Service> type = (Class<? extends Service>) Class.forName(intent.getComponent().getClassName());
                services.add(Robolectric.buildService(type, intent).create().startCommand(0, 1));
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        activities.add(controller);
        return controller.get();
    }

    /** Opens the activity the app started last, or returns null when it started none. */
    @SuppressWarnings("unchecked")
    public Activity followStartedActivity() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            return launch((Class<? extends Activity>) Class.forName(intent.getComponent().getClassName()), intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the main looper and the app's worker threads run for this long (clock time). */
    public void run(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            sleep();
        }
    }

    /** Runs until the condition holds, for at most ten seconds. */
    public void runUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            sleep();
        }
    }

    public void stop() {
        try {
            // Requests still on their way are answered while their screens are alive.
            run(300);
            for (ActivityController<?> controller : activities) {
                if (!controller.get().isDestroyed()) {
                    controller.pause().stop().destroy();
                }
            }
            shadowOf(Looper.getMainLooper()).idle();
            for (ServiceController<?> controller : services) {
                controller.destroy();
            }
            RuntimeEnvironment.getApplication().onTerminate();
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            server.stop();
            endProcess();
        }
    }

    /**
     * The app's singletons outlive a test in Robolectric's sandbox, where a device would start the
     * next run in a new process without them: drop them, so the next test's app starts afresh.
     */
    public static void endProcess() {
        Class<?>[] singletons = {EventBusManager.class, ResidentManager.class, UserSession.class,
                BusinessScheduler.class, DbManager.class, AppConfig.class, ActivityStack.class, PushService2.class, PushConfig.class};
        try {
            for (Class<?> type : singletons) {
                Field instance = type.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
            Field activities = ActivityStack.class.getDeclaredField("activityList");
            activities.setAccessible(true);
            ((List<?>) activities.get(null)).clear();
            // ButterKnife ignores taps until a posted runnable re-enables them; the sandbox drops
            // that runnable when a test ends right after a tap.
            Field taps = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
            taps.setAccessible(true);
            taps.set(null, true);
            // A test's payment and third-party sign-in settings end with its process too.
            Field payNext = com.alipay.sdk.app.PayTask.class.getDeclaredField("payNext");
            payNext.setAccessible(true);
            payNext.set(null, false);
            Field users = cn.sharesdk.framework.ShareSDK.class.getDeclaredField("USERS");
            users.setAccessible(true);
            ((java.util.Map<?, ?>) users.get(null)).clear();
            // The file provider keeps the folders of the first app that asked it for an address.
            Field paths = android.support.v4.content.FileProvider.class.getDeclaredField("sCache");
            paths.setAccessible(true);
            ((java.util.Map<?, ?>) paths.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void sleep() {
        try {
            Thread.sleep(5);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
