package unnamed;

import android.content.Context;

/**
 * Stand-in for the DDPush client SDK: PushSdk, which keeps a connection to the project's own push server
 * and broadcasts each message it receives (to DdpushReceiver). The stand-in never connects, so no
 * message arrives.
 */
public class PushSdk {

    public static void setDebugMode(boolean debug) {
    }

    public static void start(Context context, String serverIp, int serverPort, int appId, String deviceId) {
    }

    public static void stop(Context context) {
    }
}
