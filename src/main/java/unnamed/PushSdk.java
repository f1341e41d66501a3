package unnamed;

import android.content.Context;
import android.content.Intent;

import com.cynonex.push.service.DdpushService;

/**
 * The DDPush client's entry: keeps where the push channel connects in {@link PushConfig} and has
 * {@link DdpushService} open its connection to the project's own push server, which broadcasts
 * each message it receives (to DdpushReceiver).
 */
public class PushSdk {

    /**
     * This does nothing.
     */
    public static void setDebugMode(boolean debug) {
    }

    public static void start(Context context, String serverIp, int serverPort, int appId, String deviceId) {
        PushConfig.init(context);
        // The configuration is saved before the service starts, so the service reads the new
        // values.
        PushConfig.getInstance().save(serverIp, serverPort, appId, deviceId);
        Intent start = new Intent(context, DdpushService.class);
        start.putExtra("extra.ddpush.cmd", "extra.ddpush.reset");
        // Starting a service that is already running delivers this intent to it again; it does not
        // create a second instance.
        context.startService(start);
    }

    public static void stop(Context context) {
        context.stopService(new Intent(context, DdpushService.class));
    }
}
