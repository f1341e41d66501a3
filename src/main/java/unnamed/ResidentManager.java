/*
 * Sets up logging, configuration, the REST base URL and the BusinessService through init, then
 * serves as a shared entry point for posting events, registering on the main-thread bus and
 * looking up scheduled events. Posting and registration reach the main thread through a
 * main-looper Handler or through the main-thread bus.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.cynonex.o2o.resident.core.resident.BusinessService;

/**
 * 核心服务管理器，负责SDK初始化<br/>
 * 获取事件等工作
 */
public class ResidentManager {
    private static ResidentManager instance = null;
    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean debugMode = false;
    private Context appContext;

    public static ResidentManager getInstance() {
        if (null == instance) {
            instance = new ResidentManager();
        }

        return instance;
    }

    /**
     * The debug base URL from AppConfig replaces baseUrl only when debug is true and that value is
     * not blank.
     */
    public void init(Context context, boolean debug, boolean enableLog, String logTag, String baseUrl) {
        debugMode = debug;
        this.appContext = context;
        Logger.init(logTag).hideThreadInfo().logLevel(enableLog ? LogLevel.FULL : LogLevel.NONE);
        AppConfig.getInstance().init(context);

        if (debugMode) {
            String debugUrl = AppConfig.getInstance().getDebugBaseUrl();
            Logger.d("baseUrl=" + AppConfig.getInstance().getDebugBaseUrl(), new Object[0]);
            if (StringLists.isBlank(debugUrl)) {
                RestApiUrl.setBaseUrl(baseUrl);
            } else {
                RestApiUrl.setBaseUrl(debugUrl);
            }
        } else {
            RestApiUrl.setBaseUrl(baseUrl);
        }
        // The Intent is built with the application context, while startService is called on the
        // context passed in.
        Intent i = new Intent(context.getApplicationContext(), BusinessService.class);
        context.startService(i);
    }

    public boolean isDebugMode() {
        return debugMode;
    }

    /**
     * 发送事件，该事件在主线程中执行
     *
     * @param event 事件
     */
    public void postEvent(final Object event) {
        // Unlike postEventDirect, this targets the default bus, but delivery still happens on the
        // main thread at a later loop turn.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                EventBusManager.getInstance().postDefault(event);
            }
        });
    }

    /**
     * 直接发送事件，由主线程总线分发
     */
    public void postEventDirect(final Object event) {
        EventBusManager.getInstance().postMain(event);
    }

    /**
     * 在主线程中注册接收事件
     */
    public void registerOnMainThread(final Object target) {
        // Registration happens on a later main-loop turn, not before this method returns.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                EventBusManager.getInstance().registerMain(target);
            }
        });
    }

    /**
     * 取消注册
     */
    public void unregisterOnMainThread(final Object target) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                EventBusManager.getInstance().unregisterMain(target);
            }
        });
    }

    /**
     * 根据Id获取事件
     *
     * @param eventId 事件id
     */
    public BaseEvent getEventById(long eventId) {
        // Returns null when no pending or running task holds an event with that id.
        return BusinessScheduler.getInstance().findEvent(eventId);
    }
}
