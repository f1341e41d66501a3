/*
 * Coordinates push channels through a lazily created singleton. init stores the context, loads the
 * push config, and starts one vendor channel chosen by device (Huawei, Xiaomi, otherwise JPush)
 * plus DdPush on every device. Per-channel flags keep repeated init calls from starting a channel
 * twice; init then reports a token and marks itself initialized. stop shuts down whichever
 * channels are flagged and clears the flags, and restart runs stop then init. Incoming messages
 * pass through onPushMessage, which drops repeats, and then dispatchPushMessage, which posts
 * events by message type and caches call details for later lookup.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.util.LruCache;

import com.cynonex.o2o.resident.event.resident.PushEvent;
import com.cynonex.o2o.resident.event.resident.PushTokenEvent;
import com.cynonex.o2o.resident.event.resident.bean.AppConfigBean;
import com.cynonex.o2o.resident.event.resident.bean.PushBean;
import com.cynonex.o2o.resident.event.resident.bean.PushCallBean;

public class PushService2 {

    private static PushService2 instance;

    private Context context;
    /**
     * Static, and overwritten on every init with the current config from AppConfigHelper.
     */
    private static AppConfigBean.Push pushConfig = null;

    /**
     * Set only from outside through setPushToServer; isPushReady needs both this and initialized
     * to be true.
     */
    private boolean pushToServer = false;
    private boolean initialized = false;

    private boolean jPushStarted = false;
    private boolean ddPushStarted = false;
    private boolean miPushStarted = false;
    private boolean huaweiPushStarted = false;

    /**
     * Holds the 5 most recently used call details keyed by device code; adding a sixth key evicts
     * the least recently used one.
     */
    private LruCache<String, PushCallBean.Detail> detailCache = new LruCache<>(5);        // 呼叫信息缓存
    /**
     * Remembers the last 40 distinct message bodies, so a repeat within that window is ignored.
     */
    private LruCache<String, String> dataCache = new LruCache<>(40);                // 已收到的消息缓存

    public static PushService2 getInstance() {
        if(instance == null) {
            instance = new PushService2();
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
        pushConfig = AppConfigHelper.getPushConfig();

        // Only one of the three vendor branches runs per call.
        if (DeviceUtils.isHuaweiDevice()) {
            if (!huaweiPushStarted) {
                HuaweiPushHelper.requestHuaweiToken(context);
                huaweiPushStarted = true;
            }
        } else if (DeviceUtils.isXiaomiDevice()) {
            if (!miPushStarted) {
                MiPushHelper.startMiPush(context, pushConfig);
                miPushStarted = true;
            }
        } else {
            if (!jPushStarted) {
                JPushHelper.startJPush(context, pushConfig);
                jPushStarted = true;
            }
        }

        // DdPush runs alongside the vendor channel on every device.
        if (!ddPushStarted) {
            DdPushHelper.startDdPush(context, pushConfig);
            ddPushStarted = true;
        }

        // Type 2 has no case in reportPushToken, so this sends a JPush-style request with a null
        // registration ID; it runs after startDdPush, so DdPushHelper.deviceId is already set.
        reportPushToken(null, 2);
        initialized = true;
    }

    public void restart(Context context) {
        stop(context);
        init(context);
    }

    public void stop(Context context) {
        if (ddPushStarted) {
            DdPushHelper.stopDdPush(context);
            // Negating a true flag sets it to false, so the next init starts this channel again.
            ddPushStarted = !ddPushStarted;
        }
        if (miPushStarted) {
            MiPushHelper.stopMiPush(context);
            miPushStarted = !miPushStarted;
        }
        if (huaweiPushStarted) {
            HuaweiPushHelper.stopHuaweiPush(context);
            huaweiPushStarted = !huaweiPushStarted;
        }
        if (jPushStarted) {
            JPushHelper.stopJPush(context);
            jPushStarted = !jPushStarted;
        }
        // Clears readiness even if no channel was running.
        initialized = false;
    }

    /**
     * Uses the context saved by init, so it must run after init has stored one; JPushHelper calls
     * it from inside init, after the context is set. Type 3 builds a Huawei request, 4 a Xiaomi
     * request, and any other value, such as 1 from JPushHelper or 2 from init, a JPush request.
     * Each request is sent with event id 2306 through ResidentManager.postEvent.
     */
    public void reportPushToken(String registrationID, int pushType){
        String deviceCode = DeviceUtils.getDeviceCode(context);
        PushTokenEvent pushTokenEvent = null;
        // 设备系统类型
        int deviceSys = 0;
        // 设备系统内容配置
        int deviceSysCfg = 0;
        long eventId = 2306L;    // 事件id

        String deviceBrand = DeviceUtils.getBrand();
        String deviceOs = Build.VERSION.RELEASE;
        String deviceOsCfg = null;
        String tpDeviceCode = DdPushHelper.deviceId;

        switch (pushType) {
            case 3:   // 华为推送
                pushTokenEvent = PushTokenEvent.createHWPushRequest(eventId, deviceCode, deviceSys, deviceSysCfg, deviceBrand, deviceOs, deviceOsCfg, tpDeviceCode, registrationID);
                break;
            case 4:   // 小米推送
                pushTokenEvent = PushTokenEvent.createMPushRequest(eventId, deviceCode, deviceSys, deviceSysCfg, deviceBrand, deviceOs, deviceOsCfg, tpDeviceCode, registrationID);
                break;
            default:     // 极光推送
                pushTokenEvent = PushTokenEvent.createJPushRequest(eventId, deviceCode, deviceSys, deviceSysCfg, deviceBrand, deviceOs, deviceOsCfg, tpDeviceCode, registrationID);
                break;
        }
        ResidentManager.getInstance().postEvent(pushTokenEvent);
    }

    public void onPushMessage(int pushType, String message, String title) {
        try {
            PushBean pushBean = JsonUtils.fromJson(message, PushBean.class);
            // The message is parsed before the blank check; a parse failure or any later exception
            // is caught and the message is dropped.
            if(StringLists.isBlank(message) || pushBean == null || dataCache.get(message) != null) {   // 过滤重复消息
                return;
            }
            // The message is cached before dispatch, so a second delivery of the same text is
            // dropped even if dispatch throws.
            dataCache.put(message, message);
            dispatchPushMessage(message, pushBean);
        } catch (Exception e) {
        }
    }

    public void dispatchPushMessage(String message, PushBean pushBean) {
        int type = pushBean.getType();
        // Type 602 caches the call detail and posts a PushCallRequestEvent; no generic PushEvent
        // is sent, and a message without detail posts nothing.
        if (type == 602) {
            PushCallBean pushCallBean = JsonUtils.fromJson(message, PushCallBean.class);
            if(pushCallBean != null && pushCallBean.getDetail() != null) {
                PushCallBean.Detail detail = pushCallBean.getDetail();
                cacheCallDetail(detail);     // 缓存呼叫记录
                PushCallRequestEvent pushCallRequestEvent = PushCallRequestEvent.create();
                pushCallRequestEvent.setCallBean(pushCallBean);
                EventBusManager.getInstance().postMain(pushCallRequestEvent);
            }

        } else if (type == 603) {
            // Type 603 posts both the call event, even when parsing gave null, and the generic
            // PushEvent with id 2305.
            PushCallBean pushCallBean = JsonUtils.fromJson(message, PushCallBean.class);
            PushCallEvent pushCallEvent = new PushCallEvent(pushCallBean);
            EventBusManager.getInstance().postMain(pushCallEvent);

            PushEvent pushEvent = PushEvent.create(2305L, message);
            EventBusManager.getInstance().postMain(pushEvent);

        } else {
            // Every other type goes out only as the generic PushEvent carrying the raw JSON.
            PushEvent pushEvent = PushEvent.create(2305L, message);
            EventBusManager.getInstance().postMain(pushEvent);
        }
    }

    /**
     * Becomes false again after stop, even if pushToServer stays true.
     */
    public boolean isPushReady() {
        return pushToServer && initialized;
    }

    public void setPushToServer(boolean pushToServer) {
        this.pushToServer = pushToServer;
    }

    public void cacheCallDetail(PushCallBean.Detail detail) {
        // Keyed by the detail's device code; android.util.LruCache throws NullPointerException for
        // a null key or value.
        detailCache.put(detail.getDeviceCode(), detail);
    }

    public PushCallBean.Detail getCachedCallDetail(String houseNumber) {
        // The argument must match the device code the detail was cached under; the result is null
        // if that detail was never cached or has been evicted.
        return detailCache.get(houseNumber);
    }
}
