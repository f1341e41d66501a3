/*
 * Starts and stops the DdPush connection through PushSdk. startDdPush uses built-in host, port and
 * app id defaults unless the push config has a ddpush section, then resolves the device id and
 * starts the SDK. PushService2.reportPushToken reads the static deviceId as the third-party device
 * code, so that value is null until startDdPush has run once.
 */
package unnamed;

import android.content.Context;

import com.cynonex.o2o.resident.event.resident.bean.AppConfigBean;

public class DdPushHelper {
    /**
     * Set only when the config has a ddpush section; otherwise it keeps its previous value, which
     * is null if it was never set.
     */
    public static AppConfigBean.DdPush ddPushConfig;
    public static String deviceId;

    public static void startDdPush(Context context, AppConfigBean.Push pushConfig) {
        // SDK LOG设置
        PushSdk.setDebugMode(ResidentManager.getInstance().isDebugMode());
        String pushServerIp = "push.service.example";
        int pushServerPort = 19966;
        int pushAppId = 1;

        if (pushConfig != null && pushConfig.getDdpush() != null) {
            ddPushConfig = pushConfig.getDdpush();
            pushServerIp = ddPushConfig.getDomain();
            pushServerPort = ddPushConfig.getPort();
            pushAppId = ddPushConfig.getAppid();
        }

        deviceId = DeviceUtils.getPushDeviceId(context);
        PushSdk.start(context, pushServerIp, pushServerPort, pushAppId, deviceId);
    }

    public static void stopDdPush(Context context) {
        PushSdk.stop(context);
    }
}
