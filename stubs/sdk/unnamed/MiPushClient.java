package unnamed;

import android.content.Context;

/**
 * Stand-in for the Xiaomi push SDK: MiPushClient (kept in this package, where the project uses it).
 * The real one registers with the Xiaomi push service and reports the result to
 * MiPushMessageReceiver.onCommandResult; the stand-in never connects, so no result arrives.
 */
public class MiPushClient {

    public static void registerPush(Context context, String appId, String appKey) {
    }

    public static void unregisterPush(Context context) {
    }
}
