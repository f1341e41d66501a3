/*
 * Holds two BaseEventBus instances behind one shared manager: a default bus that passes posts
 * straight to the base class, and a main-thread bus that hands each post to a main-looper Handler.
 * Callers pick a bus by method name, and registrations on one bus are kept apart from the other.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

public class EventBusManager {
    private BaseEventBus defaultBus = new DefaultBus();
    private BaseEventBus mainThreadBus = new MainThreadBus();
    private static EventBusManager instance = null;

    public static EventBusManager getInstance() {
        if (null == instance) {
            instance = new EventBusManager();
        }

        return instance;
    }

    /**
     * 注册
     */
    public void registerDefault(Object target) {
        defaultBus.register(target);
    }

    /**
     * 取消注册
     */
    public void unregisterDefault(Object target) {
        defaultBus.unregister(target);
    }

    /**
     * 注册
     */
    public void registerMain(Object target) {
        mainThreadBus.register(target);
    }

    /**
     * 取消注册
     */
    public void unregisterMain(Object target) {
        mainThreadBus.unregister(target);
    }

    public void postDefault(Object event) {
        defaultBus.post(event);
    }

    public void postMain(Object event) {
        mainThreadBus.post(event);
    }

    class DefaultBus extends BaseEventBus {

        private DefaultBus() {
        }

        @Override
        public void post(Object event) {
            super.post(event);
        }
    }

    class MainThreadBus extends BaseEventBus {

        private Handler mainHandler = new Handler(Looper.getMainLooper());

        private MainThreadBus() {
        }

        @Override
        public void post(final Object event) {
            // Handler.post queues the delivery on the main thread's message loop, so post returns
            // before it happens, even when it is called from the main thread.
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    MainThreadBus.super.post(event);
                }
            });
        }
    }
}
